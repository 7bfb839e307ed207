// Stand-in for the AMap 3D map SDK's AMapOptions (com.amap.api.maps.AMapOptions).
package com.amap.api.maps;

public class AMapOptions {

    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;
}
