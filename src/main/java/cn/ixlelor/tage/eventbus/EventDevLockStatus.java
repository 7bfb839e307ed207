/*
 * Holds one xcd.DeviceLockStatusResponse reference passed to the constructor and replaceable
 * through the setter. The getter returns that same reference, and null is stored without a check.
 */
package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

public class EventDevLockStatus {
    private xcd.DeviceLockStatusResponse lockStatusResponse;

    public EventDevLockStatus(xcd.DeviceLockStatusResponse lockStatusResponse) {
        this.lockStatusResponse = lockStatusResponse;
    }

    public xcd.DeviceLockStatusResponse getLockStatusResponse() {
        return lockStatusResponse;
    }

    public void setLockStatusResponse(xcd.DeviceLockStatusResponse lockStatusResponse) {
        this.lockStatusResponse = lockStatusResponse;
    }
}
