// Stand-in for the bike-api backend (HTTP, envelope {code, message, data}), the SMS gateway (codes printed), the IP/city lookups and
// Bugly's upgrade server (the newest published versionCode), on loopback.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BikeApiServer implements HttpHandler {

    /** an error answer: code and message of the envelope */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** an uploaded file part */
    static class Upload { String name; byte[] data; }

    private final State state;
    private final String lockHost;
    private final int lockPort;
    private final Gson gson = new Gson();
    private HttpServer server;
    private int port, nextPay = 1;
    /** 待支付订单: order number (WeChat: prepayid) -> uin, money cents, way, item (1 deposit, 0 recharge) */
    private final Map<String, int[]> pays = new HashMap<>();

    public BikeApiServer(State state, String lockHost, int lockPort) {
        this.state = state; this.lockHost = lockHost; this.lockPort = lockPort;
    }

    public int start() throws IOException { return start(0); }

    /** starts on 127.0.0.1:port (0 = a free port) and returns the port */
    public int start(int port) throws IOException {
        for (int i = 0; i < state.ads.size(); i++) { // 广告图: 纯色占位图
            BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics(); g.setColor(Color.decode(state.ads.get(i).color)); g.fillRect(0, 0, 320, 160);
            ByteArrayOutputStream out = new ByteArrayOutputStream(); ImageIO.write(img, "png", out);
            state.files.put("ad" + i + ".png", out.toByteArray());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public int getPort() { return port; }

    public void stop() { server.stop(0); }

    /** base URL the app's HttpURL setting takes */
    public String url() { return "http://127.0.0.1:" + port + "/bike-api/"; }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json;charset=utf-8", body;
        Map<String, String> p = new HashMap<>();
        List<Upload> files = new ArrayList<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        byte[] in = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) multipart(in, ct.substring(ct.indexOf("boundary=") + 9), p, files);
        else parse(new String(in, StandardCharsets.UTF_8), p);
        if (path.startsWith("/bike-api/files/")) {
            byte[] f = state.files.get(path.substring(16));
            ex.sendResponseHeaders(f == null ? 404 : 200, f == null ? -1 : f.length);
            if (f != null) ex.getResponseBody().write(f);
            ex.close();
            return;
        } else if (path.equals("/v3/ip")) {
            // Any non-null key is accepted here, and the answer lacks the rectangle field, while
            // AMap's IP location service rejects an unknown key with infocode 10001 and returns a
            // rectangle with the city.
            body = gson.toJson(p.get("key") == null ? m("status", "0", "info", "INVALID_USER_KEY", "infocode", "10001")
                    : m("status", "1", "info", "OK", "infocode", "10000", "province", state.city.get("province"), "city", state.city.get("city"), "adcode", state.city.get("adcode")));
        } else if (path.equals("/cityjson")) {
            type = "text/html;charset=utf-8";
            body = "var returnCitySN = " + gson.toJson(m("cip", ex.getRemoteAddress().getAddress().getHostAddress(), "cid", state.city.get("adcode"),
                    "cname", state.city.get("province") + state.city.get("city"))) + ";";
        } else if (path.equals("/upgrade")) {
            body = gson.toJson(m("versionCode", state.versionCode));
        } else if (path.startsWith("/bike-api/")) {
            Object env;
            try {
                synchronized (state) { env = answer(path.substring(10), p, files); }
                if (!path.equals("/bike-api/queryArea")) env = m("code", 0, "message", "成功", "data", env); // queryArea: not enveloped
            } catch (Fail f) {
                env = m("code", f.code, "message", f.getMessage());
            } catch (RuntimeException e) {
                env = m("code", -11, "message", "系统现在异常，请稍后再试: " + e);
            }
            body = gson.toJson(env);
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** the data of one endpoint, or a Fail */
    private Object answer(String name, Map<String, String> p, List<Upload> files) {
        State.User u;
        State.Bike b;
        switch (name) {
            case "userMobleById":
            case "userIdentityPhone":
                sms(phone(p.get("phone")));
                return null;
            case "checkCode":
                user(p);
                sms(phone(p.get("phone")));
                return null;
            case "login":
                if (!state.checkCode(phone(p.get("phone")), p.get("code"))) throw new Fail(-2, "验证码错误");
                u = state.login(p.get("phone"));
                u.phoneInfo = p.get("mobileType") + " " + p.get("mobileVersion");
                return loginInfo(u);
            case "savePhoneInfo":
                u = user(p);
                u.phoneInfo = p.get("mobileType") + " " + p.get("mobileVersion");
                return loginInfo(u);
            case "loginOut":
                user(p).sessionKey = null;
                return null;
            case "changePhone":
                u = user(p);
                String phone = phone(p.get("newPhone"));
                if (phone.equals(u.mobile)) throw new Fail(-46, "新号码与登录号码一致");
                if (state.userByMobile(phone) != null) throw new Fail(-45, "该手机号已经存在");
                if (!state.checkCode(phone, p.get("code"))) throw new Fail(-2, "验证码错误");
                u.mobile = phone;
                return null;
            case "getUserCash":
            case "userInfo":
            case "exitChange":
                u = user(p);
                if (name.equals("exitChange")) {
                    if (u.deposit <= 0 || u.order != null) throw new Fail(-8, "退款失败");
                    if (u.balance < 0) throw new Fail(-16, "账户欠费，请先充值");
                    state.addBill(u, -u.deposit, u.bills.stream().filter(x -> x.type == 3).findFirst().map(x -> x.way).orElse(3), 3);
                    u.deposit = 0;
                }
                return m("uin", "" + u.uin, "accountId", "" + u.uin, "userBalance", "" + (u.balance + u.present), "userCashMoney", "" + u.deposit,
                        "realBalance", "" + u.balance, "presentBalance", "" + u.present, "userName", u.nickname, "phone", u.mobile,
                        "identity", u.idNumber, "identityStatus", u.realName.isEmpty() ? "0" : "1", "imgPath", u.avatar, "gender", u.gender);
            case "accountJoureal": {
                List<Object> list = new ArrayList<>();
                for (State.Bill x : page(user(p).bills, p)) list.add(m("createTime", "" + x.time, "jourealMoney", "" + x.money, "chargeWay", "" + x.way, "type", "" + x.type));
                return list;
            }
            case "userIdentity":
                u = user(p);
                if (!p.getOrDefault("identity", "").matches("\\d{17}[\\dXx]") || p.getOrDefault("userName", "").isEmpty()) throw new Fail(-6, "身份信息错误");
                if (!state.checkCode(p.get("phone"), p.get("code"))) throw new Fail(-2, "验证码错误");
                u.realName = p.get("userName"); u.idNumber = p.get("identity");
                return null;
            case "updateUserInfo":
                u = user(p);
                if ("0".equals(p.get("gender")) || "1".equals(p.get("gender"))) u.gender = p.get("gender");
                if (!p.getOrDefault("userName", "").isEmpty()) u.nickname = p.get("userName");
                return null;
            case "apiImgageUpload": {
                u = user(p);
                Upload f = files.isEmpty() ? null : files.get(0);
                if (f == null || !f.name.toLowerCase().matches(".*\\.(jpg|jpeg|png)")) throw new Fail(-7, "图片格式错误");
                String file = "avatar" + u.uin + "-" + state.files.size() + f.name.substring(f.name.lastIndexOf('.'));
                state.files.put(file, f.data);
                return u.avatar = url() + "files/" + file;
            }
            case "upFaultImage": {
                u = user(p);
                if (state.bikeByBikeId(p.get("deviceId")) == null) throw new Fail(-43, "车辆不存在");
                if (files.size() < 2 || files.size() > 5) throw new Fail(-7, "图片格式错误");
                State.Fault f = new State.Fault();
                f.uin = u.uin; f.reason = Integer.parseInt(p.get("faultReason")); f.explain = p.get("faultExplain"); f.bikeId = p.get("deviceId");
                for (Upload x : files) f.images.add(x.data);
                state.faults.add(f);
                return null;
            }
            case "hasThisBikeId":
            case "getDeviceIdByBikeId":
                b = bike(p.get("bikeId"));
                return name.equals("hasThisBikeId") ? b.bikeId : b.devId;
            case "getAroundBike": {
                user(p);
                double lat = Double.parseDouble(p.get("latitude")), lon = Double.parseDouble(p.get("longitude"));
                List<Object> list = new ArrayList<>();
                for (State.Bike x : state.bikes)
                    if (x.state != 3 && State.meters(lat, lon, x.lat, x.lon) < 2000)
                        list.add(m("bikeId", x.bikeId, "deviceId", x.devId, "type", "" + x.state, "lat", "" + Math.round(x.lat * 1e6), "lon", "" + Math.round(x.lon * 1e6),
                                "electric", Math.max(0, Math.min(100, (x.voltage - 43500) / 100)), "voltage", x.voltage, "execTime", 0, "deviceLock", x.lock,
                                "residualMileage", Math.max(0, (x.voltage - 43500) / 100f)));
                return list;
            }
            case "getDeviceIdAndDistance":
                b = bike(p.get("bikeId"));
                boolean near = State.meters(Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")), b.lat, b.lon) < 1000;
                return m("deviceId", b.devId, "isOk", near ? "0" : "1", "unlockTime", System.currentTimeMillis() / 1000,
                        "lockStatus", b.state == 0 ? "1" : b.state == 3 ? "2" : "0", "voltage", b.voltage / 1000f);
            case "updateDeviceUseCount":
                bike(p.get("bikeId")).uses++;
                return null;
            case "queryAllCoupon": {
                u = user(p);
                List<Object> ok = new ArrayList<>(), bad = new ArrayList<>();
                for (State.Coupon c : page(u.coupons, p)) {
                    long left = State.time(c.expire) - System.currentTimeMillis();
                    Map<String, Object> x = m("useFailureTime", c.expire, "leftDay", (int) Math.max(0, left / 86400000), "status", c.owner < 0 ? "2" : left > 0 ? "1" : "3", "amount", c.amount);
                    (c.owner > 0 && left > 0 ? ok : bad).add(x);
                }
                return m("effectiveCoupon", ok, "invalidCoupon", bad);
            }
            case "exchangeCoupon":
                u = user(p);
                for (State.Coupon c : state.coupons)
                    if (c.code.equalsIgnoreCase(p.getOrDefault("couponCode", "").trim())) {
                        if (Math.abs(c.owner) == u.uin) throw new Fail(-39, "您已领取过优惠券");
                        if (c.owner != 0) throw new Fail(-37, "优惠券被兑换过");
                        if (State.time(c.expire) < System.currentTimeMillis()) throw new Fail(-36, "优惠券已过期");
                        c.owner = u.uin;
                        u.coupons.add(0, c);
                        return null;
                    }
                throw new Fail(-38, "优惠券码不存在");
            case "systemMessage": {
                u = user(p);
                List<Object> list = new ArrayList<>();
                List<State.Msg> all = new ArrayList<>(state.messages);
                Collections.reverse(all);
                for (State.Msg x : page(all, p)) list.add(m("id", u.uin + "_" + x.id, "title", x.title, "content", x.content, "createTime", x.time, "status", u.read.contains(x.id) ? "1" : "0"));
                return list;
            }
            case "readMessage": {
                String[] id = p.getOrDefault("messageId", "_").split("_");
                u = state.userByUin(Integer.parseInt(id[0]));
                if (u == null) throw new Fail(-3, "登录已失效");
                u.read.add(id[1]);
                return null;
            }
            case "readAllMessage":
                u = uin(p);
                for (State.Msg x : state.messages) u.read.add(x.id);
                return null;
            case "messageCount":
                u = uin(p);
                int unread = 0;
                for (State.Msg x : state.messages) if (!u.read.contains(x.id)) unread++;
                return "" + unread;
            case "getRecharge":
            case "wxRechagePay": {
                u = user(p);
                int money = Integer.parseInt(p.get("recharge")) * 100, way = name.equals("wxRechagePay") ? 1 : 2;
                if (money <= 0) throw new Fail(-11, "金额错误");
                if (p.get("item").equals("1") && u.deposit > 0) throw new Fail(-15, "请勿重复缴纳押金");
                String order = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + u.uin + (nextPay++);
                // 入账要等支付方通知 payNotify：应用付款成功后不再调用后台
                pays.put(way == 2 ? order : "wx" + order, new int[]{u.uin, money, way, Integer.parseInt(p.get("item"))});
                String subject = p.get("item").equals("1") ? "押金" : "余额充值", nonce = Long.toHexString(System.nanoTime());
                if (way == 2) {
                    // The string says sign_type=RSA2 but is signed with an MD5 hex digest of
                    // itself, while Alipay expects an RSA2 signature made with the merchant's
                    // private key.
                    String s = "app_id=" + state.pay.get("alipayAppId") + "&biz_content={\"out_trade_no\":\"" + order + "\",\"subject\":\"" + subject
                            + "\",\"total_amount\":\"" + money / 100 + ".00\"}&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + url() + "payNotify&sign_type=RSA2";
                    return s + "&sign=" + md5(s);
                }
                String ts = "" + System.currentTimeMillis() / 1000, prepay = "wx" + order;
                // WeChat Pay signs the sorted fields followed by &key= and the merchant's API key,
                // while this MD5 sign leaves the key out.
                return m("appid", state.pay.get("wxAppId"), "partnerid", state.pay.get("wxMchId"), "prepayid", prepay, "package", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", ts, "sign", md5("appid=" + state.pay.get("wxAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                                + state.pay.get("wxMchId") + "&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase());
            }
            // Alipay's real notices carry trade_status and a signature, and WeChat Pay's are XML
            // with return_code, while here a form naming a pending out_trade_no is enough to
            // credit the order.
            case "payNotify": { // 支付宝/微信支付的异步通知：订单号（微信为 prepayid）付款成功
                int[] pay = pays.remove(p.getOrDefault("out_trade_no", ""));
                if (pay == null) throw new Fail(-11, "订单不存在");
                u = state.userByUin(pay[0]);
                int money = pay[1];
                if (pay[3] == 1) {
                    u.deposit = money;
                    state.addBill(u, money, pay[2], 3);
                } else {
                    u.balance += money;
                    state.addBill(u, money, pay[2], 1);
                    for (String level : state.recharge)
                        if (level.startsWith(money + "-") && !level.endsWith("-0")) {
                            int gift = Integer.parseInt(level.substring(level.indexOf('-') + 1));
                            u.present += gift;
                            state.addBill(u, gift, 4, 4);
                        }
                }
                return null;
            }
            case "chargeBackInfo":
                user(p);
                return m("id", 1, "agentCode", state.agent.agentId, "firstLevel", state.recharge.get(0), "secondLevel", state.recharge.get(1),
                        "thirdLevel", state.recharge.get(2), "fourthLevel", state.recharge.get(3));
            case "userOrder": {
                List<Object> list = new ArrayList<>();
                for (State.Order o : page(user(p).routes, p))
                    list.add(m("orderId", o.orderId, "bikeId", o.bike.bikeId, "deviceId", o.bike.devId, "orderMoney", "" + o.fee,
                            "orderTime", "" + o.unlockTime * 1000L, "orderChange", "" + (o.lockTime - o.unlockTime) * 1000L, "mileage", o.distance));
                return list;
            }
            case "userDeviceInfo":
                u = user(p);
                for (State.Order o : u.routes)
                    if (o.orderId.equals(p.get("orderId"))) {
                        List<Object> track = new ArrayList<>();
                        for (int[] x : o.track) track.add(m("lat", x[0], "lon", x[1]));
                        return m("bikeId", o.bike.bikeId, "deviceId", o.bike.devId, "couponMoney", o.coupon, "orderFee", o.fee - o.coupon, "totalMoney", o.fee,
                                "travel", o.distance, "travelTime", (o.lockTime - o.unlockTime) * 1000, "locaLsit", track);
                    }
                throw new Fail(-11, "订单不存在");
            case "getGeofenceByUserPosition": {
                user(p);
                List<Object> points = new ArrayList<>();
                for (double[] x : state.service.points) points.add(m("lat", "" + x[0], "lon", "" + x[1]));
                return m("gid", state.service.id, "name", state.service.name, "pointArr", points);
            }
            case "isOnGeofence": {
                user(p);
                State.Area a = state.areaAt(Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")));
                if (a == null) throw new Fail(-44, "不在停车区内");
                if (a.type.equals("1")) throw new Fail(-42, "在禁停区内");
                return a.id;
            }
            case "geofenceAlarm": {
                boolean in = state.inService(Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")));
                System.out.println("[bike-api] geofence " + (p.get("status").equals("0") ? "in" : "out") + " phone " + p.get("phone") + " order " + p.get("userOrder") + " inService " + in);
                state.alarms.add(p);
                return null;
            }
            case "getAllMainInfo":
            case "queryArea":
                return mainInfo(user(p));
            case "getAgentInfo":
                uin(p);
                return agentInfo();
            case "test/getInfoById": { // ApacheHttpClientTest: a user's info by id (uin)
                State.User t = state.userByUin(Integer.parseInt(p.getOrDefault("id", "0")));
                if (t == null) throw new Fail(-12, "用户不存在");
                return m("id", "" + t.uin, "phone", t.mobile, "userName", t.nickname);
            }
            case "adverPath":
                user(p);
                return state.ads.isEmpty() ? "" : url() + "files/ad0.png";
            case "getSmallBanner":
            case "agentActive": {
                if (name.equals("getSmallBanner") && !state.agent.agentId.equals(p.get("agentId"))) throw new Fail(-11, "代理商不存在");
                if (name.equals("agentActive")) user(p);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < state.ads.size(); i++) list.add(m("activeImg", url() + "files/ad" + i + ".png", "detailImg", url() + "files/ad" + i + ".png", "title", state.ads.get(i).title));
                return name.equals("getSmallBanner") ? (list.isEmpty() ? null : list.get(0)) : page(list, p);
            }
            default:
                throw new Fail(-11, "unknown endpoint " + name);
        }
    }

    private State.User user(Map<String, String> p) {
        State.User u = state.userBySession(p.get("sessionKey"));
        if (u == null) throw new Fail(-3, "登录已失效，请重新登录");
        return u;
    }

    private State.User uin(Map<String, String> p) {
        State.User u = state.userByUin(Integer.parseInt(p.getOrDefault("userId", "0")));
        if (u == null) throw new Fail(-3, "登录已失效，请重新登录");
        return u;
    }

    private State.Bike bike(String bikeId) {
        State.Bike b = state.bikeByBikeId(bikeId);
        if (b == null) throw new Fail(-43, "车辆不存在");
        return b;
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(-46, "手机号码有误");
        return phone;
    }

    /** issues an SMS code; this stand-in's SMS gateway is stdout */
    private void sms(String phone) {
        System.out.println("[bike-api] SMS to " + phone + ": " + state.newCode(phone));
    }

    private Map<String, Object> loginInfo(State.User u) {
        return m("agentId", state.agent.agentId, "sessionKey", u.sessionKey, "uin", "" + u.uin, "portIp", lockHost, "port", "" + lockPort, "mobile", u.mobile,
                "userBalance", "" + (u.balance + u.present), "userCashMoney", "" + u.deposit, "identityStatus", u.realName.isEmpty() ? "0" : "1",
                "type", u.type, "userName", u.nickname, "imgPath", u.avatar);
    }

    private Map<String, Object> agentInfo() {
        return m("agentId", state.agent.agentId, "androidTel", state.agent.phone, "iosTel", state.agent.phone,
                "meilMoney", "" + state.agent.mileMoney, "timeMoney", "" + state.agent.timeMoney);
    }

    /** agent and the parking areas (type "0"), each point [lon, lat] */
    private Map<String, Object> mainInfo(State.User u) {
        List<Object> areas = new ArrayList<>();
        for (State.Area a : state.areas)
            if (a.type.equals("0")) {
                List<Object> ring = new ArrayList<>();
                for (double[] x : a.points) ring.add(new double[]{x[1], x[0]});
                ring.add(new double[]{a.points.get(0)[1], a.points.get(0)[0]});
                areas.add(m("list", Collections.singletonList(ring)));
            }
        return m("agentInfo", agentInfo(), "parkingAreaResp", m("type", "0", "parkingArea", areas));
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int start = Math.min(list.size(), Integer.parseInt(p.getOrDefault("start", "0")));
        return list.subList(start, Math.min(list.size(), start + Integer.parseInt(p.getOrDefault("size", "10"))));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: fields into p, file parts into files */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, List<Upload> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                Upload u = new Upload(); u.name = file.group(1); u.data = data;
                files.add(u);
            } else p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
        }
    }

    /** java standin.BikeApiServer [data.json] [httpPort] [lockPort] */
    public static void main(String[] args) throws Exception {
        State state = new State(args.length > 0 ? args[0] : "stubs/standin/data.json");
        LockServer lock = new LockServer(state);
        lock.start(args.length > 2 ? Integer.parseInt(args[2]) : 0);
        BikeApiServer api = new BikeApiServer(state, "127.0.0.1", lock.getPort());
        api.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("bike-api " + api.url() + " lock 127.0.0.1:" + lock.getPort());
    }
}
