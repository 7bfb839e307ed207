/*
 * Serializable device record whose lat and lon arrive as strings but are read back as scaled
 * doubles. All other fields are stored and returned unchanged.
 */
package cn.ixlelor.tage.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Bike implements Serializable{

    /**
     * Primitive long, so it reads 0 until set.
     */
    private long execTime;

    public long getExecTime() {
        return execTime;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;  //设备类型

    private String deviceLock;

    public String getDeviceLock() {
        return deviceLock;
    }

    public void setDeviceLock(String deviceLock) {
        this.deviceLock = deviceLock;
    }

    private String bikeId;

    public String getBikeId() {
        return bikeId;
    }

    public void setBikeId(String bikeId) {
        this.bikeId = bikeId;
    }

    private String deviceId;     //设备ID

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private String lat;//纬度

    /**
     * Parses the stored string and divides by 1,000,000, so "31230416" gives 31.230416. A null or
     * empty string returns 0, and a non-numeric one makes Double.parseDouble throw
     * NumberFormatException.
     */
    public double getLat() {
        if (!TextUtils.isEmpty(lat))
            return Double.parseDouble(lat)/1000000;
        else
            return 0;
    }

    /**
     * Stores the raw unscaled string; scaling happens only on read, so a value passed here is not
     * what getLat returns.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    private String lon; //经度

    /**
     * Uses the same scaling as getLat: "121473701" gives 121.473701, and empty gives 0.
     */
    public double getLon() {
        if (!TextUtils.isEmpty(lon))
            return Double.parseDouble(lon)/1000000;
        else
            return 0;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    private int electric; //电量

    public int getElectric() {
        return electric;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    private int voltage; //电压

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    private float residualMileage;//剩余里程

    public float getResidualMileage() {
        return residualMileage;
    }

    public void setResidualMileage(float residualMileage) {
        this.residualMileage = residualMileage;
    }

}
