/*
 * Holds one xcd.UnlockedNotifyReq reference given to the constructor. The setter overwrites it and
 * the getter returns whatever was stored last, with no null check.
 */
package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

public class EventUnlockNotify {
    private xcd.UnlockedNotifyReq unlockedNotifyReq;

    public EventUnlockNotify(xcd.UnlockedNotifyReq unlockedNotifyReq) {
        this.unlockedNotifyReq = unlockedNotifyReq;
    }

    public xcd.UnlockedNotifyReq getUnlockedNotifyReq() {
        return unlockedNotifyReq;
    }

    public void setUnlockedNotifyReq(xcd.UnlockedNotifyReq unlockedNotifyReq) {
        this.unlockedNotifyReq = unlockedNotifyReq;
    }
}
