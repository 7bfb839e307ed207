/*
 * Turns each incoming ProtocolMsg into an app event. decodeProtocolMsg stores the frame in the
 * shared msg field, then decoder reads the header command, parses the body as the matching xcd
 * protobuf message and posts a wrapper event on the default EventBus. Responses to the app's own
 * requests are posted only when judgeResponseOK accepts their base response, and judgeResponseOK
 * also posts an EventNettyNotify for known error codes. Some server-pushed requests first send an
 * acknowledgement through EncoderManager before their event is posted. Commands that match no
 * branch are only logged.
 */
package cn.ixlelor.netty.protocol;

import android.util.Log;

import cn.ixlelor.netty.ProtocolMsg;
import cn.ixlelor.tage.Constants;
import cn.ixlelor.tage.eventbus.EventAbnormal;
import cn.ixlelor.tage.eventbus.EventDevLockStatus;
import cn.ixlelor.tage.eventbus.EventDeviceInfo;
import cn.ixlelor.tage.eventbus.EventInScope;
import cn.ixlelor.tage.eventbus.EventNettyNotify;
import cn.ixlelor.tage.eventbus.EventPing;
import cn.ixlelor.tage.eventbus.EventPushLocation;
import cn.ixlelor.tage.eventbus.EventQueryOrder;
import cn.ixlelor.tage.eventbus.EventUnlockNotify;
import cn.ixlelor.tage.eventbus.EventUseBike;
import cn.ixlelor.tage.protobuf.xcd;
import cn.ixlelor.tage.utils.MLog;

import com.google.protobuf.InvalidProtocolBufferException;

import de.greenrobot.event.EventBus;

/**
 * 解码中心转发
 */
