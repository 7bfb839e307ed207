/*
 * Seeds a rider's ride history in `StandIns.state`, then checks `MyRouteActivity`'s paged list and
 * `RideResultActivity`'s detail for the newest ride. Thirteen closed orders give a first page of
 * twelve and a second page of one. The last order gets a track point, so the detail map has a
 * start and an end to frame.
 */
package cn.ixlelor.tage;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.ixlelor.tage.activity.profile.MyRouteActivity;
import cn.ixlelor.tage.activity.profile.RideResultActivity;
import cn.ixlelor.tage.activity.profile.UserCenterActivity;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRouteTest {

    @Before
    public void servers() throws Exception {
        StandIns.start();
    }

    /** My routes lists the user's rides from the backend, loads the next page at the end of the list, and a ride opens its detail. */
    @Test
    public void routesLoadMoreAndOpenDetail() throws Exception {
        State.User user = StandIns.login("13800000012");
        State.Bike bike = StandIns.state.bikeByBikeId("6601000001");
        // Start time is one day back, in seconds; order i opens at start + 600·i and closes 125
        // seconds later, so the rides never overlap and each lasts 2 minutes 5 seconds.
        int start = (int) (System.currentTimeMillis() / 1000) - 86400;
        State.Order last = null;
        for (int i = 0; i < 13; i++) {
            last = StandIns.state.openOrder(user, bike, start + i * 600);
            StandIns.state.closeOrder(last, bike.lat, bike.lon, start + i * 600 + 125);
        }
        // the last ride ends south-west of where it began
        StandIns.state.addTrackPoint(last, bike.lat - 0.01, bike.lon - 0.01, 0);
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.bt_route).performClick();
        MyRouteActivity routes = Robolectric.buildActivity(MyRouteActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView list = routes.findViewById(R.id.recy_route);
        StandIns.waitFor("first page", () -> list.getAdapter() != null);
        // Twelve rides from the first page plus one extra row.
        assertEquals(12 + 1, list.getAdapter().getItemCount());

        // Scrolling to the last row triggers loading of the next page; `idleFor` advances the main
        // looper two seconds so the smooth scroll can finish.
        list.smoothScrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page adds the thirteenth ride, and the extra row stays.
        StandIns.waitFor("second page", () -> list.getAdapter().getItemCount() == 13 + 1);

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 holds the last order opened, so the list runs newest first.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("车辆编号:6601000001", ((TextView) first.itemView.findViewById(R.id.txt_bike_code)).getText().toString());
        // 125 seconds shows as 3 minutes, so a part minute is counted as a whole one.
        assertEquals("3分钟", ((TextView) first.itemView.findViewById(R.id.txt_time_long)).getText().toString());
        first.itemView.performClick();
        Intent detail = shadowOf(routes).getNextStartedActivity();
        // The row's intent carries the `orderId` that `RideResultActivity` loads.
        assertEquals(last.orderId, detail.getStringExtra("orderId"));

        RideResultActivity result = Robolectric.buildActivity(RideResultActivity.class, detail).setup().get();
        TextView cash = result.findViewById(R.id.txt_ride_cash);
        // The fare text appears only after the detail request is answered.
        StandIns.waitFor("ride detail", () -> cash.getText().toString().equals("¥1.0"));
        // the camera takes in the start and the end
        CameraPosition camera = ((AMap) ReflectionHelpers.getField(result, "aMap")).getCameraPosition();
        // The start is the bike position and the end lies 0.01 lower in both coordinates, so the
        // centre is their midpoint, 0.005 off on each axis; the zoom must also be a real number.
        assertEquals(bike.lat - 0.005, camera.target.latitude, 1e-5);
        assertEquals(bike.lon - 0.005, camera.target.longitude, 1e-5);
        assertFalse(Float.isNaN(camera.zoom));
    }
}
