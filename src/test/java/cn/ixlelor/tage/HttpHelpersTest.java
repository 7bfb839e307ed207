/*
 * Calls HttpConnect, ApacheHttpClientTest and two screens' error handlers directly, against the
 * backend that StandIns.start brings up before each test. The results are then checked in three
 * places: the backend's State, what LoginUtils stored, and the latest toast. Only
 * errorMessagesOfAnyFormAreShown builds an activity, and it does so only to call its handler.
 */
package cn.ixlelor.tage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixlelor.tage.activity.about.AboutActivity;
import cn.ixlelor.tage.fragment.MaintainFragment;
import cn.ixlelor.tage.http.ApacheHttpClientTest;
import cn.ixlelor.tage.http.HttpConnect;
import cn.ixlelor.tage.utils.LoginUtils;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 24: the plain HTTP helpers against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {
    /**
     * One number serves for the code request, the login and the userByMobile lookup, so all three
     * refer to the same backend user.
     */
    private static final String PHONE = "13900139000";

    @Before
    public void servers() throws Exception {
        // Runs before every test so each one finds the backend up; its data is read back through
        // StandIns.state.
        StandIns.start();
    }

    @Test
    public void httpConnectGetsACodeAndLogsIn() {
        HttpConnect connect = new HttpConnect();
        // getCode makes the backend record a code for PHONE, and login is then given exactly that
        // recorded code read from StandIns.state.codes.
        assertTrue(connect.getCode(PHONE));
        assertTrue(connect.login(PHONE, StandIns.state.codes.get(PHONE)));
        State.User user = StandIns.state.userByMobile(PHONE);
        // The expected values come from the backend's user record and the lock server's actual
        // port, so a successful login must have copied them into LoginUtils.
        assertEquals(user.sessionKey, LoginUtils.getSessionKey());
        assertEquals(user.uin, LoginUtils.getUIN());
        assertEquals("127.0.0.1", LoginUtils.getIP());
        assertEquals("" + StandIns.lock.getPort(), LoginUtils.getPort());
        assertEquals(PHONE, LoginUtils.getMobile());
    }

    @Test
    public void anErrorAnswerShowsItsMessage() {
        HttpConnect connect = new HttpConnect();
        // A refused request returns false and toasts the message the backend answered with.
        assertFalse(connect.getCode("123"));
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        // No code was requested for PHONE in this test, so this login is refused and toasts the
        // backend's code error.
        assertFalse(connect.login(PHONE, "0000"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apacheHttpClientTestReachesTheBackend() {
        // The user is made on the backend through State.login, with no HTTP login, just so a uin
        // exists to post.
        State.User user = StandIns.state.login(PHONE);
        ApacheHttpClientTest client = new ApacheHttpClientTest();
        String posted = client.HttpPost("" + user.uin);
        // The answer must carry this user's phone, which shows the backend resolved the posted
        // uin.
        assertTrue(posted, posted.contains("\"phone\":\"" + PHONE + "\""));
        // a GET names no id
        String got = client.HttpGet();
        // The expected answer is error code -12.
        assertTrue(got, got.contains("\"code\":-12"));
    }

    /** The screens' error handlers take an answer with an empty message, or a message with no code. */
    @Test
    public void errorMessagesOfAnyFormAreShown() {
        AboutActivity screen = Robolectric.setupActivity(AboutActivity.class);
        // A message with no code part falls back to the no-network text.
        screen.onAfter(null, new IllegalStateException("基类错误无法解析!"));
        assertEquals(screen.getString(R.string.network_state_no), ShadowToast.getTextOfLatestToast());
        // An error code followed by an empty message toasts an empty string rather than throwing.
        new MaintainFragment().onError(null, null, new IllegalStateException("5&"));
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }
}
