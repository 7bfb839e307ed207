/*
 * Position holder whose getters divide the stored double by 1,000,000, so setLat(22543096)
 * followed by getLat() gives 22.543096.
 */
package cn.ixlelor.tage.http.bean;

import android.text.TextUtils;

public class LatLon {

    private double lat;

    public double getLat() {
        if (!TextUtils.isEmpty(lat+""))
            return Double.parseDouble(lat+"")/1000000;
        return 0;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    private double lon;
    public double getLon() {
        if (!TextUtils.isEmpty(lon+""))
            return Double.parseDouble(lon+"")/1000000;
        return 0;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }


    /**
     * Prints the raw stored fields, not the scaled values the getters return.
     */
    @Override
    public String toString() {
        return "LatLon{" +
                "lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                '}';
    }
}
