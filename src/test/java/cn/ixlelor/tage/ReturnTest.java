package cn.ixlelor.tage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.profile.RideResultActivity;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.PhotoUtils;
import cn.ixlelor.tage.utils.ShareUtils;
import cn.sharesdk.wechat.friends.Wechat;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Returning the bike: the parking checks, the lock push, the ride result with its track and ad, sharing it; the geofence alarm. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest {
    private State.User user;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private State.Order order;

    /** A user at bike 6601000001 in the parking area P1. */
    @Before
    public void home() throws Exception {
        user = Ride.user();
        State.Bike bike = StandIns.state.bikeByBikeId("6601000001");
        bike.lat = 30.2745;
        bike.lon = 120.1556;
        controller = Ride.home(new Intent(), bike.lat, bike.lon);
        home = controller.get();
    }

    /** Unlocks bike 6601000001 (standing where the user is) and keeps the ride. */
    private void ride() throws Exception {
        Ride.unlock(controller, "6601000001");
        order = StandIns.state.currentOrder(user);
    }

    @After
    public void close() {
        if (StandIns.state.currentOrder(user) != null) StandIns.lock.lockBike("6601000001");
        controller.pause().stop().destroy();
    }

    /** Returning inside a parking area ends the ride: RideResultActivity shows its fee, time, distance, track and the ad; the balance drops by the fee. */
    @Test
    public void returnInParkingAreaShowsResult() throws Exception {
        ride();
        user.balance = 500;
        LoginUtils.setUserBalance(5);
        home.findViewById(R.id.iv_jieshu).performClick();
        StandIns.waitFor("the lock push", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(RideResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(order.orderId, result.getStringExtra("orderId"));
        assertEquals(null, StandIns.state.currentOrder(user));
        assertEquals(100, order.fee); // the minimum fee
        assertEquals(4.0, LoginUtils.getUserBalance(), 1e-6);
        assertEquals(400, user.balance);
        assertEquals(View.GONE, home.findViewById(R.id.view_riding).getVisibility());

        RideResultActivity screen = Robolectric.buildActivity(RideResultActivity.class, result).setup().get();
        StandIns.waitFor("the ride detail", () -> "¥1.0".equals(Ride.text(screen, R.id.txt_ride_cash)));
        assertEquals("车辆编号：6601000001", Ride.text(screen, R.id.txt_bike_code));
        assertEquals("1.0", Ride.text(screen, R.id.tv_yue));
        assertTrue(Ride.text(screen, R.id.txt_ride_time).startsWith("0\n"));
        assertTrue(Ride.text(screen, R.id.txt_ride_km).startsWith((order.distance + 999) / 1000 + "\n"));
        // the track's start and end markers
        MapView map = screen.findViewById(R.id.map);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        assertEquals(2, markers.size());
        assertEquals(order.track.get(0)[0] / 1e6, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(order.track.get(order.track.size() - 1)[0] / 1e6, markers.get(1).getPosition().latitude, 1e-6);
        // the ad
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(ad.findViewById(R.id.img_ad) != null);
    }

    /** Sharing the result: the screenshot of the screen and map is saved and handed to the chosen platform, which reports back. */
    @Test
    public void shareReachesPlatform() throws Exception {
        ride();
        StandIns.lock.lockBike("6601000001");
        StandIns.waitFor("the lock push", () -> shadowOf(home).peekNextStartedActivity() != null);
        RideResultActivity screen = Robolectric.buildActivity(RideResultActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        StandIns.waitFor("the ride detail", () -> "¥1.0".equals(Ride.text(screen, R.id.txt_ride_cash)));
        ShadowLog.clear();
        screen.findViewById(R.id.topview_right_layout).performClick();
        // the map answers the screenshot once it is drawn
        MapView map = screen.findViewById(R.id.map);
        draw(map);
        File image = new File(PhotoUtils.PICTURE_PATH, "66bike_share.jpg");
        Field imgPath = RideResultActivity.class.getDeclaredField("imgPath");
        imgPath.setAccessible(true);
        StandIns.waitFor("the share image", () -> image.getPath().equals(imgPath.get(screen)) && image.exists());
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        RecyclerView platforms = share.findViewById(R.id.recy_share);
        platforms.getChildAt(1).performClick(); // 微信
        StandIns.waitFor("the platform's answer", () -> !image.exists());
        assertFalse(share.isShowing());
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.contains("onComplete")));

        // shares with no local picture (a platform picked before it was saved) report back too
        ShadowLog.clear();
        ShareUtils.showShare(screen, Wechat.NAME, null, null, true);
        ShareUtils.showShareInvite(screen, Wechat.NAME, null, "", true);
        StandIns.waitFor("both answers", () -> ShadowLog.getLogsForTag("ShareSDK").stream().filter(l -> l.msg.contains("onComplete")).count() == 2);
    }

    /** The return reports where the rider is: a spot in P2, away from the unlock point in P1 and from the ride's last upload, ends the ride there. */
    @Test
    public void returnReportsRidersPosition() throws Exception {
        ride();
        LatLng spot = new LatLng(30.2760, 120.1567);
        Ride.moveTo(spot.latitude, spot.longitude);
        int[] unlocked = order.track.get(0), uploaded = order.track.get(order.track.size() - 1);
        assertTrue(AMapUtils.calculateLineDistance(new LatLng(unlocked[0] / 1e6, unlocked[1] / 1e6), spot) > 100);
        assertTrue(AMapUtils.calculateLineDistance(new LatLng(uploaded[0] / 1e6, uploaded[1] / 1e6), spot) > 100);
        home.findViewById(R.id.iv_jieshu).performClick();
        StandIns.waitFor("the lock push", () -> StandIns.state.currentOrder(user) == null);
        assertTrue(AMapUtils.calculateLineDistance(new LatLng(order.bike.lat, order.bike.lon), spot) < 25);
    }

    /** Returning in a no-parking area, outside the parking areas or outside the service area shows its dialog and the ride goes on. */
    @Test
    public void refusedReturnsKeepRiding() throws Exception {
        Object[][] cases = {{30.2725, 120.1536, "您处于禁停范围内，此时无法还车，请将车骑至红色范围外结束用车。"},
                {30.2700, 120.1600, "您不在可停范围内，此时无法还车，请将车骑至绿色范围内结束用车。"},
                {30.2450, 120.1550, home.getString(R.string.exceed_atlas)}};
        ride();
        for (Object[] c : cases) {
            Ride.moveTo((Double) c[0], (Double) c[1]);
            home.findViewById(R.id.iv_jieshu).performClick();
            StandIns.waitFor("the dialog at " + c[0] + "," + c[1], () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && c[2].equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString()));
            ShadowDialog.getLatestDialog().dismiss();
            assertEquals(order, StandIns.state.currentOrder(user));
            assertEquals(View.VISIBLE, home.findViewById(R.id.view_riding).getVisibility());
        }
    }

    /** Leaving the service area's geofence while riding sends geofenceAlarm with the ride's order id (the AMap fence client on GPS fixes). */
    @Test
    public void leavingGeofenceSendsAlarm() throws Exception {
        ride();
        StandIns.state.alarms.clear();
        // riding south out of the service area (its edge is at 30.25), then a fix a second there until the fence reports it: AMap's
        // fence client takes fixes of its own, every 2 s of the host's clock near the fence's corners' distance from its centre
        // (within 1 km) and, farther off, one 10 s after its last
        for (int i = 0; i < 30 && StandIns.state.alarms.stream().noneMatch(a -> "1".equals(a.get("status"))); i++) {
            Ride.moveTo(30.2450, 120.1550);
        }
        Map<String, String> alarm = StandIns.state.alarms.stream().filter(a -> "1".equals(a.get("status"))).findFirst().get();
        assertEquals(order.orderId, alarm.get("userOrder"));
        assertEquals(user.mobile, alarm.get("phone"));
        assertEquals(order.bike.devId, alarm.get("deviceId"));
    }

    /** Draws the map in software, as the screen would (it has no GPU here). */
    private static void draw(View map) {
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
