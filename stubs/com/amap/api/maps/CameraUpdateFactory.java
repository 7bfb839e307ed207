// Stand-in for the AMap 3D map SDK's CameraUpdateFactory (com.amap.api.maps.CameraUpdateFactory).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit inside the map less the
     * padding on every side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                double cos = Math.cos(Math.toRadians(center.latitude));
                // Degrees map to pixels linearly here, with latitude scaled by the cosine at the
                // centre, unlike the SDK's Mercator projection. Bounds of a single point divide by
                // zero and give an infinite zoom, which the SDK's minimum and maximum zoom levels
                // never allow.
                double pxPerDegree = Math.min(
                        Math.max(1, width - 2 * padding) / (bounds.northeast.longitude - bounds.southwest.longitude),
                        Math.max(1, height - 2 * padding) * cos / (bounds.northeast.latitude - bounds.southwest.latitude));
                float zoom = (float) (Math.log(pxPerDegree * 360 / Projection.TILE_SIZE) / Math.log(2));
                return new CameraPosition(center, zoom, current.tilt, current.bearing);
            }
        };
    }
}
