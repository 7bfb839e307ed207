/*
 * Serializable user profile whose string fields are partly parsed on read. userCashMoney and
 * userBalance are divided by 100, and accountId and gender are parsed to int with defaults 0 and
 * MAN. The constants name identity states, user roles and gender codes. Roles and genders both use
 * the value 1, so compare each field only with its own constants.
 */
package cn.ixlelor.tage.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class User implements Serializable{

    /**
     * identityStatus values are strings, so compare them with equals rather than ==.
     */
    public static final String NOT_AUTH = "0";  //未认证
    public static final String AUTH = "1";  //认证通过
    public static final float DEPOSIT = 1;  //默认押金

    public static final int MANAGER = 1;    //管理员
    public static final int OPERATION = 2;    //运营员

    public static final int APP_USER = 3;   //app注册用户

    public static final int MAN = 0;     //男
    public static final int WOMAN = 1;     //女

    private String uin;

    /**
     * Reads the userCashMoney field declared further down: "500" gives 5.0, empty gives 0, and a
     * decimal string throws NumberFormatException.
     */
    public float getUserCashMoney() {
        if (!TextUtils.isEmpty(userCashMoney))
            return Integer.parseInt(userCashMoney)/100f;
        return 0;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    private String accountId;

    private String userBalance;

    public void setUserCashMoney(String userCashMoney) {
        this.userCashMoney = userCashMoney;
    }

    private String userCashMoney;

    public float getUserBalance() {
        if (!TextUtils.isEmpty(userBalance))
            return Integer.parseInt(userBalance)/100f;
        return 0;
    }

    /**
     * realBalance and presentBalance have getters but no setters. Their getters return the raw
     * strings without the division by 100 used by getUserBalance.
     */
    private String realBalance; //实际余额
    private String presentBalance; //赠送余额

    public String getRealBalance() {
        return realBalance;
    }

    public String getPresentBalance() {
        return presentBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    /**
     * Parses accountId to int and returns 0 when it is empty; setAccountId takes the string form.
     */
    public int getAccountId() {
        if (!TextUtils.isEmpty(accountId))
            return Integer.parseInt(accountId);
        return 0;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    private String userName;  //用户名字

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String phone;  //登录手机号

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String identity; //真实身份证

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    private String identityStatus; //身份验证

    public String getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(String identityStatus) {
        this.identityStatus = identityStatus;
    }

    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    private String gender;

    /**
     * An empty gender reads as MAN (0). Other text is parsed as is, so values beyond 0 and 1 pass
     * through unchecked.
     */
    public int getGender() {
        if (!TextUtils.isEmpty(gender))
            return Integer.parseInt(gender);
        return MAN;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
