/*
 * Carries a public int notifyType, with the eleven codes 0 to 10 declared as constants. The
 * constructor stores any int without a range check.
 */
package cn.ixlelor.tage.eventbus;

public class EventNotify {
    public static final int SESSION_PAST = 0;
    public static final int TCP_SUCCESS=1;
    public static final int UNLOCK_SUCCESS=2;
    public static final int UNLOCK_FAILED=3;
    public static final int CONNECT_SUCCESS=4;
    public static final int CONNECT_FAILED=5;
    public static final int SCAN_NOT_FOUND=6;
    public static final int OTHER_RIDING=7;
    public static final int NO_NETWORK = 8;
    public static final int OPEN_BLE = 9;
    public static final int OPENED_BLE_SUCCESS = 10;
    public int notifyType;
    public EventNotify(int notifyType) {
        this.notifyType=notifyType;
    }
    /**
     * Exact equality only: new EventNotify(UNLOCK_SUCCESS).isNotifyOk(2) is true, while
     * isNotifyOk(3) is false.
     */
    public boolean isNotifyOk(int nType){
        return notifyType==nType;
    }
}
