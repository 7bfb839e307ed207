/*
 * Mutable holder for one xcd.QueryInScopeRequest. The constructor sets it, the setter can swap it
 * later, and the getter returns the last stored reference, null included.
 */
package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

public class EventInScope {
    private xcd.QueryInScopeRequest queryInScopeRequest;

    public EventInScope(xcd.QueryInScopeRequest queryInScopeRequest) {
        this.queryInScopeRequest = queryInScopeRequest;
    }

    public xcd.QueryInScopeRequest getQueryInScopeRequest() {
        return queryInScopeRequest;
    }

    public void setQueryInScopeRequest(xcd.QueryInScopeRequest queryInScopeRequest) {
        this.queryInScopeRequest = queryInScopeRequest;
    }
}
