// Stand-in for the backend's database: in-memory state of the bike-api and lock/ride stand-ins, seeded from data.json.
package standin;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class State {

    /** 代理商: id of 4 chars, rates in cents per km / per minute, lowest fee in cents */
    public static class Agent { public String agentId, phone, name; public int mileMoney, timeMoney, lowest; }

    /** 车辆: lock "net" (network lock) or "ble" (Bluetooth lock with mac); state as Bike.type: 1 free, 0 temporarily locked, 2 problem, 3 in use; rings: find-bike requests */
    public static class Bike { public String bikeId, devId, lock, mac; public double lat, lon; public int state, voltage, uses, rings; }

    /** 区域: polygon of [lat, lon] points; type "0" parking, "1" no parking */
    public static class Area { public String id, name, type; public List<double[]> points; }

    /** 优惠券码: single use; expire "yyyy-MM-dd HH:mm:ss", amount in cents */
    public static class Coupon { public String code, expire; public int amount; public int owner; }

    /** 系统消息 */
    public static class Msg { public String id, title, content; public long time; }

    /** 广告: title and colour of its generated image */
    public static class Ad { public String title, color; }

    /** 账单: time ms, money cents, way/type as Bill's chargeWay/type */
    public static class Bill { public long time; public int money, way, type; }

    /** 故障上报 */
    public static class Fault { public int uin, reason; public String explain, bikeId; public List<byte[]> images = new ArrayList<>(); }

    /** 订单: times epoch s, distance m, fee/coupon cents, track points [lat, lon] ×1e6 */
    public static class Order {
        public String orderId; public User user; public Bike bike;
        public int unlockTime, lockTime, distance, fee, coupon; public boolean paused;
        public List<int[]> track = new ArrayList<>();
    }

    /** 用户: money in cents */
    public static class User {
        public int uin; public String sessionKey, mobile, nickname = "", gender = "0", avatar = "", realName = "", idNumber = "", phoneInfo;
        public int balance, present, deposit;
        /** 1 管理员、2 运营员、3 骑行用户（User.MANAGER / OPERATION） */
        public int type = 3;
        public List<Bill> bills = new ArrayList<>(); public List<Coupon> coupons = new ArrayList<>();
        public Set<String> read = new HashSet<>(); public List<Order> routes = new ArrayList<>(); public Order order;
    }

    static class Data { Agent agent; List<User> users; List<Bike> bikes; List<Area> areas; Area service; List<String> recharge; List<Coupon> coupons; List<Msg> messages; List<Ad> ads; Map<String, String> city, pay; Map<String, Integer> upgrade; }

    public final Agent agent; public final List<Bike> bikes; public final List<Area> areas; public final Area service;
    public final List<String> recharge; public final List<Coupon> coupons; public final List<Msg> messages;
    /** ads; city: province, city, adcode of the IP lookups; pay: merchant ids (wxAppId, wxMchId, alipayAppId) */
    public final List<Ad> ads; public final Map<String, String> city, pay;
    /** the newest published versionCode (Bugly's upgrade server) */
    public int versionCode;
    public final List<User> users = new ArrayList<>(); public final List<Fault> faults = new ArrayList<>();
    /** 电子围栏报警 (geofenceAlarm 的参数) */
    public final List<Map<String, String>> alarms = new ArrayList<>();
    public final Map<String, String> codes = new HashMap<>(); public final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextUin = 1001, nextOrder = 1;

    public State(String dataFile) throws IOException {
        Data d;
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) { d = new Gson().fromJson(r, Data.class); }
        agent = d.agent; bikes = d.bikes; areas = d.areas; service = d.service;
        recharge = d.recharge; coupons = d.coupons; messages = d.messages; ads = d.ads; city = d.city; pay = d.pay;
        for (User u : d.users) { u.uin = nextUin++; users.add(u); }
        versionCode = d.upgrade.get("versionCode");
    }

    /** the agent */
    public synchronized Agent agent() { return agent; }

    /** user of a session key, or null */
    public synchronized User userBySession(String sessionKey) {
        for (User u : users) if (u.sessionKey != null && u.sessionKey.equals(sessionKey)) return u;
        return null;
    }

    /** user of a uin, or null */
    public synchronized User userByUin(int uin) {
        for (User u : users) if (u.uin == uin) return u;
        return null;
    }

    /** user of a mobile number, or null */
    public synchronized User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** logs a mobile in (creating its user on first login) with a new session key */
    public synchronized User login(String mobile) {
        User u = userByMobile(mobile);
        if (u == null) { u = new User(); u.uin = nextUin++; u.mobile = mobile; users.add(u); }
        u.sessionKey = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + u.uin;
        return u;
    }

    /** issues a random 4-digit SMS code for a phone */
    public synchronized String newCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        return code;
    }

    /** true (and the code is spent) if code is the one issued to phone */
    public synchronized boolean checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /** bike with a device id, or null */
    public synchronized Bike bikeByDevId(String devId) {
        for (Bike b : bikes) if (b.devId.equals(devId)) return b;
        return null;
    }

    /** bike with a bike number, or null */
    public synchronized Bike bikeByBikeId(String bikeId) {
        for (Bike b : bikes) if (b.bikeId.equals(bikeId)) return b;
        return null;
    }

    /** parking or no-parking area containing the point, or null */
    public synchronized Area areaAt(double lat, double lon) {
        for (Area a : areas) if (inside(a.points, lat, lon)) return a;
        return null;
    }

    /** true if the point is inside the service area */
    public synchronized boolean inService(double lat, double lon) { return inside(service.points, lat, lon); }

    /** opens an order for user on bike (bike becomes in use) */
    public synchronized Order openOrder(User user, Bike bike, int unlockTimeSec) {
        Order o = new Order();
        o.orderId = String.valueOf(100000 + nextOrder++); o.user = user; o.bike = bike; o.unlockTime = unlockTimeSec;
        o.track.add(new int[]{(int) (bike.lat * 1e6), (int) (bike.lon * 1e6)});
        bike.state = 3;
        user.order = o;
        return o;
    }

    /** the user's open order, or null */
    public synchronized Order currentOrder(User user) { return user.order; }

    /** adds a track point; distanceM is the ride's total distance so far (0 = add the straight distance from the last point) */
    public synchronized void addTrackPoint(Order o, double lat, double lon, int distanceM) {
        int[] last = o.track.get(o.track.size() - 1);
        o.distance = distanceM > 0 ? Math.max(o.distance, distanceM) : o.distance + (int) meters(last[0] / 1e6, last[1] / 1e6, lat, lon);
        o.track.add(new int[]{(int) (lat * 1e6), (int) (lon * 1e6)});
    }

    /** closes the order at a point: fee from the agent's rates (fee()), less a coupon;
     *  deducts it from the gift then the real balance, writes the bill and the route, frees the bike; returns the fee in cents */
    public synchronized int closeOrder(Order o, double lat, double lon, int lockTimeSec) {
        addTrackPoint(o, lat, lon, 0);
        o.lockTime = lockTimeSec;
        o.fee = fee(o, lockTimeSec);
        User u = o.user;
        for (Coupon c : u.coupons)
            if (c.owner == u.uin && time(c.expire) > System.currentTimeMillis()) { o.coupon = Math.min(c.amount, o.fee); c.owner = -u.uin; break; }
        int pay = o.fee - o.coupon, gift = Math.min(Math.max(0, u.present), pay);
        addBill(u, pay, 3, 2);
        u.present -= gift; u.balance -= pay - gift;
        u.routes.add(0, o); u.order = null;
        o.bike.lat = lat; o.bike.lon = lon; o.bike.state = 1;
        return o.fee;
    }

    /** adds a bill (money cents, way = Bill chargeWay, type = Bill type) */
    public synchronized void addBill(User u, int money, int way, int type) {
        Bill b = new Bill(); b.time = System.currentTimeMillis(); b.money = money; b.way = way; b.type = type;
        u.bills.add(0, b);
    }

    /** epoch ms of a "yyyy-MM-dd HH:mm:ss" time */
    public static long time(String s) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime(); } catch (Exception e) { return 0; }
    }

    /** ray-casting point-in-polygon over [lat, lon] points */
    public static boolean inside(List<double[]> poly, double lat, double lon) {
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double[] a = poly.get(i), b = poly.get(j);
            if ((a[0] > lat) != (b[0] > lat) && lon < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) in = !in;
        }
        return in;
    }

    /** great-circle distance in meters */
    public static double meters(double lat1, double lon1, double lat2, double lon2) {
        double p = Math.PI / 180, x = Math.sin((lat2 - lat1) * p / 2), y = Math.sin((lon2 - lon1) * p / 2);
        return 12742000 * Math.asin(Math.sqrt(x * x + Math.cos(lat1 * p) * Math.cos(lat2 * p) * y * y));
    }

    // ---- lock server ----

    /** open order on a bike, or null */
    public synchronized Order orderOfBike(Bike b) {
        for (User u : users) if (u.order != null && u.order.bike == b) return u.order;
        return null;
    }

    /** fee so far of an open order at timeSec in cents, by the agent's rates as closeOrder reckons it (before coupons) */
    public synchronized int fee(Order o, int timeSec) {
        int minutes = Math.max(0, (timeSec - o.unlockTime + 59) / 60), km = (o.distance + 999) / 1000;
        return Math.max(agent.lowest, minutes * agent.timeMoney + km * agent.mileMoney);
    }

    /** temporary lock (true) or continue (false): the bike shows temporarily locked or in use */
    public synchronized void pause(Order o, boolean paused) {
        o.paused = paused; o.bike.state = paused ? 0 : 3;
    }
}
