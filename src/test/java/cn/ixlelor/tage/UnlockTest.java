package cn.ixlelor.tage;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Arrays;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.unlock.CaptureActivity;
import cn.ixlelor.tage.activity.unlock.ManualUnlockActivity;
import cn.ixlelor.tage.activity.unlock.WaitUnlockActivity;
import cn.ixlelor.tage.service.LockService;
import cn.ixlelor.tage.utils.CameraLightUtil;
import cn.ixlelor.tage.utils.LoginUtils;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unlocking a bike from HomeActivity: by scanning its QR code or typing its number, then WaitUnlockActivity and the unlock push. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private State.User user;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void home() throws Exception {
        user = Ride.user();
        controller = Ride.home(new Intent(), 30.2741, 120.1552);
        home = controller.get();
    }

    @After
    public void close() {
        if (StandIns.state.currentOrder(user) != null) StandIns.lock.lockBike(StandIns.state.currentOrder(user).bike.bikeId);
        controller.pause().stop().destroy();
    }

    /** Typing a bike number takes the user from Home through WaitUnlockActivity into riding mode with that bike on the panel. */
    @Test
    public void typedNumberUnlocks() throws Exception {
        Ride.unlock(controller, "6601000001");
        assertEquals("6601000001", StandIns.state.currentOrder(user).bike.bikeId);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_riding).getVisibility());
        assertEquals("车辆编号：6601000001", Ride.text(home, R.id.txt_bike_code));
        // the range from the bike's voltage: (48000 - 43500) / 10000 * 100
        assertEquals("可骑行约45.0公里", Ride.text(home, R.id.tv_plan_km));
    }

    /** A preview frame holding a bike's QR link takes its number to WaitUnlockActivity and on into riding mode; the torch switches. */
    @Test
    public void scannedCodeUnlocks() throws Exception {
        home.findViewById(R.id.bt_unlock).performClick();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        SurfaceView surface = scanner.findViewById(R.id.surface_preview);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        scanner.findViewById(R.id.bt_light).performClick();
        assertEquals(scanner.getString(R.string.flashlight_off), Ride.text(scanner, R.id.txt_light));
        StandIns.waitFor("the button again", () -> true);
        scanner.findViewById(R.id.bt_light).performClick();
        assertEquals(scanner.getString(R.string.flashlight_on), Ride.text(scanner, R.id.txt_light));

        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]); // no code in this frame
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
        shadowOf(camera).invokePreviewCallback(frame(LockService.DOMAIN_URL + "6601000001", size.width, size.height));
        Intent wait = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WaitUnlockActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("6601000001", LoginUtils.getBikeId());

        Robolectric.buildActivity(WaitUnlockActivity.class, wait).setup();
        StandIns.waitFor("the unlock push", () -> shadowOf(home).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_riding).getVisibility());
        assertEquals("车辆编号：6601000001", Ride.text(home, R.id.txt_bike_code));
    }

    /** The torch switched on while typing the number goes off when the typed number takes the user on. */
    @Test
    public void typingScreenTurnsItsTorchOff() throws Exception {
        ActivityController<ManualUnlockActivity> manual = Ride.manual(home);
        manual.get().findViewById(R.id.img_light).performClick();
        Camera camera = ReflectionHelpers.getStaticField(CameraLightUtil.class, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(Looper.getMainLooper()).idle(); // the buttons take a click again once the last one is through
        ((EditText) manual.get().findViewById(R.id.pwdView)).setText("6601000001");
        manual.get().findViewById(R.id.btn_unlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manual.get().isFinishing());
        manual.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    /** A number under 10 digits shows the hint; a bike in use, a problem bike and a low battery each give their toast and no ride. */
    @Test
    public void refusedUnlocks() throws Exception {
        Activity manual = Ride.manual(home).get();
        ((EditText) manual.findViewById(R.id.pwdView)).setText("660100000");
        manual.findViewById(R.id.btn_unlock).performClick();
        assertEquals(home.getString(R.string.decode_correct_hint), Ride.toast());

        State.Bike inUse = StandIns.state.bikeByBikeId("6601000005");
        inUse.state = 3;
        Ride.waitUnlock(home, "6601000005");
        StandIns.waitFor("in use", () -> "该车辆已经被其他用户使用，请选择附近其他车辆。".equals(Ride.toast()));
        inUse.state = 1;
        Ride.waitUnlock(home, "6601000003");
        StandIns.waitFor("problem bike", () -> home.getString(R.string.home_problem_bike).equals(Ride.toast()));
        Ride.waitUnlock(home, "6601000002");
        StandIns.waitFor("low battery", () -> "该车辆电量过低,工作人员正赶来换取电池,请选择附近车辆。".equals(Ride.toast()));
        assertEquals(null, StandIns.state.currentOrder(user));
    }

    /** A camera frame (NV21: the luminance plane, then grey chroma) showing a QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y)) nv21[y * width + x] = 0;
        return nv21;
    }
}
