/*
 * Pairs each protocol message with the numeric command code carried in frame headers.
 * EncoderManager writes these codes and DecoderManager compares incoming codes against them. Each
 * constant stores the simple name of its xcd protobuf class, so a code can also be looked up by
 * class name.
 */
package cn.ixlelor.netty.protocol;

import cn.ixlelor.tage.protobuf.xcd;

/**
 * 请求与回复一一对应。Req结尾为请求，Rep结尾为回复
 */
public enum ProtocolEnum {
    //发起ping请求协议，用于与服务端保持连接
    PINGREQ(xcd.PingRequest.class.getSimpleName(), 0x0011),
    PINGREP(xcd.PingResponse.class.getSimpleName(), 0x0012),
    //获取单车费率
    DEVINFOREQ(xcd.GetDeviceInfoReq.class.getSimpleName(), 0x0101),
    DEVINFOREP(xcd.GetDeviceInfoRep.class.getSimpleName(), 0x0102),
    //服务器推送开锁状态
    NOTIFYREQ(xcd.UnlockedNotifyReq.class.getSimpleName(), 0x0103),
    NOTIFYREP(xcd.UnlockedNotifyRep.class.getSimpleName(), 0x0104),
    //锁定单车请求
    DEVICELOCKREQ(xcd.DeviceLockStatusRequest.class.getSimpleName(), 0x0105),
    DEVICELOCKREP(xcd.DeviceLockStatusResponse.class.getSimpleName(), 0x0106),
    //用户上报位置信息到服务器
    UPDATEUSERLOCATION_REQ(xcd.UpdateUserLocationRequest.class.getSimpleName(), 0x0107),
    UPDATEUSERLOCATION_REP(xcd.UpdateUserLocationResponse.class.getSimpleName(), 0x0108),
    //服务器通知用户是否离开服务区域
    PUSHUSERLOCATION_REQ(xcd.PushUserLocationRequest.class.getSimpleName(), 0x0109),
    PUSHUSERLOCATION_REP(xcd.PushUserLocationResponse.class.getSimpleName(), 0x0110),
    //服务器告知用户订单存在异常
    SERVER2APPABNORMAL_REQ(xcd.ServerPushAbnormalRequest.class.getSimpleName(), 0x0111),
    SERVER2APPABNORMAL_REP(xcd.ServerPushAbnormalResponse.class.getSimpleName(), 0x0112),
    //订单查询
    QUERYORDERREQ(xcd.QueryOrderRequest.class.getSimpleName(), 0x0113),
    QUERYORDERREP(xcd.QueryOrderResponse.class.getSimpleName(), 0x0114),
    //寻车
    FINDBIKEREQUEST(xcd.FindBikeRequest.class.getSimpleName(),0x0119),
    FINDBIKERESPONSE(xcd.FindBikeResponse.class.getSimpleName(),0x0120),
    //智能解锁
    LOCK_OPEN_MOTOR_REQ(xcd.ParseUseBikeRequest.class.getSimpleName(),0x0121),
    LOCK_OPEN_MOTOR_REP(xcd.ParseUseBikeResponse.class.getSimpleName(),0x0122),
    //电子围栏协议
    QUERYINSCOPEREQ(xcd.QueryInScopeRequest.class.getSimpleName(), 0x0115),
    QUERYINSCOPEREP(xcd.QueryInScopeResponse.class.getSimpleName(), 0x0116);

    /**
     * className is the simple name of the protobuf message class and is the key for getTypeByClassName.
     */
    private ProtocolEnum(String className, int type) {
        this.type = type;
        this.className = className;
    }

    // 成员变量
    private String className;
    private int type;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        // Changes the lookup key used by getTypeByClassName for this constant.
        this.className = className;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for every caller, both
     * the encoder's writes and the decoder's comparisons.
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Scans the constants in declaration order and returns the code of the first one whose class
     * name equals the argument. For example, "PingRequest" gives 0x0011 (17). Returns 0 when
     * nothing matches, and no constant uses 0. A null argument matches nothing, because
     * equals(null) is false.
     */
    public static int getTypeByClassName(String classname) {
        for (ProtocolEnum protocol : ProtocolEnum.values()) {
            if (protocol.getClassName().equals(classname)) {
                return protocol.getType();
            }

        }
        return 0;

    }

}
