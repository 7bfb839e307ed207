package cn.ixlelor.tage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.ixlelor.tage.activity.SplashActivity;
import cn.ixlelor.tage.activity.about.AboutActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.http.bean.WxReq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void servers() throws Exception {
        StandIns.start();
    }

    /** Every Activity in the manifest starts and shows its layout. */
    @Test
    public void everyActivityShowsItsLayout() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Without GET_ACTIVITIES the activities array is not filled in. Because the list is read
        // from the manifest, a newly declared screen joins this check with no change here.
        for (ActivityInfo info : pm.getPackageInfo("cn.ixlelor.tage", PackageManager.GET_ACTIVITIES).activities) {
            Class<? extends Activity> c = Class.forName(info.name).asSubclass(Activity.class);
            if (c == SplashActivity.class) continue;
            // the extras their callers always hand on
            Intent intent = new Intent().putExtra("wxReq", new WxReq()).putExtra("signedstr", "");
            Activity activity = Robolectric.buildActivity(c, intent).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The activity's class name is the failure message, so a failure names the screen that
            // came up empty.
            assertTrue(info.name, content.getChildCount() > 0);
        }
    }

    /** 750 px wide is 360 design units of 750/360 px each. */
    @Test
    @Config(qualifiers = "w375dp-h667dp-xhdpi")
    public void theDesignWidthSetsTheDensity() {
        Activity activity = Robolectric.setupActivity(AboutActivity.class);
        BaseActivity.setCustomDensity(activity, activity.getApplication());
        // At 375dp and xhdpi (2x) the screen is 750 px wide. Split into 360 design units, that is
        // 750/360 ≈ 2.083 px per unit, compared to four decimal places.
        assertEquals(750 / 360f, activity.getResources().getDisplayMetrics().density, 0.0001f);
    }
}
