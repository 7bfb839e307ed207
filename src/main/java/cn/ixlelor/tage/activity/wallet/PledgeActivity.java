/*
 * Shows the user's deposit and handles a request to refund it. The pay button opens a confirmation
 * dialog of type 0. On confirm, an open ride (HomeActivity.isUnLock) shows a type 2 dialog and
 * stops; otherwise a positive deposit sends payModel.exitChange, and zero or less only shows a
 * toast. On exitChangeSuccess a type 1 dialog is shown, and the stored deposit and identity status
 * are reset. The three dialogs are built lazily, reused, and dismissed in onDestroy.
 */
package cn.ixlelor.tage.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.MoneyVO;
import cn.ixlelor.tage.http.bean.WxReq;
import cn.ixlelor.tage.http.model.PayModel.IPayModelDelegate;
import cn.ixlelor.tage.http.model.PayModel.PayModel;
import cn.ixlelor.tage.popwindow.Dialog_compatibility;
import cn.ixlelor.tage.popwindow.Pop_ChooseCancelOrSure;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;

/**
 * 保证金页面：显示保证金并申请退还；
 */
public class PledgeActivity extends BaseActivity implements Pop_ChooseCancelOrSure.OnPop_CancelOrSureLister, IPayModelDelegate {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_yajin)
    TextView tv_yajin;
    private PayModel payModel;
    /**
     * The three dialogs are each built once on first use and then reused. Each is set to null in
     * onDestroy.
     */
    private Dialog_compatibility defeated;
    private Dialog_compatibility succeed;
    private Dialog_compatibility consult;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pledge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payModel = new PayModel();
        // The navigation bar reports its events to this activity.
        navigationBar.setNavigationBarListener(this);

        // The (int) cast drops any fraction, so a deposit of 99.5 would show as "99".
        tv_yajin.setText(""+(int)LoginUtils.getDeposit());
    }


    @OnClick(R.id.btn_pay)
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.btn_pay) {
            // The static type is set to 0 before every show, including when the cached dialog is
            // reused.
            Dialog_compatibility.type = 0;
            if (consult == null) {
                consult = new Dialog_compatibility(this);
                // This activity is the listener, so the dialog's buttons lead to choose4Sure and
                // choose4Cancel.
                consult.setOnPop_CancelOrSureLister(this);
            }
            consult.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (defeated != null) {
            defeated.dismiss();
            defeated = null;
        }
        if (succeed != null) {
            succeed.dismiss();
            succeed = null;
        }
        if (consult != null) {
            consult.dismiss();
            consult = null;
        }
    }

    @Override
    public void choose4Sure() {
        // consult is non-null here, because only the dialog built in onClick calls back.
        consult.dismiss();
        try {
            // This blocks the calling thread for 300 ms between closing the confirmation and the
            // next step.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // While a ride is open the type 2 dialog is shown and no refund is requested.
        if (HomeActivity.isUnLock){
            if (defeated == null) {
                // The static type is set only when the dialog is first built, so later shows keep
                // whatever value was set last.
                Dialog_compatibility.type = 2;
                defeated = new Dialog_compatibility(this, 2);
            }
            defeated.show();
            return;
        }

        // Only a positive deposit sends the refund request; the reply comes back through
        // exitChangeSuccess.
        if (LoginUtils.getDeposit() > 0){
            payModel.exitChange(this);

        }else {
            ToastUtils.showToast("请勿重复操作");

        }


    }

    @Override
    public void choose4Cancel() {
        consult.dismiss();
    }

    @Override
    public void exitChangeSuccess() {
        // The success dialog uses type 1, set on first build just as the failure dialog above uses
        // type 2.
        if (succeed == null) {
            Dialog_compatibility.type = 1;
            succeed = new Dialog_compatibility(this, 1);
        }
        succeed.show();
        //保证金清零后 重置实名认证状态为0
        LoginUtils.setDeposit(0);
        LoginUtils.setIdentityStatus("0");

    }

    /**
     * These IPayModelDelegate callbacks are not used by this screen.
     */
    @Override
    public void getAlipayStrSuccess(String signedStr) {

    }

    @Override
    public void getWxPaySuccess(WxReq wxReq) {

    }

    @Override
    public void getChargeBackInfo(MoneyVO moneyVO) {

    }


}
