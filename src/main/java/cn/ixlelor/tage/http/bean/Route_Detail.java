/*
 * Serializable order detail holding money and travel figures as raw ints, plus a list of track
 * points. Each LocaLsitBean stores lat and lon as ints and divides them by 1,000,000 on read. The
 * money ints are returned unscaled, unlike Route's orderMoney.
 */
package cn.ixlelor.tage.http.bean;

import java.io.Serializable;
import java.util.List;

public class Route_Detail implements Serializable {

    private String bikeId;
    /**
     * couponMoney, orderFee and totalMoney are returned as stored ints; no division by 100 happens
     * here.
     */
    private int couponMoney;
    private String deviceId;
    private int orderFee;
    private int totalMoney;
    private int travel;
    private int travelTime;
    /**
     * Null until set; the getter returns this same list, and the code fixes no order or size for
     * it.
     */
    private List<LocaLsitBean> locaLsit;

    public String getBikeId() {
        return bikeId;
    }

    public void setBikeId(String bikeId) {
        this.bikeId = bikeId;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(int orderFee) {
        this.orderFee = orderFee;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTravel() {
        return travel;
    }

    public void setTravel(int travel) {
        this.travel = travel;
    }

    public int getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(int travelTime) {
        this.travelTime = travelTime;
    }

    public List<LocaLsitBean> getLocaLsit() {
        return locaLsit;
    }

    public void setLocaLsit(List<LocaLsitBean> locaLsit) {
        this.locaLsit = locaLsit;
    }

    public static class LocaLsitBean {

        /**
         * Primitive ints, so unset coordinates read back as 0.0.
         */
        private int lat;
        private int lon;

        public double getLat() {
            // Casts to double before dividing, so 22543096 gives 22.543096; integer division would
            // truncate the result to 22.
            return (double)lat / 1000000;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public double getLon() {
            return (double)lon / 1000000;
        }

        public void setLon(int lon) {
            this.lon = lon;
        }
    }
}
