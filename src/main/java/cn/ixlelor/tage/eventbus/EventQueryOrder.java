/*
 * Mutable holder for one xcd.QueryOrderResponse: the constructor stores the reference as passed,
 * the setter overwrites it, and the getter returns the latest one.
 */
package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

public class EventQueryOrder {
    private xcd.QueryOrderResponse queryOrderResponse;

    public EventQueryOrder(xcd.QueryOrderResponse queryOrderResponse) {
        this.queryOrderResponse = queryOrderResponse;
    }

    public xcd.QueryOrderResponse getQueryOrderResponse() {
        return queryOrderResponse;
    }

    public void setQueryOrderResponse(xcd.QueryOrderResponse queryOrderResponse) {
        this.queryOrderResponse = queryOrderResponse;
    }
}
