// Stand-in for the AMap 3D map SDK's Marker (com.amap.api.maps.model.Marker).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

/**
 * A marker on the map; its state lives in the options it was added with.
 */
public final class Marker {

    private final AMap map;
    private final MarkerOptions options;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public void setFlat(boolean flat) {
        options.setFlat(flat);
    }

    public float getRotateAngle() {
        return options.getRotateAngle();
    }

    public void setRotateAngle(float rotateAngle) {
        options.rotateAngle(rotateAngle);
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Nothing is drawn here, so the animation only counts as started when one was set.
     */
    public boolean startAnimation() {
        return animation != null;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
