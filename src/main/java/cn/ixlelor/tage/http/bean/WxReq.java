/*
 * Read-only holder for WeChat payment parameters, filled from JSON by Gson and passed on as a
 * Serializable intent extra.
 */
package cn.ixlelor.tage.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付参数 from wxRechagePay, handed to WXPayEntryActivity as an intent extra.
 */
public class WxReq implements Serializable {

    /**
     * Maps the lowercase JSON keys onto camel-case fields.
     */
    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * package is a Java keyword, so its JSON key maps onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String nonceStr;
    @SerializedName("timestamp")
    private String timeStamp;
    /**
     * No annotation is needed here because the JSON key equals the field name.
     */
    private String sign;

    /**
     * There are no setters, so Gson sets the fields directly.
     */
    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
