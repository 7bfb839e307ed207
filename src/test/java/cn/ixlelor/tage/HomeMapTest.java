package cn.ixlelor.tage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.SearchPositionActivity;
import cn.ixlelor.tage.http.bean.PositionRecord;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.netty.ProtocolClient;

import com.amap.api.fence.GeoFenceClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home map (jobs 3 and 4) and the network-state receiver, from HomeActivity started logged in against the stand-ins, with
 * GPS fixes fed to the AMap location client through the host's LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {
    /** where the fixes are fed: between the stand-in's bikes in Hangzhou */
    private static final double LAT = 30.2742, LON = 120.1552;

    private Application app;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private AMap map;
    private State.User user;
    private static int users;

    @Before
    public void startHome() throws Exception {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // a user of its own, with its own session and unread messages
        user = StandIns.login("138000004" + (10 + users++));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        map = ((MapView) home.findViewById(R.id.map)).getMap();
        fixesUntil("bikes around the first fix", () -> bikeMarkers().size() > 0 && ProtocolClient.getInstance().isAlive());
    }

    @After
    public void stopHome() {
        controller.pause().stop().destroy();
    }

    /**
     * The first fix loads the bikes around it and the parking areas, stores the agent's rates and phone; the badge shows the unread
     * count; the usage dialog shows.
     */
    @Test
    public void firstFixLoadsBikesAreasAgentAndBadge() throws Exception {
        StandIns.waitFor("parking areas", () -> areas().size() == 2);
        assertEquals(6, bikeMarkers().size());
        assertEquals("4001006601", LoginUtils.getAndroidTel());
        assertEquals("6601", LoginUtils.getPlatformId());
        assertEquals("0.5:0.1:1.0", LoginUtils.getChargingRules());
        TextView count = home.findViewById(R.id.tv_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
        // the scan button sits at the bottom, below the promotion bar
        int[] unlock = new int[2], huodong = new int[2];
        home.findViewById(R.id.bt_unlock).getLocationInWindow(unlock);
        View bar = home.findViewById(R.id.ll_huodong);
        bar.getLocationInWindow(huodong);
        assertTrue(unlock[1] >= huodong[1] + bar.getHeight());
        // the fix is shifted by AMap (GCJ-02) about 500 m
        assertTrue(AMapUtils.calculateLineDistance(HomeActivity.currentPoint, new LatLng(LAT, LON)) < 1000);

        // the usage dialog shows at the start, closes, and its entry shows it again
        Dialog usage = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.vp_img) != null) usage = d;
        assertTrue(usage.isShowing());
        usage.findViewById(R.id.tv_finish).performClick();
        assertFalse(usage.isShowing());
        StandIns.click(home.findViewById(R.id.ll_shuoming));
        assertTrue(usage.isShowing());
    }

    /** Which marker each bike type gets: 0 (temporarily locked) red, 1 rideable, 2 problem bike. */
    @Test
    public void eachBikeTypeGetsItsMarker() throws Exception {
        StandIns.state.bikes.get(1).state = 0;
        StandIns.click(home.findViewById(R.id.bt_position));
        StandIns.waitFor("the temporarily locked bike", () -> markerOf("6601000002") != null
                && sameIcon(markerOf("6601000002"), R.mipmap.marker_hong));
        assertTrue(sameIcon(markerOf("6601000001"), R.mipmap.pro_img_bike_marker));
        assertTrue(sameIcon(markerOf("6601000003"), R.mipmap.pro_img_bike_marker2));
        assertFalse(sameIcon(markerOf("6601000001"), R.mipmap.pro_img_bike_marker2));
    }

    /** Tapping a bike marker shows its number and range; its ring sends FindBike for that bike; its route icon draws a walking route. */
    @Test
    public void tapBikeRingsAndRoutesToIt() throws Exception {
        State.Bike bike = StandIns.state.bikeByBikeId("6601000004");
        tap(markerOf("6601000004"));
        TextView content = home.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString(), content.getText().toString().contains("6601000004"));
        assertTrue(content.getText().toString(), content.getText().toString().contains("55.0公里"));

        StandIns.click(home.findViewById(R.id.gif));
        StandIns.waitFor("FindBike at the lock server", () -> bike.rings == 1);

        StandIns.click(home.findViewById(R.id.iv_daohang));
        StandIns.waitFor("walking route", () -> overlays("polylines", Polyline.class).size() == 1);
        List<LatLng> path = get(get(overlays("polylines", Polyline.class).get(0), "options"), "points");
        assertEquals(HomeActivity.currentPoint.latitude, path.get(0).latitude, 1e-9);
        assertEquals(bike.lat, path.get(path.size() - 1).latitude, 1e-6);
        assertEquals(bike.lon, path.get(path.size() - 1).longitude, 1e-6);
        assertEquals(View.GONE, home.findViewById(R.id.img_center_map).getVisibility());

        // a tap on the map clears the route
        tapAt(10, 10);
        assertEquals(0, overlays("polylines", Polyline.class).size());
    }

    /** The ring sends at most three FindBike a minute, and none while the last ring's 2 s run (such a tap still counts). */
    @Test
    public void ringAtMostThreeTimesAMinute() throws Exception {
        State.Bike bike = StandIns.state.bikeByBikeId("6601000001");
        tap(markerOf("6601000001"));
        View gif = home.findViewById(R.id.gif);
        gif.performClick();
        StandIns.waitFor("first ring", () -> bike.rings == 1);
        gif.performClick(); // still ringing
        Thread.sleep(2500);
        gif.performClick();
        StandIns.waitFor("second ring", () -> bike.rings == 2);
        Thread.sleep(2500);
        gif.performClick(); // the fourth tap within the minute
        Thread.sleep(500);
        assertEquals(2, bike.rings);
    }

    /** Moving the map over 500 m from where bikes were last fetched fetches them again; less does not. */
    @Test
    public void movingOver500mRefetchesBikes() throws Exception {
        int before = bikeMarkers().size();
        StandIns.state.bikeByBikeId("6601000006").state = 3; // now in use: a new fetch leaves it out
        LatLng centre = map.getCameraPosition().target;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centre.latitude, centre.longitude + 0.0045), 14)); // ~430 m
        Thread.sleep(1000);
        StandIns.waitFor("no new fetch", () -> true);
        assertEquals(before, bikeMarkers().size());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centre.latitude, centre.longitude + 0.0055), 14)); // ~530 m
        StandIns.waitFor("new fetch", () -> bikeMarkers().size() == before - 1);

        // the re-centre button flies back to the location
        StandIns.click(home.findViewById(R.id.bt_position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(AMapUtils.calculateLineDistance(map.getCameraPosition().target, HomeActivity.currentPoint) < 1);
    }

    /** The service area's fence from the backend is added to the fence client for a new gid only, the gid is stored and the new fence drawn. */
    @Test
    public void serviceFenceAddedForNewGidOnlyAndDrawn() throws Exception {
        GeoFenceClient client = get(home, "mGeoFenceClient");
        StandIns.answered("the first fix's answers");
        StandIns.waitFor("the service area's fence", () -> client.getAllGeoFence().size() == 1);
        assertEquals("S1", LoginUtils.getNearestGid());
        StandIns.click(home.findViewById(R.id.bt_position)); // the same gid again: no new fence
        StandIns.answered("the same gid again");
        assertEquals(1, client.getAllGeoFence().size());

        List<double[]> s2 = Arrays.asList(new double[]{30.24, 120.12}, new double[]{30.24, 120.19}, new double[]{30.31, 120.19}, new double[]{30.31, 120.12});
        StandIns.state.service.id = "S2";
        StandIns.state.service.points = s2;
        StandIns.click(home.findViewById(R.id.bt_position));
        StandIns.waitFor("the new gid's fence drawn", () -> fences().stream().anyMatch(fence -> {
            // AMap closes the fence's ring with its first point once it has checked a fix against it
            List<LatLng> points = get(get(fence, "options"), "points");
            boolean same = points.size() == s2.size() || points.size() == s2.size() + 1;
            for (int i = 0; same && i < points.size(); i++) {
                double[] point = s2.get(i % s2.size());
                same = Math.abs(points.get(i).latitude - point[0]) < 1e-9 && Math.abs(points.get(i).longitude - point[1]) < 1e-9;
            }
            return same;
        }));
        assertEquals(2, client.getAllGeoFence().size());
        assertEquals("S2", LoginUtils.getNearestGid());
    }

    /** A push with isInScope 1 shows the out-of-area popup, with 0 the location marker's window. */
    @Test
    public void inScopePushShowsPopupOrLocationWindow() throws Exception {
        StandIns.lock.pushInScope(user.uin, 1);
        StandIns.waitFor("out-of-area popup", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        TextView content = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.txt_content);
        assertEquals(app.getString(R.string.exceed_atlas), content.getText().toString());

        StandIns.lock.pushInScope(user.uin, 0);
        StandIns.waitFor("location marker's window", () -> findText(home.findViewById(R.id.map), HomeActivity.LOCATION_MARKER_FLAG) != null);
    }

    /** The search icon opens SearchPositionActivity; a picked tip comes back as "latlng", moves the map there and stays in the history. */
    @Test
    public void searchPositionReturnsPickedPointAndKeepsHistory() throws Exception {
        LoginUtils.clearPositionRecord();
        StandIns.click(home.findViewById(R.id.img_search));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchPositionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1005, started.requestCode);

        SearchPositionActivity search = Robolectric.buildActivity(SearchPositionActivity.class, started.intent).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("武林");
        RecyclerView list = search.findViewById(R.id.recy_position);
        StandIns.waitFor("tips", () -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.txt_location)).getText().toString().startsWith("武林广场"));
        list.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        LatLng picked = result.getParcelableExtra("latlng");
        assertEquals(30.2718, picked.latitude, 1e-9);
        assertEquals(120.1636, picked.longitude, 1e-9);
        ArrayList<PositionRecord> records = LoginUtils.getPositionRecord();
        assertEquals(1, records.size());
        assertEquals("武林广场", records.get(0).getName());

        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(picked.latitude, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(picked.longitude, map.getCameraPosition().target.longitude, 1e-9);

        // with nothing typed the history shows; a record picks its point, the last row clears them
        SearchPositionActivity again = Robolectric.buildActivity(SearchPositionActivity.class, started.intent).setup().get();
        RecyclerView history = again.findViewById(R.id.recy_position);
        StandIns.waitFor("history", () -> history.getChildCount() == 2);
        history.getChildAt(0).performClick();
        assertEquals(picked.latitude, ((LatLng) shadowOf(again).getResultIntent().getParcelableExtra("latlng")).latitude, 1e-9);
        history.getChildAt(1).findViewById(R.id.txt_location).performClick();
        assertNull(LoginUtils.getPositionRecord());
    }

    /** Losing the network shows the no-network toast. */
    @Test
    public void losingNetworkShowsNoNetworkToast() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.network_state_no), ShadowToast.getTextOfLatestToast());
    }

    /** A failed walking route search toasts AMap's text for its error code. */
    @Test
    public void routeSearchErrorToastsItsText() {
        home.onWalkRouteSearched(null, 1804);
        assertEquals("未知主机 - UnKnowHostException", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** feeds a GPS fix about once a second, running the main looper's clock along, until the condition holds */
    private void fixesUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (i % 20 == 0) {
                StandIns.gpsFix(LAT, LON);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** the bike markers (titled with their index in the fetched list) */
    private List<Marker> bikeMarkers() {
        List<Marker> bikes = new ArrayList<>();
        for (Marker m : overlays("markers", Marker.class)) {
            if (m.getTitle() != null && m.getTitle().matches("\\d+")) bikes.add(m);
        }
        return bikes;
    }

    private Marker markerOf(String bikeId) throws Exception {
        for (Marker m : bikeMarkers()) {
            State.Bike b = StandIns.state.bikeByBikeId(bikeId);
            if (Math.abs(m.getPosition().latitude - b.lat) < 1e-6 && Math.abs(m.getPosition().longitude - b.lon) < 1e-6) return m;
        }
        return null;
    }

    private boolean sameIcon(Marker marker, int mipmap) {
        Bitmap icon = get(marker.getOptions().getIcon(), "bitmap");
        return icon.sameAs(BitmapFactory.decodeResource(app.getResources(), mipmap));
    }

    /** the parking areas: polygons drawn green */
    private List<Polygon> areas() {
        List<Polygon> areas = new ArrayList<>();
        for (Polygon p : overlays("polygons", Polygon.class)) {
            if ((int) get(get(p, "options"), "fillColor") == Color.argb(30, 109, 220, 109)) areas.add(p);
        }
        return areas;
    }

    /** the geofences drawn from the GeoFenceClient */
    private List<Polygon> fences() {
        List<Polygon> fences = new ArrayList<>();
        for (Polygon p : overlays("polygons", Polygon.class)) {
            if ((int) get(get(p, "options"), "fillColor") == Color.argb(88, 201, 209, 240)) fences.add(p);
        }
        return fences;
    }

    /** the overlays the map stand-in keeps as data */
    private <T> List<T> overlays(String field, Class<T> type) {
        return new ArrayList<T>(HomeMapTest.<List<T>>get(map, field));
    }

    /** taps the middle of a marker's icon */
    private void tap(Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        tapAt(p.x, p.y - marker.getOptions().getIcon().getHeight() / 2);
    }

    private void tapAt(int x, int y) {
        MapView mapView = home.findViewById(R.id.map);
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** a field's value: the stand-ins keep as data what the real map draws */
    @SuppressWarnings("unchecked")
    private static <T> T get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
