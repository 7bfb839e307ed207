/*
 * Builds outgoing protobuf messages and writes them to the Netty channel. Each send method
 * serialises an xcd request or reply to bytes and passes it, with a ProtocolEnum command code, to
 * writeAndFlush. writeAndFlush wraps them in a ProtocolMsg with a fresh header. Requests carry a
 * BaseRequest filled from the current login session when the message is built, and replies to
 * server pushes carry a fixed SUCCESS BaseResponse. setChannel must first be given an active
 * channel, or every send is dropped.
 */
package cn.ixlelor.netty.protocol;

import android.util.Log;

import cn.ixlelor.netty.ProtocolHeader;
import cn.ixlelor.netty.ProtocolMsg;
import cn.ixlelor.tage.protobuf.xcd;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.MLog;
import cn.ixlelor.tage.utils.NetUtils;

import com.google.protobuf.ByteString;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 协议报文编码与发送
 */
public class EncoderManager {
    /**
     * Created on the first getInstance call; the private constructor keeps other code from making
     * more instances.
     */
    private static EncoderManager manager;
    public static final String PROTOVERSION = "1.0";
    /**
     * Sent as the channel field of every BaseRequest.
     */
    public static final int PLATFORM=5;//渠道
    /**
     * Connection that every send goes through; it is null until setChannel is called.
     */
    public Channel channel;
    /**
     * Action values checked by sendDeviceLockStatusReq (LOCK) and sendUnlockedNotifyRep (UNLOCK).
     */
    public static final int LOCK = 1;
    public static final int UNLOCK = 2;

    private EncoderManager() {

    }

