package cn.ixlelor.tage.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 身份证号校验（15 位或 18 位）。
 */
public class VerifyUtils {

    /** 省级行政区代码（号码前两位） */
    private static final List<String> AREA_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "" when the number is valid, otherwise the message to show. A 15-digit number is
     * read as 18 without its check character, with "19" before the two-digit year.
     */
    public static String IDCardValidate(String idCard) throws ParseException {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应为15位或18位";
        }
        String ai = idCard.length() == 18 ? idCard.substring(0, 17) : idCard.substring(0, 6) + "19" + idCard.substring(6);
        if (!ai.matches("\\d{17}")) {
            return "身份证号码除18位的最后一位外都应为数字";
        }
        if (!AREA_CODES.contains(ai.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        // The lenient parse accepts month 13 or day 32 by rolling over, so a date that does not
        // format back to the same digits is not a real one.
        String birth = ai.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date birthday = format.parse(birth);
        if (!format.format(birthday).equals(birth)) {
            return "身份证出生日期无效";
        }
        if (birthday.before(format.parse("19000101")) || birthday.after(new Date())) {
            return "身份证出生日期不在有效范围";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
                return "身份证校验码错误，不是合法的身份证号码";
            }
        }
        return "";
    }
}
