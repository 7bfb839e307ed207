/*
 * Exercises the deposit flows under Robolectric. It pays by WeChat or Alipay through their pay
 * screens, then follows up with AuthFinishActivity and the scan check. It also refunds from the
 * wallet and from PledgeActivity, and checks that refunds are refused during an open ride. The
 * static paid flags on PayTask and WXAPIFactory decide whether a payment succeeds. They, like
 * HomeActivity.isUnLock, live for the whole process, so unpaid() resets them after every test.
 * Backend effects are checked on the StandIns user records, and app-side effects through
 * LoginUtils.
 */
package cn.ixlelor.tage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.account.AuthFinishActivity;
import cn.ixlelor.tage.activity.account.AuthIdCardActivity;
import cn.ixlelor.tage.activity.account.PayDepositActivity;
import cn.ixlelor.tage.activity.alipay.PayDemoActivity;
import cn.ixlelor.tage.activity.unlock.CaptureActivity;
import cn.ixlelor.tage.activity.wallet.MyWalletActivity;
import cn.ixlelor.tage.activity.wallet.PledgeActivity;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.wxapi.WXPayEntryActivity;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @Before
    public void servers() throws Exception {
        StandIns.start();
    }

    @After
    public void unpaid() {
        // Without this reset, a paid flag or riding flag left by one test would change the outcome
        // of the next, for example letting unpaidDepositStaysUnpaid pay.
        PayTask.paid = false;
        WXAPIFactory.paid = false;
        HomeActivity.isUnLock = false;
    }

    /** Pays the deposit with WeChat (the default) or Alipay and hands the pay screen's result back. */
    private static void pay(PayDepositActivity screen, boolean alipay) throws Exception {
        // Alipay must be selected before btn_pay is tapped. Without that click the screen pays
        // with WeChat.
        if (alipay) StandIns.click(screen.findViewById(R.id.bt_alipay));
        StandIns.click(screen.findViewById(R.id.btn_pay));
        Class<? extends Activity> c = alipay ? PayDemoActivity.class : WXPayEntryActivity.class;
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent, because getNextStartedActivity
        // consumes it and a later call would not return it again.
        StandIns.waitFor("pay screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(c.getName(), next[0].getComponent().getClassName());
        Activity payScreen = Robolectric.buildActivity(c, next[0]).setup().get();
        // Both the success and failure paths of the pay screens finish the activity, so this wait
        // ends either way.
        StandIns.waitFor("pay answer", payScreen::isFinishing);
        // Hands the pay screen's result code back under the same intent the deposit screen
        // started, as its onActivityResult would receive it.
        shadowOf(screen).receiveResult(next[0], shadowOf(payScreen).getResultCode(), null);
    }

    /** Against the unpaid billing stand-ins neither method pays: the app says so and the deposit stays unpaid here and on the backend. */
    @Test
    public void unpaidDepositStaysUnpaid() throws Exception {
        State.User u = StandIns.login("13800007101");
        PayDepositActivity screen = Robolectric.buildActivity(PayDepositActivity.class).setup().get();
        // Both methods run against one screen, so each pass must leave it open with nothing new
        // started.
        for (boolean alipay : new boolean[]{false, true}) {
            pay(screen, alipay);
            assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
            assertEquals(0, LoginUtils.getDeposit(), 0);
            assertEquals(0, u.deposit);
        }
        assertFalse(screen.isFinishing());
    }

    /** Paid with either method the deposit is on the backend, AuthFinishActivity opens, and the unlock check lets the user scan. */
    @Test
    public void paidDepositFinishesAndUnlocks() throws Exception {
        // Camera permission is granted up front, because the scan check at the end of each pass
        // expects CaptureActivity to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PayTask.paid = true;
        WXAPIFactory.paid = true;
        for (boolean alipay : new boolean[]{false, true}) {
            // A different phone number per method means the Alipay pass does not start with the
            // deposit the WeChat pass paid.
            State.User u = StandIns.login(alipay ? "13800007103" : "13800007102");
            u.realName = "张三";
            LoginUtils.setIdentityStatus("1");
            PayDepositActivity screen = Robolectric.buildActivity(PayDepositActivity.class).setup().get();
            pay(screen, alipay);
            assertEquals(100, u.deposit);
            assertEquals(1, LoginUtils.getDeposit(), 0);
            // After a paid result the deposit screen starts AuthFinishActivity on its own, and the
            // shadow returns that intent here.
            Intent finish = shadowOf(screen).getNextStartedActivity();
            assertEquals(AuthFinishActivity.class.getName(), finish.getComponent().getClassName());
            AuthFinishActivity done = Robolectric.buildActivity(AuthFinishActivity.class, finish).setup().get();
            StandIns.click(done.findViewById(R.id.btn_bike));
            assertEquals(HomeActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
            // Returning the finish screen's result to the deposit screen is what makes the deposit
            // screen finish.
            shadowOf(screen).receiveResult(finish, shadowOf(done).getResultCode(), null);
            assertTrue(screen.isFinishing());

            // A fresh AuthIdCardActivity is opened to check that, with the deposit now recorded,
            // btn_use goes to scanning.
            AuthIdCardActivity auth = Robolectric.buildActivity(AuthIdCardActivity.class).setup().get();
            StandIns.click(auth.findViewById(R.id.btn_use));
            assertEquals(CaptureActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The wallet's refund and the deposit screen's refund each return the deposit on the backend and in the app. */
    @Test
    public void refundReturnsDeposit() throws Exception {
        State.User u = StandIns.login("13800007104");
        // The deposit is set only on the backend record. The wallet learns it by loading, which is
        // why the next line waits for its label.
        u.deposit = 100;
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        StandIns.waitFor("wallet", () -> "已交纳押金".equals(((TextView) wallet.findViewById(R.id.txt_deposit)).getText().toString()));
        StandIns.click(wallet.findViewById(R.id.bt_back_deposit));
        // The refund request goes out only after the confirm button of the dialog is tapped.
        StandIns.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        StandIns.waitFor("refund", () -> "押金退还成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, u.deposit);
        assertEquals("0", LoginUtils.getIdentityStatus());
        assertEquals("未交纳押金", ((TextView) wallet.findViewById(R.id.txt_deposit)).getText().toString());

        u = StandIns.login("13800007105");
        u.deposit = 100;
        // This user has the deposit on both sides, because PledgeActivity shows the local
        // LoginUtils value straight away.
        LoginUtils.setDeposit(1);
        PledgeActivity pledge = Robolectric.buildActivity(PledgeActivity.class).setup().get();
        assertEquals("1", ((TextView) pledge.findViewById(R.id.tv_yajin)).getText().toString());
        StandIns.click(pledge.findViewById(R.id.btn_pay));
        StandIns.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        // This screen reports success in a dialog rather than a toast, so the wait watches the
        // local deposit instead.
        StandIns.waitFor("refund", () -> LoginUtils.getDeposit() == 0);
        assertEquals(0, u.deposit);
        assertEquals("退款成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
    }

    /** While a ride is open the wallet and the deposit screen refuse the refund themselves: no request goes out. */
    @Test
    public void refundRefusedWhileRiding() throws Exception {
        State.User u = StandIns.login("13800007106");
        u.deposit = 100;
        // Riding is set on both sides: an open order on the backend and the static isUnLock flag
        // in the app. unpaid() clears the flag afterwards.
        StandIns.state.openOrder(u, StandIns.state.bikes.get(0), (int) (System.currentTimeMillis() / 1000));
        HomeActivity.isUnLock = true;
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        StandIns.waitFor("wallet", () -> "已交纳押金".equals(((TextView) wallet.findViewById(R.id.txt_deposit)).getText().toString()));
        StandIns.click(wallet.findViewById(R.id.bt_back_deposit));
        assertEquals("未还车无法退押金", ShadowToast.getTextOfLatestToast());

        PledgeActivity pledge = Robolectric.buildActivity(PledgeActivity.class).setup().get();
        StandIns.click(pledge.findViewById(R.id.btn_pay));
        StandIns.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        StandIns.answered("the deposit screen");
        assertNotEquals("退款失败", ShadowToast.getTextOfLatestToast());
        // Every shown dialog is searched for the riding message, not only the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.txt_content) instanceof TextView
                && ((TextView) d.findViewById(R.id.txt_content)).getText().toString().startsWith("您当前正在骑行中")));
        // The deposit still being intact on the backend and in the app shows that no refund took
        // effect.
        assertEquals(100, u.deposit);
        assertEquals(1, LoginUtils.getDeposit(), 0);
    }
}
