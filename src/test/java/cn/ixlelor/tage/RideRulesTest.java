package cn.ixlelor.tage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.utils.LoginUtils;

import static org.junit.Assert.assertEquals;

/** The rules the ride rests on: the fee and the lock's MAC from the lock server. */
@RunWith(RobolectricTestRunner.class)
public class RideRulesTest {

    /** Constants.getExpense: the minutes at the minute rate plus every started km at the km rate, never under the minimum fee. */
    @Test
    public void feeRoundsKmUpAndKeepsTheMinimum() {
        Constants.setRule(50, 10, 1.0f); // the agent's rates in cents: 50 a km, 10 a minute
        assertEquals("0.5:0.1:1.0", LoginUtils.getChargingRules());
        assertEquals(2.2f, Constants.getExpense(12, 1500), 1e-4f); // 1.2 + 2 started km
        assertEquals(2.2f, Constants.getExpense(12, 2000), 1e-4f);
        assertEquals(2.7f, Constants.getExpense(12, 2001), 1e-4f);
        assertEquals(1.0f, Constants.getExpense(2, 0), 1e-4f); // 0.2 is under the minimum
        assertEquals(1.0f, Constants.getExpense(0, 0), 1e-4f);
    }

    /** getFullMac: 12 hex digits become the scanner's form (colons, upper case); 17 characters stay; another length is an error. */
    @Test
    public void fullMacTakesColonsAndUpperCase() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        Method fullMac = HomeActivity.class.getDeclaredMethod("getFullMac", String.class);
        fullMac.setAccessible(true);
        assertEquals("C8:FD:19:00:00:04", fullMac.invoke(home, "c8fd19000004"));
        assertEquals("c8:fd:19:00:00:04", fullMac.invoke(home, "c8:fd:19:00:00:04"));
        assertEquals("", fullMac.invoke(home, ""));
        assertEquals(null, Ride.toast());
        assertEquals("c8fd", fullMac.invoke(home, "c8fd"));
        assertEquals("从服务器获取信息失败!", Ride.toast());
    }
}
