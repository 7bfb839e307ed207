/*
 * Plain value object holding a device id, an isOk flag, a lock status, an unlock time and a
 * voltage, all stored and returned unchanged; it is not Serializable.
 */
package cn.ixlelor.tage.http.bean;

public class DeviceIdAndDistanceVO {

    private String deviceId;  //设备ID
    /**
     * isOk is kept as a string, so callers compare text rather than a boolean.
     */
    private String isOk; //是否到达

    /**
     * The primitive fields unlockTime and voltage read 0 until set, which cannot be told apart
     * from a real zero.
     */
    private int unlockTime;

    public int getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(int unlockTime) {
        this.unlockTime = unlockTime;
    }

    private String lockStatus; //设备锁区状态
    private float voltage;


    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public float getVoltage() {
        return voltage;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
