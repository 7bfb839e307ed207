/*
 * Drives login and start-up routing through the real activities, against the backend and lock
 * server brought up by StandIns. Instead of following intents, it reads what each screen started
 * from that screen's shadow. The servers method clears the first-run flag and logs out, so each
 * test starts logged out and past the intro unless it changes either. closeHome destroys any Home
 * and waits until the ProtocolClient singleton is no longer alive. Home is always built through
 * startHome, which listens on the EventBus for the lock server's Ping and QueryOrder replies.
 */
package cn.ixlelor.tage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.UnknownHostException;
import java.time.Duration;

import cn.ixlelor.netty.ProtocolClient;
import cn.ixlelor.tage.activity.GalleryImageActivity;
import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.SplashActivity;
import cn.ixlelor.tage.activity.about.SettingActivity;
import cn.ixlelor.tage.activity.account.LoginActivity;
import cn.ixlelor.tage.eventbus.EventNettyNotify;
import cn.ixlelor.tage.eventbus.EventPing;
import cn.ixlelor.tage.eventbus.EventQueryOrder;
import cn.ixlelor.tage.utils.LoginUtils;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the start routing, logging in with an SMS code, and the forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800138000";
    /**
     * Set by startHome so closeHome can destroy whatever Home a test opened; it stays null in
     * tests that never open Home.
     */
    private ActivityController<HomeActivity> home;

    /** what the lock server answered to Home */
    public static class Answers {
        /**
         * volatile because StandIns.waitFor polls these flags from the test thread while the
         * events that set them may be posted elsewhere.
         */
        volatile boolean ping, queryOrder, invreq;

        @Subscribe
        public void onEvent(EventPing e) {
            ping = true;
        }

        @Subscribe
        public void onEvent(EventQueryOrder e) {
            queryOrder = true;
        }

        @Subscribe
        public void onEvent(EventNettyNotify e) {
            // Uses |= so a single notify of type 3 keeps the flag set even when later notifies of
            // other types arrive.
            invreq |= e.notifyType == 3;
        }
    }

    @Before
    public void servers() throws Exception {
        StandIns.start();
        // With the flag cleared and no session, SplashActivity routes to login, which launch()
        // relies on.
        LoginUtils.addFirstRunState(false);
        LoginUtils.exitLogin();
    }

    @After
    public void closeHome() throws Exception {
        // home is null in tests that never opened Home.
        if (home != null) home.pause().stop().destroy();
        // ProtocolClient is a singleton whose connection outlives the activity, so the wait keeps
        // the next test from finding this connection still alive.
        ProtocolClient.getInstance().disconnect();
        StandIns.waitFor("netty closed", () -> !ProtocolClient.getInstance().isAlive());
    }

    /**
     * Expected toast texts are read from the app's resources rather than written out.
     */
    private static String toast(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts Home as the intent asks and waits for the lock server's Ping and QueryOrder answers. */
    private HomeActivity startHome(Intent intent, boolean answered) throws Exception {
        Answers answers = new Answers();
        // The listener is registered before the activity is built so replies sent during setup are
        // not missed, and it is unregistered whether or not a wait was asked for.
        EventBus.getDefault().register(answers);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Callers pass false when the lock server is expected to refuse the session, since these
        // replies would then never arrive.
        if (answered) StandIns.waitFor("Ping and QueryOrder answered", () -> answers.ping && answers.queryOrder);
        EventBus.getDefault().unregister(answers);
        return home.get();
    }

    @Test
    public void loginWithTheIssuedSmsCodeOpensHomeConnectedToTheLockServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_mobile, PHONE);
        StandIns.click(login.findViewById(R.id.bt_get_code));
        // The issued code is read only after the success toast shows the backend answered.
        StandIns.waitFor("code sent", () -> toast(R.string.get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.edit_code, StandIns.state.codes.get(PHONE));
        StandIns.click(login.findViewById(R.id.btn_login));
        // A one-element array lets the waitFor lambda hand the found intent out to the test.
        Intent[] next = new Intent[1];
        // started consumes intents as it scans, so each poll continues where the last one stopped.
        StandIns.waitFor("Home started", () -> (next[0] = started(login, HomeActivity.class)) != null);
        State.User user = StandIns.state.userByMobile(PHONE);
        assertTrue(LoginUtils.isLogin());
        assertEquals(user.sessionKey, LoginUtils.getSessionKey());
        assertEquals(PHONE, LoginUtils.getMobile());
        assertEquals(StandIns.lock.getPort() + "", LoginUtils.getPort());
        // Home is built from the very intent login started and must get Ping and QueryOrder back
        // over the port stored above.
        startHome(next[0], true);
    }

    @Test
    public void theIntroStartButtonOpensLoginFromTheFirstPage() throws Exception {
        LoginUtils.addFirstRunState(true);
        GalleryImageActivity intro = Robolectric.buildActivity(GalleryImageActivity.class).setup().get();
        StandIns.click(intro.findViewById(R.id.btn_start));
        // The start button opens login from the first page, without paging to the end, and clears
        // the first-run flag.
        assertNotNull(started(intro, LoginActivity.class));
        assertFalse(LoginUtils.isFirstRun());
    }

    @Test
    public void theLauncherShowsTheIntroOnceThenLoginOrHome() throws Exception {
        LoginUtils.addFirstRunState(true);
        assertEquals(GalleryImageActivity.class.getName(), launch().getComponent().getClassName());
        GalleryImageActivity intro = Robolectric.buildActivity(GalleryImageActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.image_pager);
        // Paging to the last page and letting 500 ms of main-looper time pass is enough for the
        // intro to start login with no button pressed.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(started(intro, LoginActivity.class));
        assertFalse(LoginUtils.isFirstRun());
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // Only a stored session changes the launcher's target from login to Home.
        State.User user = StandIns.login(PHONE);
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
        // logging out in the settings ends the session: the next start opens login
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        StandIns.click(setting.findViewById(R.id.bt_logout));
        StandIns.waitFor("logout", () -> setting.isFinishing());
        assertEquals(toast(R.string.setting_logout_success), ShadowToast.getTextOfLatestToast());
        // Login is started with NEW_TASK and CLEAR_TASK so it replaces the whole task, and the
        // backend has dropped the session key.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(setting, LoginActivity.class).getFlags());
        assertNull(user.sessionKey);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** starts the launcher and returns what it opens */
    private static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SplashActivity must finish during setup; the single intent it started tells where it
        // routed.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void loginChecksThePhoneAndTheCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIns.click(login.findViewById(R.id.bt_get_code));
        // Without a phone number, asking for a code is refused before any request is sent.
        assertEquals(toast(R.string.check_mobile), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_mobile, PHONE);
        StandIns.click(login.findViewById(R.id.btn_login));
        // An empty code and then a three-digit code are refused with different messages.
        assertEquals(toast(R.string.code_not_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_code, "123");
        StandIns.click(login.findViewById(R.id.btn_login));
        assertEquals(toast(R.string.code_error_msg), ShadowToast.getTextOfLatestToast());
        // a code the backend did not issue to this phone
        StandIns.state.newCode(PHONE);
        type(login, R.id.edit_code, "0000");
        StandIns.click(login.findViewById(R.id.btn_login));
        StandIns.waitFor("wrong code answer", () -> toast(R.string.err_sms_code).equals(ShadowToast.getTextOfLatestToast()));
        // No Home was started and no session was stored.
        assertNull(started(login, HomeActivity.class));
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void errorCodesShowTheirTexts() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Messages take the form code&text; -46 shows the app's own phone-error string rather than
        // the text after the separator.
        login.onAfter(null, new IllegalStateException("-46&手机号码有误"));
        assertEquals(toast(R.string.err_phone), ShadowToast.getTextOfLatestToast());
        // A network failure shows the no-network text.
        login.onAfter(null, new UnknownHostException("bike-api"));
        assertEquals(toast(R.string.network_state_no), ShadowToast.getTextOfLatestToast());
        // a code without a text of its own shows nothing
        int shown = ShadowToast.shownToastCount();
        // -99 has no text of its own, so the number of toasts shown must stay the same.
        login.onAfter(null, new IllegalStateException("-99&x"));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void anUnknownSessionOrErrInvreqSendsTheUserBackToLogin() throws Exception {
        // -3: the backend no longer knows the user, so Home's next request (on resume) answers -3
        State.User user = StandIns.login(PHONE);
        HomeActivity activity = startHome(new Intent(), true);
        // Removes the user while holding the lock on StandIns.state, so the change does not
        // interleave with other code holding that lock.
        synchronized (StandIns.state) {
            StandIns.state.users.remove(user);
        }
        // A pause and resume makes Home send its next request, which the backend now answers with
        // -3.
        home.pause().resume();
        StandIns.waitFor("re-login on -3", () -> reloginStarted(activity));
        assertEquals(toast(R.string.err_session), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtils.isLogin());
        // Called by hand to disconnect the first session before the second half; @After runs it
        // again at the end.
        closeHome();

        // ERR_INVREQ: the same phone logged in elsewhere, so the lock server refuses this session
        StandIns.login(PHONE);
        // The app keeps the session from StandIns.login while State.login issues a newer one for
        // the same phone on the backend.
        StandIns.state.login(PHONE);
        // Reset so the toast check below sees only what this second half shows.
        ShadowToast.reset();
        Answers answers = new Answers();
        // A listener of its own is needed because startHome unregisters its listener before
        // returning, while the type-3 notify may arrive during the wait below.
        EventBus.getDefault().register(answers);
        HomeActivity second = startHome(new Intent(), false);
        StandIns.waitFor("re-login on ERR_INVREQ", () -> reloginStarted(second));
        EventBus.getDefault().unregister(answers);
        assertTrue(answers.invreq);
        // ERR_INVREQ sends the user to login without the -3 session text.
        assertNotEquals(toast(R.string.err_session), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtils.isLogin());
    }

    private static boolean reloginStarted(Activity activity) {
        Intent login = started(activity, LoginActivity.class);
        // Any login intent found must carry NEW_TASK and CLEAR_TASK; the assertion fails inside
        // the wait if it does not.
        if (login != null) assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        return login != null;
    }

    /** the next activity of that class the activity started, or null */
    private static Intent started(Activity activity, Class<?> c) {
        Intent next;
        // Each call consumes the started intents it passes over, so a later call never sees them
        // again.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Intents with no component, such as implicit ones, are skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(c.getName())) return next;
        }
        return null;
    }
}
