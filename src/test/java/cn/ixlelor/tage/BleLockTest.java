package cn.ixlelor.tage;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.profile.RideResultActivity;
import cn.ixlelor.tage.service.LockService;
import cn.ixlelor.tage.utils.LoginUtils;
import standin.BleLock;
import standin.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleLockTest {
    private static final String MAC = "C8:FD:19:00:00:06";
    private static final List<ActivityController<HomeActivity>> homes = new ArrayList<>();
    private static final List<ServiceController<LockService>> services = new ArrayList<>();
    private BleLock lock;

    @Before
    public void bluetooth() throws Exception {
        StandIns.start();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the host's player takes the app's sound (Ring's alarm) as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        lock = new BleLock(MAC, StandIns.state.agent.agentId);
    }

    /** Closes the screens and stops the services a test started (their subscribers and receivers sit in process-wide singletons). */
    @After
    public void stop() {
        for (ActivityController<HomeActivity> h : homes) h.pause().stop().destroy();
        homes.clear();
        for (ServiceController<LockService> s : services) s.destroy();
        services.clear();
    }

    /** Typing a Bluetooth bike's number: the app finds the lock, opens it with the sound, reports the open, rides, and a hand close ends the ride. */
    @Test
    public void bleUnlockRideAndClose() throws Exception {
        List<MediaPlayer> ring = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ring.add(player));
        State.User u = Ride.user();
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        at(30.2758, 120.1563);
        Ride.waitUnlock(home, "6601000006");

        State.Order order = run("open report", () -> StandIns.state.currentOrder(u));
        assertEquals("6601000006", order.bike.bikeId);
        assertEquals(1, lock.lockStatus);
        assertEquals(u.uin, lock.userId);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ring.get(0)).getState());
        Intent riding = run("riding mode", () -> order.orderId.equals(LoginUtils.getOrderId()) ? started(home, HomeActivity.class, true) : null);
        controller.newIntent(riding);
        assertTrue(home.findViewById(R.id.view_riding).isShown());

        lock.lock();
        Intent result = run("ride result", () -> started(home, RideResultActivity.class, false));
        assertEquals(order.orderId, result.getStringExtra("orderId"));
        assertNull(StandIns.state.currentOrder(u));
        assertEquals(0, lock.lockStatus);
        // the confirmed return ends the minutely close report
        assertNull(ReflectionHelpers.getField(home, "closeUploadTimer"));
    }

    /** Home restarted during a Bluetooth ride whose lock was closed by hand meanwhile: it restores the ride, finds the lock closed and reports it. */
    @Test
    public void restoredRideReportsTheHandClose() throws Exception {
        State.User u = Ride.user();
        // the rider's phone has a fix at the bike from before the restart
        ActivityController<HomeActivity> before = home();
        at(30.2758, 120.1563);
        before.pause().stop().destroy();
        homes.remove(before);
        services.remove(services.size() - 1).destroy(); // the system ends the service Home stopped
        State.Order order = StandIns.state.openOrder(u, StandIns.state.bikeByBikeId("6601000006"), (int) (System.currentTimeMillis() / 1000) - 600);
        lock.userId = u.uin;
        HomeActivity home = home().get();
        Intent result = run("ride result", () -> started(home, RideResultActivity.class, false));
        assertEquals(order.orderId, result.getStringExtra("orderId"));
        assertNull(StandIns.state.currentOrder(u));
        assertEquals(1, lock.connectCount);
    }

    /** With Bluetooth off, Home asks to turn it on, and once the user agrees it finds the lock and opens it. */
    @Test
    public void bluetoothOffIsTurnedOnFirst() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BleLock lock5 = new BleLock("C8:FD:19:00:00:05", StandIns.state.agent.agentId);
        State.User u = Ride.user();
        HomeActivity home = home().get();
        at(30.2758, 120.1563);
        Ride.waitUnlock(home, "6601000005");
        // the scanner Home started for its result comes first
        ShadowActivity.IntentForResult ask = run("enable request", () -> {
            ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            return next == null || BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.intent.getAction()) ? next : null;
        });
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertEquals(1006, ask.requestCode);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null);
        run("open report", () -> StandIns.state.currentOrder(u));
        assertEquals(u.uin, lock5.userId);
    }

    /** The lock opens only for the key over its MAC, its password and this connection's count from the status frame. */
    @Test
    public void lockRefusesWrongKeyAndCount() throws Exception {
        StandIns.login("13800006602");
        Calls calls = new Calls();
        LockService service = connected(calls);
        service.openLock(MAC, "6602");
        run("refusal", () -> calls.open != null);
        assertEquals(1, (int) calls.open);
        // the device id in the MAC's place, as Home passed it before
        service.openLock("860000000000006", "6601");
        calls.open = null;
        run("refusal", () -> calls.open != null);
        assertEquals(1, (int) calls.open);
        assertEquals(0, lock.lockStatus);

        // a new connection counts one up; an open before its status frame still carries the old count
        service.connect(MAC);
        run("ready", () -> lock.connectCount == 2 && calls.connected == 2);
        calls.open = null;
        service.openLock(MAC, "6601");
        run("refusal", () -> calls.open != null);
        assertEquals(1, (int) calls.open);
        run("status", () -> calls.ready == 2);
        calls.open = null;
        service.openLock(MAC, "6601");
        run("open", () -> calls.open != null);
        assertEquals(0, (int) calls.open);
        assertEquals(1, lock.lockStatus);
    }

    /** getStatusInfoCmd's layout, the 0x81 two-byte count and four-byte user id, and the lock's time read by getLockTime. */
    @Test
    public void frames() throws Exception {
        State.User u = StandIns.login("13800006603");
        lock.connectCount = 299;
        lock.userId = 0x80000001;
        lock.lockStatus = 1;
        Calls calls = new Calls();
        LockService service = connected(calls);
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().get(0);
        byte[] status = shadowOf(gatt).getLatestWrittenBytes();
        Calendar now = Calendar.getInstance();
        assertEquals(12, status.length);
        assertArrayEquals(new byte[]{(byte) 0xE8, 0x01, (byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DATE)}, Arrays.copyOf(status, 5));
        assertArrayEquals("6601".getBytes(), Arrays.copyOfRange(status, 8, 12));
        assertEquals(0x80000001, calls.info.userid);
        assertEquals(1, calls.info.lockStatus);
        assertEquals(80, calls.info.batteryLevel);

        // the open is keyed with the count 300 read from the frame, so the lock takes it
        service.openLock(MAC, "6601");
        run("open", () -> calls.open != null);
        assertEquals(0, (int) calls.open);
        assertEquals(u.uin, lock.userId);
        assertTrue(Math.abs(calls.time - System.currentTimeMillis() / 1000) <= 2);
        lock.lock();
        run("close report", () -> calls.close != null);
        assertEquals(0, (int) calls.close);
        assertArrayEquals(new byte[]{(byte) 0xE8, (byte) 0x83}, shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(Math.abs(calls.time - System.currentTimeMillis() / 1000) <= 2);
    }

    /** What LockService tells its callback. */
    private static class Calls implements LockService.OnBleCallback {
        int connected, ready;
        LockService.BleInfo info;
        Integer open, close;
        long time;

        public void onConnected() { connected++; }
        public void onDisconnected() { }
        public void onDeviceReady(LockService.BleInfo i) { ready++; info = i; }
        public void onOpenLock(int state, long t) { open = state; time = t; }
        public void onCloseLock(int state, long t) { close = state; time = t; }
    }

    /** The app's lock service, connected to the lock and past its status frame. */
    private static LockService connected(Calls calls) throws Exception {
        LockService service = service();
        assertTrue(service.initialize(calls));
        assertTrue(service.connect(MAC));
        run("status frame", () -> calls.ready == 1);
        return service;
    }

    private static LockService service() {
        services.add(Robolectric.buildService(LockService.class).create());
        return services.get(services.size() - 1).get();
    }

    /** Starts HomeActivity; the system binds its LockService when the app asks (on the lock server's connect). */
    private static ActivityController<HomeActivity> home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LockService service = service();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LockService.class), service.new LocalBinder());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        homes.add(home);
        StandIns.waitFor("lock server", () -> !shadowOf(app).getBoundServiceConnections().isEmpty());
        service.onBind(new Intent(app, LockService.class));
        return home;
    }

    /** Feeds the GPS fix that AMap's offset takes to lat, lon, with the clock running, until the app's position is there. */
    private static void at(double lat, double lon) throws Exception {
        CoordinateConverter converter = new CoordinateConverter(RuntimeEnvironment.getApplication());
        double[] gps = {lat, lon};
        for (int i = 0; i < 3; i++) {
            DPoint p = converter.from(CoordinateConverter.CoordType.GPS).coord(new DPoint(gps[0], gps[1])).convert();
            gps[0] += lat - p.getLatitude();
            gps[1] += lon - p.getLongitude();
        }
        LatLng target = new LatLng(lat, lon);
        int[] step = {0};
        run("fix at " + lat + "," + lon, () -> {
            if (step[0]++ % 10 == 0) {
                StandIns.gpsFix(gps[0], gps[1]);
            }
            return AMapUtils.calculateLineDistance(HomeActivity.currentPoint, target) < 10;
        });
    }

    /** The next started intent for the class (for Home, with unLock as given), skipping others. */
    private static Intent started(Activity from, Class<?> cls, boolean unLock) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (cls.getName().equals(i.getComponent().getClassName()) && (cls != HomeActivity.class || i.getBooleanExtra("unLock", false) == unLock)) {
                return i;
            }
        }
        return null;
    }

    /** Lets the clock run in 100 ms steps (the radio's and the app's delays) until the value is there. */
    private static <T> T run(String what, Callable<T> value) throws Exception {
        Object[] got = new Object[1];
        StandIns.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Object v = value.call();
            got[0] = v;
            return v != null && !Boolean.FALSE.equals(v);
        });
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }
}
