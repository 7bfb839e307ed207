/*
 * Holds one xcd.ServerPushAbnormalRequest reference, set by the constructor and replaceable
 * through the setter. Null is stored without any check.
 */
package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

public class EventAbnormal {
    private xcd.ServerPushAbnormalRequest abnormalRequest;

    public EventAbnormal(xcd.ServerPushAbnormalRequest abnormalRequest) {
        this.abnormalRequest = abnormalRequest;
    }

    public xcd.ServerPushAbnormalRequest getAbnormalRequest() {
        return abnormalRequest;
    }

    public void setAbnormalRequest(xcd.ServerPushAbnormalRequest abnormalRequest) {
        this.abnormalRequest = abnormalRequest;
    }
}
