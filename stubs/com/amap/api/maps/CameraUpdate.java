// Stand-in for the AMap 3D map SDK's CameraUpdate (com.amap.api.maps.CameraUpdate).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * A camera change, applied to the current camera and the map's size in pixels.
 */
public abstract class CameraUpdate {

    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
