package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

/**
 * Event carrying an xcd.ParseUseBikeResponse. Its accessors are named getPingResponse and
 * setPingResponse.
 */
public class EventUseBike {
    private xcd.ParseUseBikeResponse pingResponse;

    public EventUseBike(xcd.ParseUseBikeResponse pingResponse) {
        this.pingResponse = pingResponse;
    }

    public xcd.ParseUseBikeResponse getPingResponse() {
        return pingResponse;
    }

    public void setPingResponse(xcd.ParseUseBikeResponse pingResponse) {
        this.pingResponse = pingResponse;
    }
}
