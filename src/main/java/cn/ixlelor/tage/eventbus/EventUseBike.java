/*
 * The constructor stores the response reference as passed, and setUseBikeResponse replaces it.
 * getUseBikeResponse returns the most recently stored value, which may be null because nothing is
 * checked.
 */
package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

/**
 * Event carrying an xcd.ParseUseBikeResponse.
 */
public class EventUseBike {
    private xcd.ParseUseBikeResponse useBikeResponse;

    public EventUseBike(xcd.ParseUseBikeResponse useBikeResponse) {
        this.useBikeResponse = useBikeResponse;
    }

    public xcd.ParseUseBikeResponse getUseBikeResponse() {
        return useBikeResponse;
    }

    public void setUseBikeResponse(xcd.ParseUseBikeResponse useBikeResponse) {
        this.useBikeResponse = useBikeResponse;
    }
}
