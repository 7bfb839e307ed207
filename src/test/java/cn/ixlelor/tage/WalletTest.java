/*
 * Robolectric tests of the wallet: the balance and deposit screens, recharging by a typed amount
 * or a tier through the Alipay and WeChat pay screens, the tier adapter's parsing, and the bill
 * list. Each test logs in its own number through StandIns, builds the real activities, and hands
 * data that arrives asynchronously to StandIns.waitFor instead of asserting it at once. A screen
 * started by another is rebuilt from the intent taken off the starting activity's shadow, and a
 * result is handed back by hand with receiveResult. WXAPIFactory.paid is a static flag that one
 * test sets to make the WeChat payment succeed.
 */
package cn.ixlelor.tage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixlelor.tage.activity.alipay.PayDemoActivity;
import cn.ixlelor.tage.activity.profile.ActivityCenterActivity;
import cn.ixlelor.tage.activity.profile.FreeWebActivity;
import cn.ixlelor.tage.activity.wallet.BalanceActivity;
import cn.ixlelor.tage.activity.wallet.BillDetailsActivity;
import cn.ixlelor.tage.activity.wallet.MyWalletActivity;
import cn.ixlelor.tage.activity.wallet.RechargeActivity;
import cn.ixlelor.tage.adapter.RechargeAdapter;
import cn.ixlelor.tage.http.bean.MoneyVO;
import cn.ixlelor.tage.http.bean.WxReq;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.wxapi.WXPayEntryActivity;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void servers() throws Exception {
        StandIns.start();
    }

    @After
    public void unpaid() {
        // The flag is static, so without this reset a test that sets it would leave WeChat
        // payments succeeding in every later test.
        WXAPIFactory.paid = false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The recharge screen with the backend's tiers shown. */
    private static RechargeActivity recharge() throws Exception {
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView tiers = screen.findViewById(R.id.recy_money);
        // Returns only once the list holds four rows, the number of tiers the backend gives, since
        // the rows load after setup.
        StandIns.waitFor("tiers", () -> tiers.getChildCount() == 4);
        return screen;
    }

    private static Intent next(Activity from) throws Exception {
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable; getNextStartedActivity takes the intent off the shadow's queue,
        // so each call sees the next one.
        Intent[] next = new Intent[1];
        StandIns.waitFor("next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The wallet and the balance screen show the backend's balance, deposit, and real and present parts. */
    @Test
    public void walletAndBalanceShowBackend() throws Exception {
        // Backend amounts are in cents: balance 3000 plus present 550 is 3550, shown as 35.5 on
        // the wallet, and the deposit of 100 must read as exactly 1.0 in LoginUtils.
        State.User u = StandIns.login("13800007201");
        u.balance = 3000;
        u.present = 550;
        u.deposit = 100;
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        StandIns.waitFor("wallet", () -> "35.5".equals(text(wallet, R.id.txt_money)));
        assertEquals("已交纳押金", text(wallet, R.id.txt_deposit));
        assertEquals("退押金", text(wallet, R.id.bt_back_deposit));
        assertEquals(View.GONE, wallet.findViewById(R.id.ll_no).getVisibility());
        assertEquals(1, LoginUtils.getDeposit(), 0);

        StandIns.click(wallet.findViewById(R.id.tv_chakan));
        // The wallet only starts the balance screen, so it is built here from the intent the
        // wallet sent, which carries whatever extras the wallet passed.
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, next(wallet)).setup().get();
        StandIns.waitFor("balance", () -> "35.5".equals(text(balance, R.id.tv_sum)));
        // The split of the same 3550 cents: balance 3000 as 30.0 recharged and present 550 as 5.5
        // given.
        assertEquals("30.0", text(balance, R.id.tv_congzhiyue));
        assertEquals("5.5", text(balance, R.id.tv_zengsongyue));
    }

    /** A typed amount goes to Alipay's screen and a chosen tier to WeChat's, each as the backend's order for it. */
    @Test
    public void amountAndTierGoToPayScreen() throws Exception {
        StandIns.login("13800007202");
        RechargeActivity screen = recharge();
        RecyclerView tiers = screen.findViewById(R.id.recy_money);
        // Row 0 is the largest tier, 100 yuan with a 20 yuan gift, and row 3 the smallest, 10
        // yuan; tierParsing checks this last-first order.
        assertEquals("充100元", ((TextView) tiers.getChildAt(0).findViewById(R.id.txt_content)).getText().toString());
        assertEquals("赠送20元", ((TextView) tiers.getChildAt(0).findViewById(R.id.tv_zengsong)).getText().toString());
        assertEquals("充10元", ((TextView) tiers.getChildAt(3).findViewById(R.id.txt_content)).getText().toString());

        EditText amount = screen.findViewById(R.id.edit_money);
        // The touch reaches the field before the text, as when the user taps it to type: down time
        // 0, event time 0, ACTION_DOWN at (1, 1), no meta state.
        amount.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        amount.setText("30");
        StandIns.click(screen.findViewById(R.id.bt_alipay));
        StandIns.click(screen.findViewById(R.id.btn_pay));
        Intent alipay = next(screen);
        assertEquals(PayDemoActivity.class.getName(), alipay.getComponent().getClassName());
        // The signed order string is the assertion's message, so a failure prints it; the typed 30
        // must appear with two decimals.
        assertTrue(alipay.getStringExtra("signedstr"), alipay.getStringExtra("signedstr").contains("\"total_amount\":\"30.00\""));
        // an amount past an int's range gets the hint
        amount.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 99999999999 exceeds Integer.MAX_VALUE (2147483647), so the screen must show the
        // recharge_money_desc toast; it must also start no screen, or next() below would return
        // that screen's intent and the WeChat check would fail.
        amount.setText("99999999999");
        StandIns.click(screen.findViewById(R.id.btn_pay));
        assertEquals(screen.getString(R.string.recharge_money_desc), ShadowToast.getTextOfLatestToast());

        // Row 1's tier paid by WeChat must lead to WXPayEntryActivity with a WxReq whose app id is
        // the backend's wxAppId.
        StandIns.click(tiers.getChildAt(1).findViewById(R.id.bt));
        StandIns.click(screen.findViewById(R.id.bt_wx));
        StandIns.click(screen.findViewById(R.id.btn_pay));
        Intent wx = next(screen);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals(StandIns.state.pay.get("wxAppId"), ((WxReq) wx.getSerializableExtra("wxReq")).getAppId());
    }

    /** A paid tier raises the balance and its gift on the backend and in the app, then opens the promotions list. */
    @Test
    public void paidRechargeOpensPromotions() throws Exception {
        State.User u = StandIns.login("13800007203");
        // With the flag set the WeChat payment succeeds; unpaid() clears it after the test.
        WXAPIFactory.paid = true;
        RechargeActivity screen = recharge();
        StandIns.click(((RecyclerView) screen.findViewById(R.id.recy_money)).getChildAt(1).findViewById(R.id.bt));
        StandIns.click(screen.findViewById(R.id.btn_pay));
        Intent wx = next(screen);
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        StandIns.waitFor("paid", pay::isFinishing);
        // Robolectric does not pass results between activities built separately, so the pay
        // screen's result code reaches the recharge screen's onActivityResult by hand, with no
        // data.
        shadowOf(screen).receiveResult(wx, shadowOf(pay).getResultCode(), null);
        // The paid tier leaves the backend at 5000 cents of balance and 800 of present, while
        // LoginUtils keeps the balance as 50 yuan.
        assertEquals(5000, u.balance);
        assertEquals(800, u.present);
        assertEquals(50, LoginUtils.getUserBalance(), 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Besides finishing with RESULT_OK, the recharge screen has started the promotions list.
        Intent promotions = next(screen);
        assertEquals(ActivityCenterActivity.class.getName(), promotions.getComponent().getClassName());
        ActivityCenterActivity center = Robolectric.buildActivity(ActivityCenterActivity.class, promotions).setup().get();
        RecyclerView list = center.findViewById(R.id.recy_activity);
        // The adapter must exist and hold one more row than the backend's ads before the rows are
        // used.
        StandIns.waitFor("promotions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == StandIns.state.ads.size() + 1);
        StandIns.click(list.getChildAt(0).findViewById(R.id.img_activity));
        Intent web = shadowOf(center).getNextStartedActivity();
        assertEquals(FreeWebActivity.class.getName(), web.getComponent().getClassName());
        // Tapping the first row's image opens FreeWebActivity on that ad's image under the API's
        // files/ path.
        assertEquals(StandIns.api.url() + "files/ad0.png", web.getStringExtra("url"));
    }

    /** Tiers are "amountCents-bonusCents", shown last first in whole yuan; a bonus of 0 is hidden, and the first shown is chosen until the user picks. */
    @Test
    public void tierParsing() {
        // Each level is amount-bonus in cents, turned into whole yuan by integer division, so 5099
        // shows as 50 and the bonus 250 as 2.
        MoneyVO vo = new MoneyVO();
        vo.setFirstLevel("1000-0");
        vo.setSecondLevel("2000-250");
        vo.setThirdLevel("5099-800");
        vo.setFourthLevel("10000-2000");
        // The adapter is driven directly with no RecyclerView, so each position is created and
        // bound by hand.
        RechargeAdapter adapter = new RechargeAdapter(Robolectric.setupActivity(Activity.class), vo);
        List<Integer> chosen = new ArrayList<>();
        adapter.setIChooseMoneyListener(chosen::add);
        FrameLayout parent = new FrameLayout(Robolectric.setupActivity(Activity.class));
        String[] shown = new String[4];
        // Position i shows level 4 - i: position 0 is fourthLevel (10000-2000, "充100元 赠送20元") and
        // position 3 is firstLevel, whose bonus 0 is hidden and recorded as "-".
        for (int i = 0; i < 4; i++) {
            RechargeAdapter.RechargeHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            View bonus = holder.itemView.findViewById(R.id.tv_zengsong);
            shown[i] = ((TextView) holder.itemView.findViewById(R.id.txt_content)).getText() + " "
                    + (bonus.getVisibility() == View.VISIBLE ? ((TextView) bonus).getText() : "-");
        }
        assertEquals("充100元 赠送20元", shown[0]);
        assertEquals("充50元 赠送8元", shown[1]);
        assertEquals("充20元 赠送2元", shown[2]);
        assertEquals("充10元 -", shown[3]);
        // Binding alone must report the first shown tier, 100 yuan, to the listener before any
        // tap.
        assertEquals(100, (int) chosen.get(0));
    }

    /** The wallet's bills list the backend's bills with their types, pay ways, amounts and times. */
    @Test
    public void billsShowTypesAndPayWays() throws Exception {
        State.User u = StandIns.login("13800007204");
        // Each row is {type code, pay-way code, amount in cents}, passed to addBill as amount, pay
        // way, type; the list shows bills newest first, so shown[0] comes from the last, {3, 1,
        // -100}, as "押金 微信 -1.0", and shown[6] from the first, {1, 1, 5000}, as "充值 微信 50.0".
        int[][] bills = {{1, 1, 5000}, {2, 3, 150}, {3, 2, 100}, {4, 4, 800}, {5, 5, 0}, {1, 6, 2000}, {3, 1, -100}};
        for (int[] b : bills) StandIns.state.addBill(u, b[2], b[1], b[0]);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        StandIns.click(wallet.findViewById(R.id.topview_right_layout));
        BillDetailsActivity screen = Robolectric.buildActivity(BillDetailsActivity.class, next(wallet)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recy_bill);
        // Positions 0 to bills.length - 1 are checked below; the adapter's extra row is not.
        StandIns.waitFor("bills", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == bills.length + 1);
        RecyclerView.Adapter adapter = list.getAdapter();
        String[] shown = new String[bills.length];
        for (int i = 0; i < bills.length; i++) {
            // Rows are created and bound through the adapter itself, so every position is checked
            // whether or not the RecyclerView has laid it out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            shown[i] = ((TextView) row.findViewById(R.id.txt_consume_type)).getText() + " " + ((TextView) row.findViewById(R.id.txt_pay_type)).getText()
                    + " " + ((TextView) row.findViewById(R.id.txt_money)).getText();
            // Every row's time must read as year-month-day hours:minutes, with no seconds.
            assertTrue(((TextView) row.findViewById(R.id.txt_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        }
        assertEquals("押金 微信 -1.0", shown[0]);
        assertEquals("充值 套餐 20.0", shown[1]);
        assertEquals("赠送时长 活动 0.0", shown[2]);
        assertEquals("赠送 赠送金额 8.0", shown[3]);
        assertEquals("押金 支付宝 1.0", shown[4]);
        assertEquals("消费 余额 1.5", shown[5]);
        assertEquals("充值 微信 50.0", shown[6]);
    }
}
