/*
 * Checks a string against the mainland mobile number pattern, treating null and empty as invalid.
 */
package cn.ixlelor.tage.utils;

import android.text.TextUtils;

public class RegularUtils {

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字。
     */
    public static boolean isMobileNum(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }
}
