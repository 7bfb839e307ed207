/*
 * Serializable record of a mac string and a position whose lat and lon strings are divided by
 * 1,000,000 on read, with empty giving 0.
 */
package cn.ixlelor.tage.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BlePile implements Serializable {

    private String lat;

    /**
     * For example, "22543096" returns 22.543096; a non-numeric string throws
     * NumberFormatException.
     */
    public double getLat() {
        if (!TextUtils.isEmpty(lat))
            return Double.parseDouble(lat)/1000000;
        return 0;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    private String lon;

    public double getLon() {
        if (!TextUtils.isEmpty(lon))
            return Double.parseDouble(lon)/1000000;
        return 0;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
