/*
 * Simulates the push service's notification-opened broadcast and checks which page the app starts
 * for each type in the extras JSON. `open` sends the broadcast to the app's own package and idles
 * the main looper so the receiver runs. It then reads the next activity the application started.
 * `servers` logs in 13800000015, and the invite page URL ends with that number.
 */
package cn.ixlelor.tage;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.WebActivity;
import cn.ixlelor.tage.activity.profile.FreeWebActivity;
import cn.ixlelor.tage.activity.profile.MyMsgActivity;
import cn.ixlelor.tage.activity.wallet.RechargeActivity;
import cn.ixlelor.tage.http.HttpURL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void servers() throws Exception {
        StandIns.start();
        StandIns.login("13800000015");
    }

    /** Opening a notification opens the page its extras' type names: recharge, messages, a web page with its url, the invite page, home. */
    @Test
    public void openedNotificationOpensItsPage() throws Exception {
        // Types 1 and 2 only name the target class; type 3 also carries the url that
        // `FreeWebActivity` loads into its WebView.
        assertEquals(RechargeActivity.class.getName(), open("{\"type\":\"1\"}").getComponent().getClassName());
        assertEquals(MyMsgActivity.class.getName(), open("{\"type\":\"2\"}").getComponent().getClassName());
        Intent web = open("{\"type\":\"3\",\"url\":\"http://127.0.0.1/huodong.html\"}");
        assertEquals(FreeWebActivity.class.getName(), web.getComponent().getClassName());
        FreeWebActivity free = Robolectric.buildActivity(FreeWebActivity.class, web).setup().get();
        assertEquals("http://127.0.0.1/huodong.html", shadowOf((WebView) free.findViewById(R.id.webView)).getLastLoadedUrl());
        // Type 4 opens `WebActivity` on `HttpURL.SHAREAPHONE` followed by the logged-in mobile
        // number.
        Intent invite = open("{\"type\":\"4\"}");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, invite).setup().get();
        assertEquals(HttpURL.SHAREAPHONE + "13800000015", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        Intent home = open("{\"type\":\"5\"}");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // `NEW_TASK` lets Home start from outside an activity, and `REORDER_TO_FRONT` brings an
        // existing Home forward instead of stacking another; the equality check means no other
        // flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());
    }

    /** The push service's broadcast that the user opened a notification with these extras; returns the page the app starts. */
    private static Intent open(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        // `setPackage` keeps the broadcast inside the app, and the category must be in the
        // receiver's filter for delivery to happen.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("cn.ixlelor.tage").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extras));
        shadowOf(Looper.getMainLooper()).idle();
        // `getNextStartedActivity` also takes the intent off the application's queue, so each call
        // returns only the page started by this broadcast.
        return shadowOf(app).getNextStartedActivity();
    }
}