    public static EncoderManager getInstance() {
        if (manager == null) {
            manager = new EncoderManager();
        }

        return manager;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public void sendPingRequest(String token) {

        // The user name is the token as UTF-8 bytes. Language and locale come from the default
        // Locale at send time, for example "zh" and "CN".
        byte[] req = xcd.PingRequest.newBuilder()
                .setBaseRequest(getBaseRequest())
                .setUserName(getByteString(token)).setSyncKey("0")
                .setLanguage(Locale.getDefault().getLanguage())
                .setLocale(Locale.getDefault().getCountry())
                .setNet(NetUtils.getAPNType()).build()
                .toByteArray();

        writeAndFlush(ProtocolEnum.PINGREQ.getType(), req);
    }

    /**
     * 请求设备详情
     *
     * @param devId 设备ID
     */
    public void sendGetDeviceInfoReq(String devId, int unlockTime) {

        Log.w("tage123", "deviceid:" + devId);
        byte[] req = xcd.GetDeviceInfoReq.newBuilder()
                .setBaseRequest(getBaseRequest())
                .setDevId(devId)
                .setUnlockTime(unlockTime)
                .build()
                .toByteArray();
        writeAndFlush(ProtocolEnum.DEVINFOREQ.getType(), req);
    }

    /**
     * 开锁通知回复
     *
     * @param pushId     服务器下推的push id
     * @param msgId      消息类型
     * @param unlockLong 单车打开的用户的经度(当action=2时有效)
     * @param unlockLang 单车打开的用户的纬度(当action=2时有效)
     * @param unlockType 开锁状态
     * @param orderId    订单id
     */
    public void sendUnlockedNotifyRep(int pushId, int msgId, int unlockLong, int unlockLang, int unlockType, String orderId, xcd.UnlockedNotifyReq req) {
        // GPS status is 1 only when both the lock latitude and the lock longitude of the pushed
        // request are 0. For example, (0, 0) gives 1 and (0, 5) gives 0.
        xcd.UnlockedNotifyRep.Builder builder = xcd.UnlockedNotifyRep.newBuilder()
                .setBaseResponse(getBaseResponse("成功了", xcd.BaseResponse.ErrorNumber.SUCCESS))
                .setPushId(pushId)
                .setMsgid(msgId)
                .setAction(unlockType)
                .setGpsStatus(req.getLockLang() == 0 && req.getLockLong() == 0 ? 1 : 0);
        // Unlock coordinates and the order id are sent only for UNLOCK (2); for any other type
        // those fields stay unset.
        if (unlockType == UNLOCK) {//单车已打开
            builder.setUnlockLang(unlockLang)
                    .setUnlockLong(unlockLong)
                    .setOrderId(orderId);
        }
        byte[] bytes = builder.build().toByteArray();
        writeAndFlush(ProtocolEnum.NOTIFYREP.getType(), bytes);
    }

    /**
     * 设备状态请求
     *
     * @param devId      设备id
     * @param action     状态(1=锁定;2=开锁)
     * @param eq         电量
     * @param unlockTime 解锁时间
     * @param lockTime   锁定时间
     * @param fee        应付款
     * @param unlockLong 解锁时经度。单位（度）
     * @param unlockLang 解锁时纬度。单位（度）
     * @param lockLong   锁定时经度。单位（度）
     * @param lockLang   锁定时纬度。单位（度）
     */
    public void sendDeviceLockStatusReq(String devId, int action, int eq, int unlockTime, int lockTime, int fee, double unlockLong, double unlockLang, double lockLong, double lockLang, String customerNo) {
        MLog.i("netty","EncoderManager:request::"+action);
        xcd.DeviceLockStatusRequest.Builder builder = xcd.DeviceLockStatusRequest.newBuilder();
        // Degrees are multiplied by 1e6 and cast to int, which truncates toward zero: 116.3974289
        // becomes 116397428, and -0.0000005 becomes 0. The int range holds up to about 2147.48
        // degrees, so ±180 fits. A null customerNo is sent as the string "0".
        builder.setBaseRequest(getBaseRequest())
                .setDevId(devId)
                .setAction(action)
                .setEq(eq)
                .setUnlockTime(unlockTime)
                .setLockTime(lockTime)
                .setUnlockLong((int) (unlockLong * 1000000))
                .setUnlockLang((int) (unlockLang * 1000000))
                .setLockLong((int) (lockLong * 1000000))
                .setLockLang((int) (lockLang * 1000000))
                .setType((customerNo == null ? "0" : customerNo));

        // The fee is set only for LOCK (1). The lock time was already set above and is written
        // again with the same value.
        if (action == LOCK) {//单车锁定中
            builder.setLockTime(lockTime).setFee(fee);

        }
        byte[] bytes = builder.build().toByteArray();
        writeAndFlush(ProtocolEnum.DEVICELOCKREQ.getType(), bytes);
    }

    /**
     * 寻车请求
     *
     * @param devId 设备ID
     */
    public void findBikeRequest(String devId) {
        // Volume and flash time are always sent as these fixed values.
        byte[] bytes = xcd.FindBikeRequest.newBuilder().setBaseRequest(getBaseRequest()).setDevId(devId).setVolume(7).setFlashTime(5).build().toByteArray();
        writeAndFlush(ProtocolEnum.FINDBIKEREQUEST.getType(), bytes);
    }

    /**
     * 智能解析用户是否开锁
     *
     * @param devId  设备ID
     * @param action 开启or关闭
     */
    public void parseUseBike(String devId, int action) {
        byte[] bytes = xcd.ParseUseBikeRequest.newBuilder().setBaseRequest(getBaseRequest()).setDevId(devId).setAction(action).build().toByteArray();
        writeAndFlush(ProtocolEnum.LOCK_OPEN_MOTOR_REQ.getType(), bytes);
    }

    /**
     * 上报用户位置
     *
     * @param devId      devid
     * @param orderId    订单id
     * @param userLong   用户位置
     * @param userLang   用户位置
     * @param distance   距离
     */
    public void updateUserLocationReq(String devId, String orderId, double userLong, double userLang, int distance) {
        xcd.UpdateUserLocationRequest.Builder builder = xcd.UpdateUserLocationRequest.newBuilder();
        // Coordinates use the same ×1e6 truncation as sendDeviceLockStatusReq; the distance is
        // passed through unchanged.
        builder.setBaseRequest(getBaseRequest())
                .setDevId(devId)
                .setOrderId(orderId)
                .setUserLong((int) (userLong * 1000000))
                .setUserLang((int) (userLang * 1000000))
                .setDistance(distance);
        byte[] bytes = builder.build().toByteArray();
        writeAndFlush(ProtocolEnum.UPDATEUSERLOCATION_REQ.getType(), bytes);
    }

    /**
     * 收到服务器主动询问用户电子围栏回复
     *
     * @param userId 用户id
     */
    public void pushLocationRep(int userId) {
        // Reply that carries the user id and a fixed SUCCESS base response.
        byte[] bytes = xcd.PushUserLocationResponse.newBuilder()
                .setBaseResponse(getBaseResponse("成功了", xcd.BaseResponse.ErrorNumber.SUCCESS))
                .setUserId(userId)
                .build().toByteArray();
        writeAndFlush(ProtocolEnum.PUSHUSERLOCATION_REP.getType(), bytes);
    }

    /**
     * DecoderManager calls this for each SERVER2APPABNORMAL_REQ, before it posts the event.
     */
    public void abnormalRep() {
        byte[] bytes = xcd.ServerPushAbnormalResponse.newBuilder()
                .setBaseResponse(getBaseResponse("成功了", xcd.BaseResponse.ErrorNumber.SUCCESS))
                .build().toByteArray();
        writeAndFlush(ProtocolEnum.SERVER2APPABNORMAL_REP.getType(), bytes);
    }

    /**
     * 查看订单是否异常
     */
    public void sendQueryOrder() {
        byte[] bytes = xcd.QueryOrderRequest.newBuilder().setBaseRequest(getBaseRequest()).build().toByteArray();
        writeAndFlush(ProtocolEnum.QUERYORDERREQ.getType(), bytes);
    }

    /**
     * DecoderManager calls this for each QUERYINSCOPEREQ, before it posts the event.
     */
    public void sendInScopeRep() {
        byte[] bytes = xcd.QueryInScopeResponse.newBuilder().setBaseResponse(getBaseResponse("成功了", xcd.BaseResponse.ErrorNumber.SUCCESS)).build().toByteArray();
        writeAndFlush(ProtocolEnum.QUERYINSCOPEREP.getType(), bytes);
    }

    /**
     * Built fresh for each request, so the session key and UIN match LoginUtils at send time. The
     * session key is sent as UTF-8 bytes.
     */
    public xcd.BaseRequest getBaseRequest() {
        return xcd.BaseRequest
                .newBuilder()
                .setSessionKey(getByteString(LoginUtils.getSessionKey()))
                .setUin(LoginUtils.getUIN())
                .setProtoVersion(PROTOVERSION)
                .setDeviceType(xcd.DeviceType.DT_ANDROID).setChannel(PLATFORM)
                .build();
    }

    /**
     * Used only for replies to server pushes, each with SUCCESS and the same message text.
     */
    public xcd.BaseResponse getBaseResponse(String errmsg, xcd.BaseResponse.ErrorNumber errn) {
        return xcd.BaseResponse.newBuilder()
                .setErrmsg(errmsg).setErrn(errn).build();
    }

    /**
     * New header for each frame that carries the command code; the other arguments are fixed.
     */
    public ProtocolHeader getHeader(int request) {
        return new ProtocolHeader(0, ProtocolHeader.HEADER_SIZE, ProtocolHeader.VERSION,
                request, 0);
    }

    public ByteString getByteString(String strPara) {
        return ByteString.copyFrom(strPara,
                Charset.forName("utf-8"));
    }

    /**
     * Does nothing when no channel is set or the channel is inactive, so a send before connecting
     * or after a disconnect is lost with no log. The write is asynchronous: the listener only logs
     * the result, and nothing is retried.
     */
    public void writeAndFlush(final int type, byte[] msg) {
        if (channel != null && channel.isActive()) {
            final ProtocolMsg msgObj = new ProtocolMsg(getHeader(type), msg);

            MLog.i("netty", "发送报文：msg:" + msgObj.toString());
            channel.writeAndFlush(msgObj).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        MLog.i("netty", "发送成功：type:" + type);
                    } else {
                        MLog.i("netty", "发送失败：" + type);

                    }
                }
            });
        }
    }


}
