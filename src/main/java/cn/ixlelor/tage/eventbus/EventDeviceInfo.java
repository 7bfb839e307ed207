/*
 * Mutable holder for one xcd.GetDeviceInfoRep: the constructor and setter store it as given,
 * including null, and the getter returns it.
 */
package cn.ixlelor.tage.eventbus;

import cn.ixlelor.tage.protobuf.xcd;

public class EventDeviceInfo {
    private xcd.GetDeviceInfoRep deviceInfoRep;

    public EventDeviceInfo(xcd.GetDeviceInfoRep deviceInfoRep) {
        this.deviceInfoRep = deviceInfoRep;
    }

    public xcd.GetDeviceInfoRep getDeviceInfoRep() {
        return deviceInfoRep;
    }

    public void setDeviceInfoRep(xcd.GetDeviceInfoRep deviceInfoRep) {
        this.deviceInfoRep = deviceInfoRep;
    }
}
