/*
 * Serializable order record in which orderMoney is the only field converted on read, by dividing
 * it by 100. orderTime, orderChange and the ids stay strings, and mileage is a raw int.
 */
package cn.ixlelor.tage.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Route implements Serializable{

    private String bikeId;

    public String getBikeId() {
        return bikeId;
    }

    public void setBikeId(String bikeId) {
        this.bikeId = bikeId;
    }

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private String orderMoney;
    /**
     * Integer.parseInt then divides by 100f, so "350" returns 3.5. Null or empty gives 0, and
     * non-integer text throws NumberFormatException.
     */
    public float getOrderMoney() {
        if (!TextUtils.isEmpty(orderMoney))
            return Integer.parseInt(orderMoney)/100f;
        return 0;
    }

    /**
     * Takes the unscaled integer string, so pass "350" to read back 3.5.
     */
    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    private String orderTime;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    private String orderChange;

    public String getOrderChange() {
        return orderChange;
    }

    public void setOrderChange(String orderChange) {
        this.orderChange = orderChange;
    }

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stored and returned as given, with no scaling.
     */
    private int mileage;

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }
}
