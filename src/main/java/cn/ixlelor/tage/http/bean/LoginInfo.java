/*
 * Serializable login result mapped from JSON by Gson, with each @SerializedName fixing the key a
 * field reads from and writes to. Most fields are strings returned as stored. userBalance and
 * userCashMoney are parsed and divided by 100 on read, and type is a primitive int. sessionKey,
 * uin, portIp and port are plain strings with no validation here.
 */
package cn.ixlelor.tage.http.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Serializable{

    /**
     * Each key matches its field name. Because of these annotations, renaming a field leaves its
     * JSON key unchanged.
     */
    @SerializedName("agentId")
    private String agentId;
    @SerializedName("sessionKey")
    private String sessionKey;
    @SerializedName("uin")
    private String uin;
    @SerializedName("portIp")
    private String portIp;
    @SerializedName("port")
    private String port;
    @SerializedName("userBalance")
    private String userBalance;//账户可用余额
    @SerializedName("userCashMoney")
    private String userCashMoney;//账户押金
    @SerializedName("identityStatus")
    private String identityStatus; //身份验证
    /**
     * Primitive int, so a missing type key leaves it at 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("userName")
    private String userName;
    @SerializedName("imgPath")
    private String imgPath;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getPortIp() {
        return portIp;
    }

    public void setPortIp(String portIp) {
        this.portIp = portIp;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Integer.parseInt then divides by 100f, so "2050" returns 20.5. Null or empty returns 0, and
     * a decimal string throws NumberFormatException.
     */
    public float getUserBalance() {
        if (!TextUtils.isEmpty(userBalance))
            return Integer.parseInt(userBalance)/100f;
        return 0;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    /**
     * Same conversion as getUserBalance, so setUserCashMoney takes the unscaled integer string;
     * for example, "9900" is read back as 99.0.
     */
    public float getUserCashMoney() {
        if (!TextUtils.isEmpty(userCashMoney))
            return Integer.parseInt(userCashMoney)/100f;
        return 0;
    }

    public void setUserCashMoney(String userCashMoney) {
        this.userCashMoney = userCashMoney;
    }

    public String getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(String identityStatus) {
        this.identityStatus = identityStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
