/*
 * Drives the maintenance screens under Robolectric by building activities, clicking views and
 * following the intents each click starts. `click` idles the main looper after each click so that
 * posted work has finished before anything is checked. `open` builds the next activity from the
 * intent that was actually started, and results travel back to the caller through `receiveResult`.
 * `servers` logs in a rider number before every test, so tests that need the operator view call
 * `operatorLogin` first to replace that session. Which tab is on screen is read from the fragment
 * manager by tag through `shown`.
 */
package cn.ixlelor.tage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixlelor.tage.activity.SearchPositionActivity;
import cn.ixlelor.tage.activity.SimpleInputActivity;
import cn.ixlelor.tage.activity.account.LoginActivity;
import cn.ixlelor.tage.activity.maintain.MaintainActivity;
import cn.ixlelor.tage.activity.maintain.StaffActivity;
import cn.ixlelor.tage.activity.profile.UserCenterActivity;
import cn.ixlelor.tage.component.Custom_UserinfoClickBtn;
import cn.ixlelor.tage.http.bean.User;
import cn.ixlelor.tage.utils.LoginUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the maintenance staff screens. */
@RunWith(RobolectricTestRunner.class)
public class MaintainTest {
    /**
     * `operatorLogin` looks up this key in `StandIns.state.codes` to read the issued SMS code,
     * then waits until the logged-in user type is `User.OPERATION`.
     */
    private static final String OPERATOR = "13900009001";

    /**
     * Runs before every test, so each one starts with StandIns running and rider 13900001001
     * logged in; `riderSeesNoMaintainRow` depends on that rider session.
     */
    @Before
    public void servers() throws Exception {
        StandIns.start();
        StandIns.login("13900001001");
    }

    /**
     * Clicks the view with this id, then idles the main looper so that handlers and fragment
     * transactions posted by the click have run before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next intent the activity started, checks that it targets class `c`, and builds
     * that activity from the same intent so its extras reach it; this fails if the click launched
     * another class or nothing at all.
     */
    private static <T extends Activity> T open(Activity from, Class<T> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * True only if a fragment with this tag is attached and visible, so a tab fragment that is
     * added but hidden counts as not shown.
     */
    private static boolean shown(MaintainActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    /** Logs the operator of the stand-in's data in through LoginActivity, with the SMS code the backend issued. */
    private static void operatorLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_mobile)).setText(OPERATOR);
        // The code request is asynchronous, so the test polls the backend's code table instead of
        // reading the field straight away.
        click(login, R.id.bt_get_code);
        StandIns.waitFor("code sent", () -> StandIns.state.codes.containsKey(OPERATOR));
        ((EditText) login.findViewById(R.id.edit_code)).setText(StandIns.state.codes.get(OPERATOR));
        // Login counts as done only when `LoginUtils` reports the operator type; the maintain
        // row's visibility in the tests below depends on that type.
        click(login, R.id.btn_login);
        StandIns.waitFor("logged in", () -> LoginUtils.isLogin() && LoginUtils.getUserType() == User.OPERATION);
    }

    @Test
    public void riderSeesNoMaintainRow() {
        // With only the rider from `servers` logged in, the maintain row stays GONE.
        UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
        assertEquals(View.GONE, centre.findViewById(R.id.bt_maintain).getVisibility());
    }

    @Test
    public void tabsSwitchAndThePickedPositionReachesIssueBike() throws Exception {
        operatorLogin();
        UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.bt_maintain).getVisibility());
        click(centre, R.id.bt_maintain);
        MaintainActivity maintain = open(centre, MaintainActivity.class);
        // `ISSUE_BIKE` is the tab shown when the screen first opens.
        assertTrue(shown(maintain, MaintainActivity.ISSUE_BIKE));

        click(maintain, R.id.radio_task);
        assertTrue(shown(maintain, MaintainActivity.MAINTAIN_TASK));
        assertFalse(shown(maintain, MaintainActivity.ISSUE_BIKE));
        RecyclerView tasks = maintain.findViewById(R.id.recy_task);
        // Once shown, the task tab's list holds three rows.
        assertEquals(3, tasks.getAdapter().getItemCount());
        click(maintain, R.id.radio_issue);
        assertTrue(shown(maintain, MaintainActivity.ISSUE_BIKE));
        assertFalse(shown(maintain, MaintainActivity.MAINTAIN_TASK));

        // The right header button launches `SearchPositionActivity`; the request intent is kept so
        // the result can be handed back with `receiveResult`.
        click(maintain, R.id.topview_right_layout);
        Intent request = shadowOf(maintain).getNextStartedActivity();
        SearchPositionActivity search = Robolectric.buildActivity(SearchPositionActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("武林广场");
        RecyclerView places = search.findViewById(R.id.recy_position);
        // Place tips arrive asynchronously; waiting for both an item count and laid-out children
        // makes sure `getChildAt(0)` is not null before it is clicked.
        StandIns.waitFor("place tips", () -> places.getAdapter().getItemCount() > 0 && places.getChildCount() > 0);
        // Picking a place finishes the search screen with a result, and `receiveResult` passes
        // that code and intent to the maintain screen, which shows the coordinates in
        // `txt_position`.
        places.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        shadowOf(maintain).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("30.2718,120.1636", ((TextView) maintain.findViewById(R.id.txt_position)).getText().toString());
    }

    /** Recreated (e.g. turned), the screen takes back the fragments the system restored instead of adding a second pair. */
    @Test
    public void aRecreatedScreenKeepsOneFragmentATab() {
        // `setup` runs create, start and resume; clicking `radio_task` before recreating means the
        // saved state holds the task tab.
        ActivityController<MaintainActivity> controller = Robolectric.buildActivity(MaintainActivity.class).setup();
        click(controller.get(), R.id.radio_task);
        // `recreate` destroys the activity and rebuilds it from saved state; a count of exactly
        // two fragments afterwards means no tab fragment was added twice.
        MaintainActivity maintain = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, maintain.getSupportFragmentManager().getFragments().size());
        // Switching tabs after recreation must act on the restored fragments: the issue tab shows
        // and the task tab hides.
        click(maintain, R.id.radio_issue);
        assertTrue(shown(maintain, MaintainActivity.ISSUE_BIKE));
        assertFalse(shown(maintain, MaintainActivity.MAINTAIN_TASK));
    }

    @Test
    public void staffPageShowsTheNewMobile() throws Exception {
        MaintainActivity maintain = Robolectric.setupActivity(MaintainActivity.class);
        // The left header button opens `StaffActivity`.
        click(maintain, R.id.topview_left_layout);
        StaffActivity staff = open(maintain, StaffActivity.class);
        click(staff, R.id.bt_mobile);
        Intent request = shadowOf(staff).getNextStartedActivity();
        // The input screen is asked for with type 2; because `getIntExtra` defaults to 0, a
        // missing extra fails this check.
        assertEquals(2, request.getIntExtra("type", 0));
        SimpleInputActivity input = Robolectric.buildActivity(SimpleInputActivity.class, request).setup().get();
        ((EditText) input.findViewById(R.id.edit_input)).setText("13912345678");
        click(input, R.id.bt_confirm);
        // `receiveResult` passes `SimpleInputActivity`'s result code and intent to
        // `StaffActivity`, which must then show the new value on the `bt_mobile` row.
        shadowOf(staff).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("13912345678", ((Custom_UserinfoClickBtn) staff.findViewById(R.id.bt_mobile)).getValue());
    }
}
