/*
 * Fence data holder: an id, a name and a list of corner points whose latitude and longitude arrive
 * as strings.
 */
package cn.ixlelor.tage.http.bean;

import java.util.List;

/**
 * 地理围栏：id, name and the corner points in plain degrees.
 */
public class DiLiWeiLan {

    private String gid;
    private String name;
    /**
     * This stays null until set, because it has no empty default.
     */
    private List<PointArrBean> pointArr;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the list itself, so changes made to it change this object.
     */
    public List<PointArrBean> getPointArr() {
        return pointArr;
    }

    public void setPointArr(List<PointArrBean> pointArr) {
        this.pointArr = pointArr;
    }

    public static class PointArrBean {
        /**
         * Both values are strings, so callers parse them, for example with Double.parseDouble,
         * before building map coordinates.
         */
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }
}
