/*
 * Robolectric tests of the fault-report screen, run for a logged-in user: each test fills
 * ReportFaultActivity's fields, adds photos through ImageSelectActivity and checks either the
 * fault the backend state kept or the toast that refused it. openPicker taps the report's add
 * tile, records the launch intent in pick and builds the picker from it. returnPicked then hands
 * the picker's result back under that same intent, so openPicker must come before each
 * returnPicked. Gallery serves the picker six images when a test registers it.
 */
package cn.ixlelor.tage;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.ixlelor.picker.ImageSelectActivity;
import cn.ixlelor.tage.activity.about.ReportFaultActivity;
import standin.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportFaultTest {
    private ReportFaultActivity report;
    /**
     * Launch intent of the most recent picker; returnPicked passes it to receiveResult so the
     * report treats the result as the answer to its own request.
     */
    private Intent pick;

    @Before
    public void loggedIn() throws Exception {
        StandIns.start();
        StandIns.login("13800000014");
        // Camera permission is granted before the activity is built, so the picker's camera item
        // can start a capture instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        report = Robolectric.buildActivity(ReportFaultActivity.class).setup().get();
    }

    /** A reason, a description, a bike code and two photos taken with the picker's camera item go to the backend, which keeps them. */
    @Test
    public void reportWithTwoCameraPhotos() throws Exception {
        holder(report, R.id.recy_reason, 1).itemView.findViewById(R.id.txt_reason).performClick();
        ((EditText) report.findViewById(R.id.edit_problem)).setText("刹车拉不动");
        ((EditText) report.findViewById(R.id.edit_bike_code)).setText("6601000002");
        List<byte[]> photos = new ArrayList<>();
        // Two rounds, because the report refuses fewer than two photos (see the second test).
        for (int i = 0; i < 2; i++) {
            ImageSelectActivity picker = openPicker();
            grid(picker).getChildAt(0).findViewById(R.id.img_picture).performClick(); // the camera item
            Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
            // The shade index makes the two photos differ: round 0 fills 0xFF000000, round 1 fills
            // 0xFF000000 | 0x404040 = 0xFF404040.
            photos.add(shoot(picker, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), i));
            // The picker gets the camera result first; it has to have finished by the time
            // returnPicked asserts isFinishing.
            shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
            returnPicked(picker);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        submit();
        // The upload completes asynchronously, so the test waits until the report closes itself
        // before reading the backend.
        StandIns.waitFor("report", report::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        // The newest fault is at the end of the list; only this test's submit added one.
        State.Fault fault = StandIns.state.faults.get(StandIns.state.faults.size() - 1);
        assertEquals(2, fault.reason);
        assertEquals("刹车拉不动", fault.explain);
        assertEquals("6601000002", fault.bikeId);
        assertEquals(2, fault.images.size());
        assertArrayEquals(photos.get(0), fault.images.get(0));
        assertArrayEquals(photos.get(1), fault.images.get(1));
    }

    /** A short bike code and fewer than two photos are refused with the app's messages; nothing is sent. */
    @Test
    public void shortBikeCodeAndFewerThanTwoPhotos() throws Exception {
        int faults = StandIns.state.faults.size();
        ((EditText) report.findViewById(R.id.edit_problem)).setText("车铃不响");
        ((EditText) report.findViewById(R.id.edit_bike_code)).setText("660100000");
        submit();
        assertEquals("请输入正确的车辆编号", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.edit_bike_code)).setText("6601000001");
        submit();
        assertEquals("请至少上传2张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!report.isFinishing() && StandIns.state.faults.size() == faults);
    }

    /**
     * The picker takes at most as many images as the report still lacks of five (the camera item too is refused at the limit),
     * the report's add tile refuses a sixth, and with one place left the picker is a single choice that returns at once.
     */
    @Test
    public void pickerCountLimitAndSingleChoice() throws Exception {
        // Registers Gallery under the MediaStore authority, so the picker's image query is
        // answered from its six rows.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        ImageSelectActivity picker = openPicker();
        GridView grid = grid(picker);
        for (int i = 1; i <= 6; i++) grid.getChildAt(i).findViewById(R.id.img_picture).performClick();
        grid.getChildAt(0).findViewById(R.id.img_picture).performClick();
        // At the limit, the camera item starts nothing.
        assertEquals(null, shadowOf(picker).getNextStartedActivityForResult());
        picker.findViewById(R.id.topview_right_layout).performClick();
        List<String> picked = returnPicked(picker);
        assertEquals(Gallery.paths().subList(0, 5), picked);
        // Position 0 of the image list is the add tile; with five images it shows the limit toast.
        holder(report, R.id.recy_img, 0).itemView.performClick();
        assertEquals("最多上传5张图片", ShadowToast.getTextOfLatestToast());

        // Deleting one of the five images leaves exactly one free place.
        holder(report, R.id.recy_img, 1).itemView.findViewById(R.id.img_delete).performClick();
        picker = openPicker();
        assertEquals(View.GONE, grid(picker).getChildAt(1).findViewById(R.id.img_check).getVisibility());
        // Child 6 is the last image; newest-first order gives paths().get(5), which is IMG_1.
        grid(picker).getChildAt(6).findViewById(R.id.img_picture).performClick();
        assertEquals(Gallery.paths().get(5), returnPicked(picker).get(0));
    }

    /** Taps report; idles so that ButterKnife takes the next tap. */
    private void submit() {
        report.findViewById(R.id.btn_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageSelectActivity openPicker() throws Exception {
        holder(report, R.id.recy_img, 0).itemView.performClick();
        pick = shadowOf(report).getNextStartedActivityForResult().intent;
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        // Idling lets the picker fill its grid before the caller reads its children.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** Hands the picker's result back to the report screen; returns the paths it carried. */
    private List<String> returnPicked(ImageSelectActivity picker) {
        assertTrue(picker.isFinishing());
        Intent data = shadowOf(picker).getResultIntent();
        shadowOf(report).receiveResult(pick, shadowOf(picker).getResultCode(), data);
        return data.getStringArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
    }

    private static GridView grid(Activity picker) {
        return picker.findViewById(R.id.grid_picture);
    }

    private static RecyclerView.ViewHolder holder(Activity activity, int list, int position) {
        // findViewHolderForAdapterPosition returns only holders that have been laid out, so
        // pending layout passes on the main looper run first.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    /** The camera app: writes a photo where the picker asked; returns its bytes. */
    private static byte[] shoot(Activity picker, Uri output, int shade) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | shade * 0x404040);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            out.write(jpeg.toByteArray());
        }
        return jpeg.toByteArray();
    }

    /** The device's media store: six images, newest first. */
    public static class Gallery extends ContentProvider {
        static List<String> paths() {
            List<String> paths = new ArrayList<>();
            // Loops from 6 down to 1, so index 0 is IMG_6 and index 5 is IMG_1, matching the
            // newest-first order of query.
            for (int i = 6; i >= 1; i--) paths.add(RuntimeEnvironment.getApplication().getCacheDir() + "/IMG_" + i + ".jpg");
            return paths;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every row supplies two values, an id from 6 down to 1 and its path;
            // MatrixCursor.addRow rejects a row whose length differs from the projection's, so the
            // picker must request exactly two columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < 6; i++) cursor.addRow(new Object[]{6 - i, paths().get(i)});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
