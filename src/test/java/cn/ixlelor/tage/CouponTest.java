/*
 * Drives the coupon screen under Robolectric against the user records that StandIns keeps in
 * memory. One test seeds a user's coupons and then checks several things: the first page, the page
 * loaded by scrolling to the end, each row's date and status labels, and that a failing refresh
 * stops its spinner. The other test types codes into the redeem box and waits for each toast. The
 * coupon helper builds seed records, and the text helper reads a label from an attached row.
 */
package cn.ixlelor.tage;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.ixlelor.tage.activity.wallet.CouponActivity;
import cn.ixlelor.tage.activity.wallet.MyWalletActivity;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void servers() throws Exception {
        StandIns.start();
    }

    /**
     * Appends a coupon with amount 100. Its code is "T", then the list size before the add, then
     * the uin, so codes are unique per user. For example, the third coupon of uin 5 gets code T25.
     */
    private static State.Coupon coupon(State.User u, String expire, int owner) {
        State.Coupon c = new State.Coupon();
        c.code = "T" + u.coupons.size() + u.uin;
        c.expire = expire;
        c.amount = 100;
        c.owner = owner;
        u.coupons.add(c);
        return c;
    }

    /**
     * The row is an index among the currently attached children, not an adapter position. Callers
     * subtract the first visible position to get it.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The wallet opens the coupons: a page of ten with their dates, days left and used or expired marks, and the rest on scrolling to the end. */
    @Test
    public void couponsListAndLoadMore() throws Exception {
        State.User u = StandIns.login("13800007301");
        for (int i = 0; i < 8; i++) coupon(u, "2030-12-31 23:59:59", u.uin);
        // The assertions below expect the coupon with the negated owner to be listed as used
        // (已使用).
        coupon(u, "2030-12-31 23:59:59", -u.uin);
        coupon(u, "2019-10-07 23:59:59", u.uin);
        coupon(u, "2031-01-31 23:59:59", u.uin);
        coupon(u, "2031-01-31 23:59:59", u.uin);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        StandIns.click(wallet.findViewById(R.id.ll_youhuiquan));
        CouponActivity screen = Robolectric.buildActivity(CouponActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.lv_coupon);
        StandIns.waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        assertEquals("2030-12-31", text(list, 0, R.id.tv_youxiaoqi));
        assertTrue(Integer.parseInt(text(list, 0, R.id.tv_residue)) > 0);
        // Scrolling toward the end is what loads the next page. Two seconds of idle looper let the
        // smooth scroll and its callbacks run.
        list.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIns.waitFor("next page", () -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With position 12 last visible, the adapter position of child 0 is last minus the child
        // count plus one. Adapter position p is then child p - first. For example, with 5 children
        // attached, first is 8, so position 10 is child 2.
        int last = ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        assertEquals(12, last);
        int first = last - list.getChildCount() + 1;
        assertEquals("2031-01-31", text(list, 9 - first, R.id.tv_youxiaoqi));
        assertEquals("已使用", text(list, 10 - first, R.id.tv_type));
        assertEquals("已过期", text(list, 11 - first, R.id.tv_type));
        assertEquals("有效期至:2019-10-07", text(list, 11 - first, R.id.tv_youxiaoqi));

        // a pull to refresh whose query fails (the session ended) stops its spinner
        u.sessionKey = null;
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertTrue(swipe.isRefreshing());
        StandIns.waitFor("the spinner stopped", () -> !swipe.isRefreshing());
    }

    /** A valid code redeems once and shows in the list; a repeated, used, expired or unknown code gets its message. */
    @Test
    public void redeemCodes() throws Exception {
        // Before any code is tried, the second coupon of the shared state is given to a different
        // user than the one who redeems.
        StandIns.state.coupons.get(1).owner = StandIns.state.login("13800007302").uin;
        StandIns.login("13800007303");
        CouponActivity screen = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.lv_coupon);
        StandIns.waitFor("empty list", () -> list.getAdapter() != null);
        EditText code = screen.findViewById(R.id.et_code);
        // Order matters: the second QIXING2030 can only meet 您已领取过优惠券 because the first one
        // already succeeded.
        String[][] cases = {{"QIXING2030", "兑换成功"}, {"QIXING2030", "您已领取过优惠券"}, {"XINREN2030", "优惠券被兑换过"},
                {"GUOQI2019", "优惠券已过期"}, {"NOPE2030", "优惠券码不存在"}};
        for (String[] c : cases) {
            code.setText(c[0]);
            StandIns.click(screen.findViewById(R.id.bt_yuehuan));
            // Each case waits for its own toast text before the next code is typed, so one answer
            // is never mistaken for another.
            StandIns.waitFor(c[1], () -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        StandIns.waitFor("redeemed coupon", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("2030-12-31", text(list, 0, R.id.tv_youxiaoqi));
    }
}
