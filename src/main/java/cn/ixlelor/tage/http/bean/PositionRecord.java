package cn.ixlelor.tage.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A searched place kept in the search history (LoginUtils stores the list serialized). Two records
 * are equal when name, district and point all match.
 */
public class PositionRecord implements Serializable {

    private String name;
    private String district;
    private double lat;
    private double lon;

    public PositionRecord(String name, String district, double lat, double lon) {
        this.name = name;
        this.district = district;
        this.lat = lat;
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PositionRecord)) {
            return false;
        }
        PositionRecord other = (PositionRecord) o;
        return TextUtils.equals(name, other.name) && TextUtils.equals(district, other.district)
                && lat == other.lat && lon == other.lon;
    }

    @Override
    public int hashCode() {
        return (name + "|" + district + "|" + lat + "|" + lon).hashCode();
    }
}
