package cn.ixlelor.tage;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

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
}
