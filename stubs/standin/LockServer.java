// Stand-in for the lock/ride server: netty TCP on loopback, cn.ixlelor.netty framing, xcd protobuf messages, state from State.
package standin;

import cn.ixlelor.netty.ProtocolDecoder;
import cn.ixlelor.netty.ProtocolEncoder;
import cn.ixlelor.netty.ProtocolHeader;
import cn.ixlelor.netty.ProtocolMsg;
import cn.ixlelor.netty.protocol.ProtocolEnum;
import cn.ixlelor.tage.protobuf.xcd;

import com.google.protobuf.MessageLite;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class LockServer {
    /** 蓝牙开锁等待上报的秒数，超时推送异常 1 */
    public static final int UNLOCK_TIMEOUT = 60;

    private final State state;
    private EventLoopGroup group;
    private Channel server;
    private int port;
    private int pushId;
    /** uin → 该用户最近的连接，用于推送 */
    private final Map<Integer, Channel> channels = new ConcurrentHashMap<>();
    /** uin → 已下发蓝牙开锁、等待开锁上报的单车 */
    private final Map<Integer, State.Bike> pending = new ConcurrentHashMap<>();

    public LockServer(State state) {
        this.state = state;
    }

    public void start() {
        start(0);
    }

    public void start(int port) {
        group = new NioEventLoopGroup();
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel channel) throws Exception {
                        channel.pipeline().addLast("decoder", new ProtocolDecoder(1024 * 1024, 0, 4, -4, 0));
                        channel.pipeline().addLast("encoder", new ProtocolEncoder());
                        channel.pipeline().addLast(new Handler());
                    }
                }).bind("127.0.0.1", port).syncUninterruptibly().channel();
        this.port = ((InetSocketAddress) server.localAddress()).getPort();
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        server.close().syncUninterruptibly();
        group.shutdownGracefully();
    }

    /** 车上手动关锁（网络锁）：结束该车的订单并推送关锁通知 */
    public void lockBike(String bikeId) {
        State.Order o = state.orderOfBike(state.bikeByBikeId(bikeId));
        if (o != null) {
            int[] p = o.track.get(o.track.size() - 1);
            lockOrder(o, p[0] / 1e6, p[1] / 1e6, now());
        }
    }

    /** 推送是否在运营范围内（QueryInScopeRequest）给该用户：1 超出，0 在内 */
    public void pushInScope(int uin, int isInScope) {
        push(state.userByUin(uin), ProtocolEnum.QUERYINSCOPEREQ, xcd.QueryInScopeRequest.newBuilder().setIsInScope(isInScope).build());
    }

    private void lockOrder(State.Order o, double lat, double lon, int lockTime) {
        state.closeOrder(o, lat, lon, lockTime);
        push(o.user, ProtocolEnum.NOTIFYREQ, notify(1, o));
    }

    private void unlockOrder(State.User u, State.Bike b, int unlockTime) {
        push(u, ProtocolEnum.NOTIFYREQ, notify(2, state.openOrder(u, b, unlockTime)));
    }

    private xcd.UnlockedNotifyReq notify(int action, State.Order o) {
        State.Bike b = o.bike;
        return xcd.UnlockedNotifyReq.newBuilder().setPushId(++pushId).setAction(action).setOrderId(o.orderId)
                .setBikeId(b.bikeId).setDevId(b.devId).setUnlockTime(o.unlockTime).setMiles(o.distance).setFee(o.fee)
                .setVoltage(b.voltage).setLockLang((int) (b.lat * 1e6)).setLockLong((int) (b.lon * 1e6)).build();
    }

    private void push(State.User u, ProtocolEnum type, MessageLite msg) {
        Channel channel = channels.get(u.uin);
        if (channel != null) {
            send(channel, type, msg);
        }
    }

    private static void send(Channel channel, ProtocolEnum type, MessageLite msg) {
        channel.writeAndFlush(new ProtocolMsg(new ProtocolHeader(0, ProtocolHeader.HEADER_SIZE, ProtocolHeader.VERSION, type.getType(), 0), msg.toByteArray()));
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static xcd.BaseResponse base(State.User u) {
        return xcd.BaseResponse.newBuilder().setErrn(u != null ? xcd.BaseResponse.ErrorNumber.SUCCESS : xcd.BaseResponse.ErrorNumber.ERR_INVREQ)
                .setErrmsg(u != null ? "成功了" : "会话无效").build();
    }

    /** 单车可否开锁，取值按 WaitUnlockActivity / HomeActivity 的处理 */
    private int unlockable(State.User u, State.Bike b) {
        if (b == null) return 7;                          // 不属于本代理商
        if (b.state == 2) return 1;                       // 故障车
        if (b.state != 1) return 4;                       // 他人使用中
        if (state.currentOrder(u) != null) return 6;      // 已有订单
        return "ble".equals(b.lock) ? -1 : 0;             // 蓝牙锁由 App 开锁，网络锁由服务器开锁
    }

    /** 还车位置检查：4 服务区外，2 禁停区内，3 不在停车区，0 可还车 */
    private int parking(double lat, double lon) {
        if (!state.inService(lat, lon)) return 4;
        State.Area a = state.areaAt(lat, lon);
        return a == null ? 3 : "1".equals(a.type) ? 2 : 0;
    }

    class Handler extends SimpleChannelInboundHandler<ProtocolMsg> {

        /** 按 BaseRequest 的 session_key 与 uin 找到用户，并记下其连接 */
        private State.User user(ChannelHandlerContext ctx, xcd.BaseRequest req) {
            State.User u = state.userBySession(req.getSessionKey().toStringUtf8());
            if (u == null || u.uin != req.getUin()) return null;
            channels.put(u.uin, ctx.channel());
            return u;
        }

        @Override
        protected void messageReceived(ChannelHandlerContext ctx, ProtocolMsg msg) throws Exception {
            Channel ch = ctx.channel();
            byte[] body = msg.getMsg();
            State.User u;
            State.Order o;
            switch (msg.getProtocolHeader().getCmd()) {
                case 0x0011: // PingRequest
                    u = user(ctx, xcd.PingRequest.parseFrom(body).getBaseRequest());
                    send(ch, ProtocolEnum.PINGREP, xcd.PingResponse.newBuilder().setBaseResponse(base(u)).build());
                    break;
                case 0x0113: { // QueryOrderRequest
                    u = user(ctx, xcd.QueryOrderRequest.parseFrom(body).getBaseRequest());
                    o = u == null ? null : state.currentOrder(u);
                    xcd.QueryOrderResponse.Builder rep = xcd.QueryOrderResponse.newBuilder().setBaseResponse(base(u)).setOrderId("");
                    if (o != null) {
                        int[] p = o.track.get(o.track.size() - 1);
                        rep.setOrderId(o.orderId).setIsLock(o.paused ? 1 : 0).setDevId(o.bike.devId).setBikeId(o.bike.bikeId)
                                .setMac(o.bike.mac == null ? "" : o.bike.mac).setDistance(o.distance).setLastUserLang(p[0]).setLastUserLong(p[1])
                                .setUnlockTime(o.unlockTime).setFee(state.fee(o, now())).setVoltage(o.bike.voltage);
                    }
                    send(ch, ProtocolEnum.QUERYORDERREP, rep.build());
                    break;
                }
                case 0x0101: { // GetDeviceInfoReq
                    xcd.GetDeviceInfoReq req = xcd.GetDeviceInfoReq.parseFrom(body);
                    u = user(ctx, req.getBaseRequest());
                    State.Bike b = state.bikeByDevId(req.getDevId());
                    int unlockable = u == null ? 0 : unlockable(u, b);
                    send(ch, ProtocolEnum.DEVINFOREP, xcd.GetDeviceInfoRep.newBuilder().setBaseResponse(base(u))
                            .setMileMoney(state.agent().mileMoney).setTimeMoney(state.agent().timeMoney)
                            .setMac(unlockable == -1 ? b.mac : "").setUnlockable(unlockable).build());
                    if (u != null && unlockable == 0) {
                        unlockOrder(u, b, now());
                    } else if (unlockable == -1) {
                        final State.User user = u;
                        pending.put(u.uin, b);
                        ctx.executor().schedule(() -> {
                            if (pending.remove(user.uin, b)) {
                                push(user, ProtocolEnum.SERVER2APPABNORMAL_REQ, xcd.ServerPushAbnormalRequest.newBuilder().setAbnormalCode(1).build());
                            }
                        }, UNLOCK_TIMEOUT, TimeUnit.SECONDS);
                    }
                    break;
                }
                case 0x0105: { // DeviceLockStatusRequest: 1 还车/关锁上报，2 蓝牙开锁上报，3 最后一次还车重试
                    xcd.DeviceLockStatusRequest req = xcd.DeviceLockStatusRequest.parseFrom(body);
                    u = user(ctx, req.getBaseRequest());
                    o = u == null ? null : state.currentOrder(u);
                    int action = 0;
                    double lat = req.getLockLang() / 1e6, lon = req.getLockLong() / 1e6;
                    if (o != null && req.getAction() != 2) {
                        action = parking(lat, lon);
                    }
                    send(ch, ProtocolEnum.DEVICELOCKREP, xcd.DeviceLockStatusResponse.newBuilder().setBaseResponse(base(u)).setAction(action).build());
                    State.Bike b = u == null || o != null || req.getAction() != 2 ? null : pending.remove(u.uin);
                    if (b != null) {
                        unlockOrder(u, b, req.getUnlockTime() > 0 ? req.getUnlockTime() : now());
                    } else if (o != null && req.getAction() != 2 && action == 0) {
                        lockOrder(o, lat, lon, req.getLockTime() > 0 ? req.getLockTime() : now());
                    }
                    break;
                }
                case 0x0107: { // UpdateUserLocationRequest
                    xcd.UpdateUserLocationRequest req = xcd.UpdateUserLocationRequest.parseFrom(body);
                    u = user(ctx, req.getBaseRequest());
                    send(ch, ProtocolEnum.UPDATEUSERLOCATION_REP, xcd.UpdateUserLocationResponse.newBuilder().setBaseResponse(base(u)).build());
                    o = u == null ? null : state.currentOrder(u);
                    if (o != null) {
                        double lat = req.getUserLang() / 1e6, lon = req.getUserLong() / 1e6;
                        state.addTrackPoint(o, lat, lon, req.getDistance());
                        if (!state.inService(lat, lon)) {
                            push(u, ProtocolEnum.QUERYINSCOPEREQ, xcd.QueryInScopeRequest.newBuilder().setIsInScope(1).build());
                        }
                        push(u, ProtocolEnum.PUSHUSERLOCATION_REQ, xcd.PushUserLocationRequest.newBuilder().setUserId(u.uin)
                                .setBikeId(o.bike.bikeId).setDistance(o.distance).setLastUserLang(req.getUserLang()).setLastUserLong(req.getUserLong())
                                .setUnlockTime(o.unlockTime).setFee(state.fee(o, now())).build());
                    }
                    break;
                }
                case 0x0119: { // FindBikeRequest：替身车辆无喇叭，记下响铃次数并应答
                    xcd.FindBikeRequest req = xcd.FindBikeRequest.parseFrom(body);
                    u = user(ctx, req.getBaseRequest());
                    State.Bike b = state.bikeByDevId(req.getDevId());
                    if (u != null && b != null) {
                        synchronized (state) { b.rings++; }
                    }
                    send(ch, ProtocolEnum.FINDBIKERESPONSE, xcd.FindBikeResponse.newBuilder().setBaseResponse(base(u)).build());
                    break;
                }
                case 0x0121: { // ParseUseBikeRequest: 1 临时锁车，2 继续骑行
                    xcd.ParseUseBikeRequest req = xcd.ParseUseBikeRequest.parseFrom(body);
                    u = user(ctx, req.getBaseRequest());
                    o = u == null ? null : state.currentOrder(u);
                    int result = o == null ? 1 : 0;
                    if (o != null) {
                        state.pause(o, req.getAction() == 1);
                    }
                    send(ch, ProtocolEnum.LOCK_OPEN_MOTOR_REP, xcd.ParseUseBikeResponse.newBuilder().setBaseResponse(base(u)).setResult(result).build());
                    break;
                }
                default: // 0x0104 / 0x0110 / 0x0112 / 0x0116: App 对推送的应答，收下即可
                    break;
            }
        }
    }
}
