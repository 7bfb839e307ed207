/*
 * Tests identity verification in two ways: AuthIdCardActivity is driven through its fields and
 * buttons against the StandIns backend, and VerifyUtils.IDCardValidate and
 * RegularUtils.isMobileNum are called statically. The activity test walks one user through a
 * malformed code, a bad ID checksum and a wrong SMS code before the accepted attempt. After each
 * attempt it checks the latest toast, and for the backend refusal it also checks that neither
 * LoginUtils nor the backend's user record changed.
 */
package cn.ixlelor.tage;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixlelor.tage.activity.account.AuthIdCardActivity;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.RegularUtils;
import cn.ixlelor.tage.utils.VerifyUtils;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Every test starts the backend first; only idNumberAndSmsCodeVerify also logs a user in.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    @Before
    public void servers() throws Exception {
        StandIns.start();
    }

    /** A wrong ID number and a wrong SMS code are refused; the right ones verify the identity on the backend and in the app. */
    @Test
    public void idNumberAndSmsCodeVerify() throws Exception {
        // Logging in gives the screen the phone it shows and the user whose realName and idNumber
        // are checked at the end.
        State.User u = StandIns.login("13800007001");
        AuthIdCardActivity auth = Robolectric.buildActivity(AuthIdCardActivity.class).setup().get();
        assertEquals("13800007001", ((TextView) auth.findViewById(R.id.txt_phone)).getText().toString());
        StandIns.click(auth.findViewById(R.id.bt_get_code));
        // Waiting for the sent toast before reading StandIns.state.codes makes sure the backend
        // has answered the request.
        StandIns.waitFor("SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = StandIns.state.codes.get("13800007001");
        ((EditText) auth.findViewById(R.id.edit_real_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.edit_code_num)).setText("123");
        // The three-digit code is refused by its format even though no ID number has been typed
        // yet.
        StandIns.click(auth.findViewById(R.id.btn_auth));
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) auth.findViewById(R.id.edit_code_num)).setText(code.equals("9999") ? "1111" : "9999");
        ((EditText) auth.findViewById(R.id.edit_code)).setText("110105194912310021");
        // The code typed is chosen to differ from the issued one (9999, or 1111 if 9999 was
        // issued), but the ID number ending in 1 fails its checksum and is refused first.
        StandIns.click(auth.findViewById(R.id.btn_auth));
        assertEquals("身份证校验码错误，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) auth.findViewById(R.id.edit_code)).setText("11010519491231002X");
        // With the checksum fixed by the trailing X, the request reaches the backend and is
        // refused for the wrong code, leaving status 0 and an empty real name on the backend.
        StandIns.click(auth.findViewById(R.id.btn_auth));
        StandIns.waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", LoginUtils.getIdentityStatus());
        assertEquals("", u.realName);

        StandIns.click(auth.findViewById(R.id.bt_get_code));
        // A second request right after a code was sent is refused with a wait message, so the
        // first issued code is still the one to type.
        assertEquals("验证码已发送，请稍后再试", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.edit_code_num)).setText(code);
        StandIns.click(auth.findViewById(R.id.btn_auth));
        // Success finishes the screen, flips the stored status from 0 to 1 and stores the typed
        // name and ID number on the backend user.
        StandIns.waitFor("verified", auth::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", LoginUtils.getIdentityStatus());
        assertEquals("张三", u.realName);
        assertEquals("11010519491231002X", u.idNumber);
    }

    /** The ID number check: length, digits, area, a real birth date in range, and the checksum of 18-digit numbers. */
    @Test
    public void idNumberRules() throws Exception {
        // The check character X passes in either case; 440524200802290019 carries 29 February of
        // the leap year 2008, and the 15-digit form with a two-digit year passes too.
        assertEquals("", VerifyUtils.IDCardValidate("11010519491231002X"));
        assertEquals("", VerifyUtils.IDCardValidate("11010519491231002x"));
        assertEquals("", VerifyUtils.IDCardValidate("440524200802290019"));
        assertEquals("", VerifyUtils.IDCardValidate("110105491231002"));
        // Both a 16-digit number and null get the length message, so null is treated as a wrong
        // length rather than throwing.
        assertEquals("身份证号码长度应为15位或18位", VerifyUtils.IDCardValidate("1101051949123100"));
        assertEquals("身份证号码长度应为15位或18位", VerifyUtils.IDCardValidate(null));
        assertEquals("身份证号码除18位的最后一位外都应为数字", VerifyUtils.IDCardValidate("11010519491231A02X"));
        assertEquals("身份证地区编码错误", VerifyUtils.IDCardValidate("99010519491231002X"));
        // 30 February and month 13 are not real dates, while 1899 and 2099 are real dates outside
        // the accepted range.
        assertEquals("身份证出生日期无效", VerifyUtils.IDCardValidate("110105194902300021"));
        assertEquals("身份证出生日期无效", VerifyUtils.IDCardValidate("110105491331002"));
        assertEquals("身份证出生日期不在有效范围", VerifyUtils.IDCardValidate("110105189912310021"));
        assertEquals("身份证出生日期不在有效范围", VerifyUtils.IDCardValidate("110105209912310021"));
        // This is the first accepted number with its last character 1 instead of X, so only the
        // checksum is wrong.
        assertEquals("身份证校验码错误，不是合法的身份证号码", VerifyUtils.IDCardValidate("110105194912310021"));
    }

    /** Mobile numbers: 11 digits, a 1 then 3 to 9. */
    @Test
    public void mobileNumberPattern() {
        assertTrue(RegularUtils.isMobileNum("13800138000"));
        assertTrue(RegularUtils.isMobileNum("19912345678"));
        // Numbers are refused for a second digit of 2, a first digit other than 1, 10 or 12
        // digits, a letter, the empty string and null.
        assertFalse(RegularUtils.isMobileNum("12800138000"));
        assertFalse(RegularUtils.isMobileNum("23800138000"));
        assertFalse(RegularUtils.isMobileNum("1380013800"));
        assertFalse(RegularUtils.isMobileNum("138001380001"));
        assertFalse(RegularUtils.isMobileNum("1380013800a"));
        assertFalse(RegularUtils.isMobileNum(""));
        assertFalse(RegularUtils.isMobileNum(null));
    }
}
