/*
 * Holds one xcd.PushUserLocationRequest. The constructor stores it, the setter replaces it, and
 * the getter returns the current reference, null included.
 */
package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

public class EventPushLocation {
    private xcd.PushUserLocationRequest locationRequest;

    public xcd.PushUserLocationRequest getLocationRequest() {
        return locationRequest;
    }

    public void setLocationRequest(xcd.PushUserLocationRequest locationRequest) {
        this.locationRequest = locationRequest;
    }

    public EventPushLocation(xcd.PushUserLocationRequest locationRequest) {

        this.locationRequest = locationRequest;
    }
}