public class DecoderManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DecoderManager instance;
    /**
     * Frame being decoded. decodeProtocolMsg sets it just before decoder reads it, and it keeps
     * the last frame afterwards.
     */
    private ProtocolMsg msg;

    public static DecoderManager getInstance() {
        if (instance == null) {
            instance = new DecoderManager();
        }
        return instance;
    }

    public DecoderManager() {
    }

    /**
     * Entry point for each received frame. A malformed body makes parseFrom throw
     * InvalidProtocolBufferException, which is printed here and swallowed, so no event is posted
     * for that frame.
     */
    public void decodeProtocolMsg(ProtocolMsg msg) {
        this.msg = msg;
        try {
            decoder();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    /**
     * 校验返回码，仅SUCCESS视为成功；已知错误码会发出通知。
     */
    private boolean judgeResponseOK(xcd.BaseResponse baseResponse) {
        // Maps the error number to a result, and only SUCCESS returns true. The four listed error
        // codes post an EventNettyNotify and then return false. Any other code falls to default
        // and returns false with no notice.
        switch (baseResponse.getErrn()) {
            case SUCCESS:
                return true;
            case ERR_VERSION:
                EventBus.getDefault().post(new EventNettyNotify(EventNettyNotify.UNKNOWN_PROTOCOL_VERSION));
                return false;
            case ERR_INVMSG:
                EventBus.getDefault().post(new EventNettyNotify(EventNettyNotify.MESSAGE_CHECK_FAILED));
                return false;
            case ERR_INVREQ:
                EventBus.getDefault().post(new EventNettyNotify(EventNettyNotify.SESSION_TIMEOUT));
                return false;
            case ERR_SKTO:
                EventBus.getDefault().post(new EventNettyNotify(EventNettyNotify.SOCKET_TIME_OUT));
                return false;
            default:
                break;
        }
        return false;
    }


    /**
     * Dispatches on the command code. The codes are distinct ProtocolEnum values, so at most one
     * branch matches. The first five branches return early; the later ones do not, but every
     * comparison after the matching one fails.
     */
    private void decoder() throws InvalidProtocolBufferException {
        int cmd = msg.getProtocolHeader().getCmd();
        MLog.i("netty","DecoderManager:request::"+cmd);
        Log.w("netty", "cmd:" + cmd);
        if (cmd == ProtocolEnum.PINGREP.getType()) {
            xcd.PingResponse pingResponse = xcd.PingResponse.parseFrom(msg
                    .getMsg());
            if (pingResponse != null && judgeResponseOK(pingResponse.getBaseResponse())) {


                EventBus.getDefault().post(new EventPing(pingResponse));

            }
            return;
        }
        if (cmd == ProtocolEnum.DEVINFOREP.getType()) {
            xcd.GetDeviceInfoRep getDeviceInfoRep = xcd.GetDeviceInfoRep.parseFrom(msg
                    .getMsg());
            //费率
            if (getDeviceInfoRep != null && judgeResponseOK(getDeviceInfoRep.getBaseResponse())) {
                EventBus.getDefault().post(new EventDeviceInfo(getDeviceInfoRep));
                // Runs after the post, so a subscriber delivered on the posting thread still sees
                // the previous rule values.
                Constants.setRule(getDeviceInfoRep.getMileMoney(), getDeviceInfoRep.getTimeMoney(), 1.0f);

            }
            return;
        }
        if (cmd == ProtocolEnum.NOTIFYREQ.getType()) {
            xcd.UnlockedNotifyReq unlockedNotifyReq = xcd.UnlockedNotifyReq.parseFrom(msg
                    .getMsg());
            // Server push, so it is posted without a base-response check.
            if (unlockedNotifyReq != null) {
                EventBus.getDefault().post(new EventUnlockNotify(unlockedNotifyReq));

            }
            return;
        }
        if (cmd == ProtocolEnum.DEVICELOCKREP.getType()) {
            xcd.DeviceLockStatusResponse deviceLockStatusResponse = xcd.DeviceLockStatusResponse.parseFrom(msg
                    .getMsg());
            if (deviceLockStatusResponse != null && judgeResponseOK(deviceLockStatusResponse.getBaseResponse())) {
                EventBus.getDefault().post(new EventDevLockStatus(deviceLockStatusResponse));
            }
            return;
        }
        if (cmd == ProtocolEnum.UPDATEUSERLOCATION_REP.getType()) {
            xcd.UpdateUserLocationResponse updateUserLocationResponse = xcd.UpdateUserLocationResponse.parseFrom(msg.getMsg());
            if (updateUserLocationResponse != null && judgeResponseOK(updateUserLocationResponse.getBaseResponse())) {

            }
            return;
        }
        if (cmd == ProtocolEnum.PUSHUSERLOCATION_REQ.getType()) {//服务器下发用户是否在服务器电子围栏内
            xcd.PushUserLocationRequest pushUserLocationRequest = xcd.PushUserLocationRequest.parseFrom(msg.getMsg());
            if (pushUserLocationRequest != null) {
                EventBus.getDefault().post(new EventPushLocation(pushUserLocationRequest));
            }
        }
        if (cmd == ProtocolEnum.SERVER2APPABNORMAL_REQ.getType()) {//服务器下发用户非正常骑行
            xcd.ServerPushAbnormalRequest serverPushAbnormalRequest = xcd.ServerPushAbnormalRequest.parseFrom(msg.getMsg());
            if (serverPushAbnormalRequest != null) {
                // Acknowledges the push to the server first. The ack carries a fixed SUCCESS base
                // response, whatever the app later does with the event.
                EncoderManager.getInstance().abnormalRep();
                EventBus.getDefault().post(new EventAbnormal(serverPushAbnormalRequest));
            }

        }
        //订单查询回复
        if (cmd == ProtocolEnum.QUERYORDERREP.getType()) {
            xcd.QueryOrderResponse queryOrderResponse = xcd.QueryOrderResponse.parseFrom(msg
                    .getMsg());
            if (queryOrderResponse != null) {
                EventBus.getDefault().post(new EventQueryOrder(queryOrderResponse));
            }
        }
        //电子围栏通知
        if (cmd == ProtocolEnum.QUERYINSCOPEREQ.getType()) {
            xcd.QueryInScopeRequest queryInScopeRequest = xcd.QueryInScopeRequest.parseFrom(msg
                    .getMsg());
            if (queryInScopeRequest != null) {
                // Acknowledges the fence query with a fixed SUCCESS reply before subscribers see
                // the event.
                EncoderManager.getInstance().sendInScopeRep();
                EventBus.getDefault().post(new EventInScope(queryInScopeRequest));
            }
        }
        //智能解析共享单车
        if (cmd == ProtocolEnum.LOCK_OPEN_MOTOR_REP.getType()) {
            // Posted without a response-code check, so subscribers get the parsed response as it
            // is.
            xcd.ParseUseBikeResponse parseUseBikeResponse = xcd.ParseUseBikeResponse.parseFrom(msg.getMsg());
            EventBus.getDefault().post(new EventUseBike(parseUseBikeResponse));
        }

    }


}
