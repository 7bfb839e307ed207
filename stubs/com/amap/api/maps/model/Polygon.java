// Stand-in for the AMap 3D map SDK's Polygon (com.amap.api.maps.model.Polygon).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Polygon {

    private final AMap map;
    private final PolygonOptions options;

    public Polygon(AMap map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    public PolygonOptions getOptions() {
        return options;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
