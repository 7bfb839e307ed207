/*
 * Serializable bill record whose string fields are parsed into numbers on read. Each getter falls
 * back to a default when its string is null or empty.
 */
package cn.ixlelor.tage.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Bill implements Serializable{
    /**
     * chargeWay codes run from 1 to 3. RECHARGE and CONSUME reuse values 1 and 2 for the separate
     * type field, so compare each field only against its own constants.
     */
    public static final int ALIPAY =2;   //支付宝支付
    public static final int WX_PAY = 1;   //微信支付
    public static final int BALANCE =3;   //余额支付

    public static final int RECHARGE = 1; //充值
    public static final int CONSUME = 2; //消费

    public static final int CASHPLEDGE = 3 ;   //押金

    //创建时间
    private String createTime;
    public long getCreateTime() {
        if (!TextUtils.isEmpty(createTime)){
            return Long.parseLong(createTime);
        }
        return 0;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String jourealMoney;
    /**
     * Integer.parseInt then divides by 100f, so "1250" gives 12.5. A decimal string such as "12.5"
     * throws NumberFormatException.
     */
    public float getJourealMoney() {
        if (!TextUtils.isEmpty(jourealMoney))
            return Integer.parseInt(jourealMoney)/100f;
        return 0;
    }
    public void setJourealMoney(String jourealMoney) {
        this.jourealMoney = jourealMoney;
    }


    private String chargeWay;
    public int getChargeWay() {
        if (!TextUtils.isEmpty(chargeWay))
            return Integer.parseInt(chargeWay);
        return WX_PAY;
    }
    public void setChargeWay(String chargeWay) {
        this.chargeWay = chargeWay;
    }


    private String type;
    public int getType() {
        if (!TextUtils.isEmpty(type))
            return Integer.parseInt(type);
        // An empty type reads as RECHARGE.
        return RECHARGE;
    }

    public void setType(String type) {
        this.type = type;
    }
}
