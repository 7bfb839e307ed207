package cn.ixlelor.tage;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.account.AuthIdCardActivity;
import cn.ixlelor.tage.activity.account.PayDepositActivity;
import cn.ixlelor.tage.activity.alipay.PayDemoActivity;
import cn.ixlelor.tage.activity.unlock.CaptureActivity;
import cn.ixlelor.tage.activity.unlock.ManualUnlockActivity;
import cn.ixlelor.tage.activity.unlock.WaitUnlockActivity;
import cn.ixlelor.tage.service.LockService;
import cn.ixlelor.tage.utils.ToastUtils;
import de.greenrobot.event.EventBus;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the ride tests share: a user who verified the identity and paid the deposit through the app's screens, GPS fixes from the
 * host, and HomeActivity with the lock service the system binds.
 */
final class Ride {

    private static int users;

    /** Logs a new mobile in, verifies the identity with the SMS code the backend issued and pays the deposit with Alipay set to paid. */
    static State.User user() throws Exception {
        StandIns.start();
        // EventBus keeps one poster to the main looper for the process: a test's end can leave it waiting on a message that
        // looper dropped, so each test starts a new default bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        String mobile = "138000055" + String.format("%02d", ++users);
        State.User u = StandIns.login(mobile);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AuthIdCardActivity auth = Robolectric.buildActivity(AuthIdCardActivity.class).setup().get();
        auth.findViewById(R.id.bt_get_code).performClick();
        StandIns.waitFor("SMS code", () -> StandIns.state.codes.containsKey(mobile));
        ((EditText) auth.findViewById(R.id.edit_real_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.edit_code)).setText("11010519491231002X");
        ((EditText) auth.findViewById(R.id.edit_code_num)).setText(StandIns.state.codes.get(mobile));
        auth.findViewById(R.id.btn_auth).performClick();
        StandIns.waitFor("identity", auth::isFinishing);
        PayTask.paid = true;
        PayDepositActivity pay = Robolectric.buildActivity(PayDepositActivity.class).setup().get();
        pay.findViewById(R.id.bt_alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the buttons take a click again once the last one is through
        pay.findViewById(R.id.btn_pay).performClick();
        Intent[] demo = new Intent[1];
        StandIns.waitFor("Alipay", () -> (demo[0] = shadowOf(pay).getNextStartedActivity()) != null);
        Activity alipay = Robolectric.buildActivity(PayDemoActivity.class, demo[0]).setup().get();
        StandIns.waitFor("paid", alipay::isFinishing);
        shadowOf(pay).receiveResult(demo[0], shadowOf(alipay).getResultCode(), null);
        assertEquals(100, u.deposit);
        while (shadowOf(app).getNextStartedActivity() != null) ; // AuthFinishActivity, not walked through here
        return u;
    }

    /** Starts HomeActivity at a GPS position; the system binds its LockService when the app asks (on the lock server's connect). */
    static ActivityController<HomeActivity> home(Intent intent, double lat, double lon) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LockService service = Robolectric.buildService(LockService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LockService.class), service.new LocalBinder());
        int bound = shadowOf(app).getBoundServiceConnections().size();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        moveTo(lat, lon);
        StandIns.waitFor("lock server", () -> shadowOf(app).getBoundServiceConnections().size() > bound);
        service.onBind(new Intent(app, LockService.class));
        return home;
    }

    /** Unlocks a bike by its typed number: the scanner's manual button, ManualUnlockActivity, WaitUnlockActivity and the unlock push. */
    static void unlock(ActivityController<HomeActivity> home, String bikeId) throws Exception {
        ActivityController<WaitUnlockActivity> waiting = waitUnlock(home.get(), bikeId);
        StandIns.waitFor("the unlock push", waiting.get()::isFinishing);
        waiting.pause().stop().destroy();
        Intent riding;
        do riding = shadowOf(home.get()).getNextStartedActivity(); while (!riding.getBooleanExtra("unLock", false));
        home.newIntent(riding);
    }

    /** Types a bike number in ManualUnlockActivity (opened from Home's scanner) and starts the WaitUnlockActivity it opens. */
    static ActivityController<WaitUnlockActivity> waitUnlock(HomeActivity home, String bikeId) throws Exception {
        ActivityController<ManualUnlockActivity> manual = manual(home);
        ((EditText) manual.get().findViewById(R.id.pwdView)).setText(bikeId);
        manual.get().findViewById(R.id.btn_unlock).performClick();
        Intent wait = shadowOf(manual.get()).getNextStartedActivity();
        assertEquals(WaitUnlockActivity.class.getName(), wait.getComponent().getClassName());
        manual.pause().stop().destroy();
        return Robolectric.buildActivity(WaitUnlockActivity.class, wait).setup();
    }

    /** Home's unlock button opens the scanner; its manual button opens ManualUnlockActivity (the finished scanner is destroyed). */
    static ActivityController<ManualUnlockActivity> manual(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle(); // the buttons take a click again once the last one is through
        home.findViewById(R.id.bt_unlock).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, capture).setup();
        scanner.get().findViewById(R.id.bt_manual).performClick();
        Intent manual = shadowOf(scanner.get()).getNextStartedActivity();
        scanner.pause().stop().destroy();
        return Robolectric.buildActivity(ManualUnlockActivity.class, manual).setup();
    }

    /** Text of a view of the activity. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Feeds GPS fixes, a second and at most 400 m apart, until the app's position (AMap's, offset from the GPS one by about 500 m) is at lat, lon. */
    static void moveTo(double lat, double lon) throws Exception {
        LatLng target = new LatLng(lat, lon);
        double[] offset = {0, 0}, sent = null;
        LatLng seen = HomeActivity.currentPoint;
        long end = System.currentTimeMillis() + 40000, next = 0;
        while (System.currentTimeMillis() < end) {
            if (System.currentTimeMillis() > next) {
                LatLng at = HomeActivity.currentPoint;
                boolean near = AMapUtils.calculateLineDistance(at, target) < 5000;
                if (at != seen && sent != null && near) { // a new position shows AMap's offset at the last fix
                    offset = new double[]{at.latitude - sent[0], at.longitude - sent[1]};
                }
                seen = at;
                double step = near ? Math.min(1, 400 / AMapUtils.calculateLineDistance(at, target)) : 1;
                sent = new double[]{(near ? at.latitude + (lat - at.latitude) * step : lat) - offset[0],
                        (near ? at.longitude + (lon - at.longitude) * step : lon) - offset[1]};
                // the host's clock moves on a second a fix, or the fix comes too fast to be taken
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                StandIns.gpsFix(sent[0], sent[1]);
                next = System.currentTimeMillis() + 1000;
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (AMapUtils.calculateLineDistance(HomeActivity.currentPoint, target) < 20) return;
            Thread.sleep(50);
        }
        throw new AssertionError("no fix at " + lat + "," + lon + ": at " + HomeActivity.currentPoint.latitude + "," + HomeActivity.currentPoint.longitude);
    }

    /** Text of the app's latest toast: ToastUtils keeps one toast for the process, so it is read there rather than from this test's host. */
    static String toast() throws Exception {
        Field field = ToastUtils.class.getDeclaredField("toast");
        field.setAccessible(true);
        Toast t = (Toast) field.get(null);
        if (t == null) return null;
        if (t.getView() != null) return text(t.getView());
        Field text = ShadowToast.class.getDeclaredField("text"); // a plain text toast
        text.setAccessible(true);
        return (String) text.get(Shadow.extract(t));
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = text(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }
}
