package cn.ixlelor.tage;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.utils.LoginUtils;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Riding: the panel and its billing, temporary lock and continue, and an open ride restored when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class RideTest {
    private State.User user;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void user() throws Exception {
        user = Ride.user();
    }

    @After
    public void close() {
        if (StandIns.state.currentOrder(user) != null) StandIns.lock.lockBike(StandIns.state.currentOrder(user).bike.bikeId);
        controller.pause().stop().destroy();
    }

    /** Starts Home at the bike while the lock server holds the user's ride on it, begun secondsAgo with distance metres. */
    private State.Order restore(String bikeId, int secondsAgo, int distance, boolean paused) throws Exception {
        State.Bike bike = StandIns.state.bikeByBikeId(bikeId);
        State.Order order = StandIns.state.openOrder(user, bike, (int) (System.currentTimeMillis() / 1000) - secondsAgo);
        order.distance = distance;
        StandIns.state.pause(order, paused);
        controller = Ride.home(new Intent(), bike.lat, bike.lon);
        home = controller.get();
        StandIns.waitFor("riding mode", () -> home.findViewById(R.id.view_riding).getVisibility() == View.VISIBLE);
        return order;
    }

    /**
     * The app starting again with a ride open comes back in riding mode (QueryOrder); the panel bills by Constants.getExpense at
     * the agent's rates (0.1 a minute, 0.5 a started km): 12 min 30 s is 13 minutes, 1500 m is 2 km, 2.3 in all.
     */
    @Test
    public void reconnectRestoresRideAndBills() throws Exception {
        restore("6601000001", 750, 1500, false);
        assertEquals("车辆编号：6601000001", Ride.text(home, R.id.txt_bike_code));
        assertEquals("可骑行约45.0公里", Ride.text(home, R.id.tv_plan_km));
        assertEquals("骑行中...", Ride.text(home, R.id.txt_ride_state));
        // the panel and its return button show within the window
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(home.findViewById(R.id.view_riding).getGlobalVisibleRect(shown) && !shown.isEmpty());
        assertTrue(home.findViewById(R.id.iv_jieshu).getGlobalVisibleRect(shown) && !shown.isEmpty());
        StandIns.waitFor("the billing tick", () -> "13".equals(Ride.text(home, R.id.txt_ride_time)) && "2.3".equals(Ride.text(home, R.id.txt_ride_cash)));
        assertEquals("2", Ride.text(home, R.id.txt_km));
        assertEquals(230, LoginUtils.getOrderFee());
        // Home brought forward again (a home notification opened) keeps the ride on the panel
        controller.newIntent(new Intent(home, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_riding).getVisibility());
        assertEquals("骑行中...", Ride.text(home, R.id.txt_ride_state));
    }

    /** Ride minutes round up, and under 30 s the ride shows 0 minutes and costs nothing yet. */
    @Test
    public void rideMinutesRoundUp() throws Exception {
        restore("6601000001", 0, 0, false);
        int[][] cases = {{10, 0}, {45, 1}, {100, 2}, {125, 3}};
        for (int[] c : cases) {
            LoginUtils.setUnlockTime(System.currentTimeMillis() / 1000 - c[0]);
            StandIns.waitFor(c[0] + " s", () -> ("" + c[1]).equals(Ride.text(home, R.id.txt_ride_time)));
        }
        LoginUtils.setUnlockTime(System.currentTimeMillis() / 1000 - 10);
        StandIns.waitFor("no fee", () -> "0.0".equals(Ride.text(home, R.id.txt_ride_cash)));
        // a minute costs the minimum fee of 1.0
        LoginUtils.setUnlockTime(System.currentTimeMillis() / 1000 - 45);
        StandIns.waitFor("minimum fee", () -> "1.0".equals(Ride.text(home, R.id.txt_ride_cash)));
    }

    /** A ride restored while temporarily locked shows so; continue and temporary lock switch the panel and the lock server's ride. */
    @Test
    public void temporaryLockAndContinue() throws Exception {
        State.Order order = restore("6601000002", 60, 0, true);
        // the range clamps at 0 below 43500 mV
        assertEquals("可骑行约0.0公里", Ride.text(home, R.id.tv_plan_km));
        StandIns.waitFor("temporarily locked", () -> "临时锁车中...".equals(Ride.text(home, R.id.txt_ride_state)));
        assertEquals("继续骑行", Ride.text(home, R.id.btn_quick_start));
        home.findViewById(R.id.iv_start).performClick();
        StandIns.waitFor("riding", () -> "骑行中...".equals(Ride.text(home, R.id.txt_ride_state)));
        assertEquals("临时锁车", Ride.text(home, R.id.btn_quick_start));
        assertEquals(false, order.paused);
        home.findViewById(R.id.iv_start).performClick();
        StandIns.waitFor("temporarily locked", () -> "临时锁车中...".equals(Ride.text(home, R.id.txt_ride_state)));
        assertEquals(true, order.paused);
    }
}
