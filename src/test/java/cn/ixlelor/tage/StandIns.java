package cn.ixlelor.tage;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.location.LocationManager;
import android.location.Location;
import android.content.Context;

import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import standin.BikeApiServer;
import standin.LockServer;
import standin.State;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs the app as an installed one would be, and starts the stand-in backend and lock server once per JVM on free loopback ports and points the
 * app's settings at them; waits for the app's asynchronous answers while idling the main looper.
 */
public final class StandIns {
    public static State state;
    public static BikeApiServer api;
    public static LockServer lock;

    public static synchronized void start() throws Exception {
        // an installed app is signed: HomeActivity reads its signature
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo("cn.ixlelor.tage").signatures = new Signature[]{new Signature("3082")};
        if (api != null) return;
        state = new State("stubs/standin/data.json");
        lock = new LockServer(state);
        lock.start();
        api = new BikeApiServer(state, "127.0.0.1", lock.getPort());
        api.start();
        String base = "http://127.0.0.1:" + api.getPort();
        System.setProperty("bike.api.url", api.url());
        System.setProperty("amap.ip.url", base + "/v3/ip");
        System.setProperty("ip.service.url", base + "/cityjson?ie=utf-8");
        System.setProperty("bugly.upgrade.url", base + "/upgrade");
        // the 2D map (RideResultActivity) would ask AMap's servers for its key check and tiles: no network in a run
        com.amap.api.maps2d.MapsInitializer.setNetworkEnable(false);
        // bindService creates the app's own service and hands its onBind binder over, as Android does (HomeActivity binds LockService)
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** waits until the app's requests are answered and the answers handled */
    static void answered(String what) throws Exception {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(what, () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Logs a mobile in through the backend state and stores what LoginActivity's success path stores (mobile, agent id and the login
     * answer), so a test can start logged in. Returns the backend's user.
     */
    public static State.User login(String mobile) {
        State.User u = state.login(mobile);
        cn.ixlelor.tage.http.bean.LoginInfo info = new cn.ixlelor.tage.http.bean.LoginInfo();
        info.setAgentId(state.agent.agentId);
        info.setSessionKey(u.sessionKey);
        info.setUin("" + u.uin);
        info.setPortIp("127.0.0.1");
        info.setPort("" + lock.getPort());
        info.setUserBalance("" + (u.balance + u.present));
        info.setUserCashMoney("" + u.deposit);
        info.setIdentityStatus(u.realName.isEmpty() ? "0" : "1");
        info.setType(u.type);
        info.setUserName(u.nickname);
        info.setImgPath(u.avatar);
        cn.ixlelor.tage.utils.LoginUtils.setMobile(mobile);
        cn.ixlelor.tage.utils.LoginUtils.setPlatformId(info.getAgentId());
        cn.ixlelor.tage.utils.LoginUtils.addLoginer(info);
        return u;
    }

    /** Clicks the view and idles the main looper, so ButterKnife's click debounce (one click a frame) lets the next click through. */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the host's GPS one fix at lat, lon, as the device would report it now. */
    public static void gpsFix(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        // as a device's GPS reports it: AMap keeps no last known location of a fix without satellites and altitude
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        fix.setAltitude(12);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
    }
}
