/*
 * Static helpers for blank checks, MD5 hex hashing, fixed-precision number formatting with the
 * yuan sign or suffix, and two ways of putting two differently styled pieces of text into one
 * TextView. The methods share no state apart from the RMB constant used by the money formatters.
 */
package cn.ixlelor.tage.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Treats null, "" and whitespace-only strings such as " \t" as empty, and returns false at the
     * first non-whitespace character.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static final String RMB = "￥";

    /**
     * Returns the 32-character lowercase hex MD5 of val's bytes in the platform default charset,
     * or null if MD5 is unavailable. val must not be null.
     */
    public static String getMD5(String val) {
        String s = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            byte[] tmp = md.digest();
            char[] str = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // byte0 is sign-extended to int, so the mask keeps only the high nibble. For byte
                // 0xA7 the int is 0xFFFFFFA7, the shift gives 0x0FFFFFFA and the mask gives 0xA,
                // so 'a' and then '7' are written.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String[] convertStrToArray(String str) {
        // Splits on every comma. String.split drops trailing empty strings, so "a,b," gives two
        // elements while "" gives one empty element.
        return str.split(",");
    }

    /**
     * Rounds to two decimals after the yuan sign, so 3.456 becomes ￥3.46.
     */
    public static String double2Money(double number) {
        return String.format("%s%.2f", RMB, number);
    }

    public static String double2(double number) {
        return String.format("%.2f", number);
    }

    public static String double2NoDecimal(double number) {
        return String.format("%.0f", number);
    }

    public static String float2Decimal(float number) {
        return String.format("%.1f", number);
    }

    /**
     * Rounds to a whole number, so 12.5 gives ￥13 because %.0f rounds half up.
     */
    public static String double2MoneyFormat(double number) {
        return String.format("%s%.0f", RMB, number);
    }

    public static String double2String(double number) {
        return String.format("%.2f%s", number, "元");
    }

    /**
     * Only ASCII digit strings pass; "", "-1" and "1.5" all return false. str must not be null.
     */
    public static boolean isNumeric(String str) {
        if (str.isEmpty()) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        }
    }

    /**
     * Treats number as hundredths, so 1250 gives "12.5" and 99 gives 0.99, rounded to "1.0".
     */
    public static String int2Decimal(int number) {
        return String.format("%.1f", (float) number / 100);
    }

    /**
     * The int colours are concatenated as decimal numbers into font tags, and txt1 and txt2 are
     * inserted as markup. Two tab characters separate the parts.
     */
    public static void setColorText(TextView view,int txt1Color,String txt1,int txt2Color,String txt2) {
        view.setText(Html.fromHtml("<font color='"+txt1Color+"'>"+txt1+"</font>"
                +"<font color='"+txt2Color+"'>\t\t"+txt2+"</font>"));
    }

    /**
     * Builds one spannable per part with its own colour and size, converting the sizes from dp to
     * pixels through DensityUtil. The parts are then appended with no separator.
     */
    public static void setColorTxt(Context context,TextView txt, int txtColor1, int txtSize1, String txt1,int txtColor2,int txtSize2,String txt2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannable = new SpannableString(txt1);
        spannable.setSpan(new ForegroundColorSpan(txtColor1), 0, txt1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(context,txtSize1)), 0, txt1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannable);
        SpannableString spannable2 = new SpannableString(txt2);
        spannable2.setSpan(new ForegroundColorSpan(txtColor2), 0, txt2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable2.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(context,txtSize2)), 0, txt2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(spannable2);
        txt.setText(builder);
    }

    /**
     * Replaces characters start to end-1 with repStr, so ("13812345678", "****", 3, 7) gives
     * "138****5678". StringBuilder throws StringIndexOutOfBoundsException when start is negative,
     * past the length, or greater than end.
     */
    public static String replaceIndexStr(String sourceStr, String repStr, int start,int end){
        StringBuilder sb = new StringBuilder(sourceStr);
        sb.replace(start,end,repStr);
        return sb.toString();
    }
}
