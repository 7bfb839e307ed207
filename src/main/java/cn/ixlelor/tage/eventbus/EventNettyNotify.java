/*
 * Carries a public int notifyType that isNotifyOk compares with a given code, such as the
 * constants 0 to 3 declared here. Any int is accepted.
 */
package cn.ixlelor.tage.eventbus;

public class EventNettyNotify {
    public static final int SOCKET_TIME_OUT=0;
    public static final int UNKNOWN_PROTOCOL_VERSION=1;
    public static final int MESSAGE_CHECK_FAILED=2;
    public static final int SESSION_TIMEOUT=3;
    public int notifyType;
    public EventNettyNotify(int notifyType) {
        this.notifyType=notifyType;
    }
    /**
     * True only when notifyType equals nType.
     */
    public boolean isNotifyOk(int nType){
        return notifyType==nType;
    }
}
