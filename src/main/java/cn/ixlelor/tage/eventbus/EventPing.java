/*
 * Holds one xcd.PingResponse reference, set by the constructor, replaceable by the setter and
 * returned by the getter. Null is accepted.
 */
package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

public class EventPing {
    private xcd.PingResponse pingResponse;

    public EventPing(xcd.PingResponse pingResponse) {
        this.pingResponse = pingResponse;
    }

    public xcd.PingResponse getPingResponse() {
        return pingResponse;
    }

    public void setPingResponse(xcd.PingResponse pingResponse) {
        this.pingResponse = pingResponse;
    }
}
