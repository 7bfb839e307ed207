/*
 * Checks the message flow: the unread badge on `HomeActivity`, the list in `MyMsgActivity`, the
 * detail in `MsgActivity`, and the read marks stored on the StandIns user. The first test adds a
 * third message to `StandIns.state` before any screen loads, then follows Home, the user centre,
 * the list and one detail. It waits on each asynchronous answer with `StandIns.waitFor`. The
 * second test pins `DateUtil`'s output to the default time zone.
 */
package cn.ixlelor.tage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.profile.MsgActivity;
import cn.ixlelor.tage.activity.profile.MyMsgActivity;
import cn.ixlelor.tage.activity.profile.UserCenterActivity;
import cn.ixlelor.tage.utils.DateUtil;
import cn.ixlelor.tage.utils.LoginUtils;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgTest {

    @Before
    public void servers() throws Exception {
        StandIns.start();
    }

    /**
     * Home's badge counts the unread messages; the list shows read and unread ones; opening one shows it and marks it read on the
     * backend; reading all greys every row, and Home's badge goes when it shows again.
     */
    @Test
    public void readOneThenAllAndTheBadgeFollows() throws Exception {
        // A third message in the shared state; with no read mark for id 3, it counts as unread.
        State.Msg third = new State.Msg();
        third.id = "3";
        third.title = "骑行券到账";
        third.content = "2元骑行券已放入您的钱包。";
        third.time = 1720000000000L;
        StandIns.state.messages.add(third);
        // the read-all answer may come before the first list: with none loaded (here the session had ended) there is nothing to mark
        LoginUtils.setSessionKey("ended");
        MyMsgActivity before = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        // Waits until StandIns has answered the list request refused under the ended session, so
        // that `readAllMessageSuccess` below runs with nothing loaded and must not throw.
        StandIns.answered("the refused list");
        before.readAllMessageSuccess();

        // A new login replaces the ended session; marking message 1 read leaves two of the three
        // messages unread, which is the 2 the badge must show.
        State.User user = StandIns.login("13800000013");
        user.read.add("1");

        HomeActivity home = Ride.home(new Intent(), 30.2741, 120.1551).get();
        TextView badge = home.findViewById(R.id.tv_count);
        StandIns.waitFor("badge", () -> badge.getText().toString().equals("2"));
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.bt_msg).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();

        MyMsgActivity msgs = Robolectric.buildActivity(MyMsgActivity.class, open).setup().get();
        RecyclerView list = msgs.findViewById(R.id.recy_msg);
        StandIns.waitFor("messages", () -> list.getAdapter() != null);
        // The adapter has one more row than the three messages.
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        assertEquals("骑行券到账", title(list, 0).getText().toString());
        // Unread rows use 0xFF333333 and read rows use 0xFFC8C7C7; row 0 is the seeded unread
        // message.
        assertEquals(0xFF333333, title(list, 0).getCurrentTextColor());
        assertEquals(0xFFC8C7C7, title(list, 2).getCurrentTextColor());

        // Clicking a row starts `MsgActivity` with that message's fields, and opening it also
        // sends the read mark, so the test polls `user.read` for id 3.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(msgs).getNextStartedActivity();
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class, detail).setup().get();
        assertEquals("骑行券到账", ((TextView) msg.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2元骑行券已放入您的钱包。", ((TextView) msg.findViewById(R.id.txt_content)).getText().toString());
        // The time is compared with `DateUtil`'s own month-day format, which depends on the
        // default time zone tested below.
        assertEquals(DateUtil.getMonthDayString(third.time), ((TextView) msg.findViewById(R.id.txt_time)).getText().toString());
        StandIns.waitFor("read on the backend", () -> user.read.contains("3"));

        // The right header button marks everything read: message 2, the last unread one, joins
        // `user.read`, and row 1 turns grey in the list already shown.
        msgs.findViewById(R.id.topview_right_layout).performClick();
        StandIns.waitFor("all read", () -> user.read.contains("2") && title(list, 1).getCurrentTextColor() == 0xFFC8C7C7);
        // Pausing and resuming Home makes it refresh the badge; with no unread messages left, the
        // badge view goes GONE.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        StandIns.waitFor("badge gone", () -> badge.getVisibility() == android.view.View.GONE);
    }

    /** A message's date is its month and day in the device's time zone. */
    @Test
    public void messageDatesInTheDeviceTimeZone() {
        // `TimeZone.setDefault` affects the whole JVM, so the old zone is saved and restored in
        // `finally` to leave other tests unaffected.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            // Shanghai is UTC+8, so 16:00 UTC on 03-09 becomes 00:00 on 03-10; in UTC the same
            // instant stays on 03-09.
            assertEquals("03-10", DateUtil.getMonthDayString(1710000000000L)); // 2024-03-09 16:00 UTC
            assertEquals("2024-03-10 00:00", DateUtil.getYMDHMByString(1710000000000L));
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals("03-09", DateUtil.getMonthDayString(1710000000000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Returns the title view of the holder bound at `position`; `findViewHolderForAdapterPosition`
     * gives null for rows that are not laid out, so only on-screen positions work.
     */
    private static TextView title(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_title);
    }
}
