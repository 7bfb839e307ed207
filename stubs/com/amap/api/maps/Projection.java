// Stand-in for the AMap 3D map SDK's Projection (com.amap.api.maps.Projection).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * A linear projection around the camera target: the target sits in the middle of the map, and at
 * zoom z the whole 360 degrees of longitude span TILE_SIZE * 2^z pixels (latitude stretched by
 * 1/cos of the target latitude, as in Mercator near the target).
 */
public class Projection {

    static final int TILE_SIZE = 256;

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double pxPerDegree = pxPerDegree(camera);
        double cos = Math.cos(Math.toRadians(camera.target.latitude));
        return new LatLng(camera.target.latitude - (point.y - map.height() / 2.0) * cos / pxPerDegree,
                camera.target.longitude + (point.x - map.width() / 2.0) / pxPerDegree);
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double pxPerDegree = pxPerDegree(camera);
        double cos = Math.cos(Math.toRadians(camera.target.latitude));
        return new Point((int) Math.round(map.width() / 2.0 + (latLng.longitude - camera.target.longitude) * pxPerDegree),
                (int) Math.round(map.height() / 2.0 - (latLng.latitude - camera.target.latitude) * pxPerDegree / cos));
    }

    private static double pxPerDegree(CameraPosition camera) {
        return TILE_SIZE * Math.pow(2, camera.zoom) / 360;
    }
}
