/*
 * Shows the user's wallet balances and leads to the recharge and deposit screens. onCreate wires
 * the navigation bar and the confirm dialog, then asks AccountModel for the balance. That answer
 * arrives in getBalanceSuccess, which stores the amounts through LoginUtils and fills the three
 * text views. One confirm dialog serves two actions: showDialog records isRecharge, and chooseSure
 * later reads that flag to either open the deposit screen or call PayModel.exitChange, whose
 * success lands in exitChangeSuccess. The remaining delegate callbacks have empty bodies.
 */
package cn.ixlelor.tage.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.account.PayDepositActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.MoneyVO;
import cn.ixlelor.tage.http.bean.User;
import cn.ixlelor.tage.http.bean.WxReq;
import cn.ixlelor.tage.http.model.AccountModel.AccountModel;
import cn.ixlelor.tage.http.model.AccountModel.IAccountModelDelegate;
import cn.ixlelor.tage.http.model.PayModel.IPayModelDelegate;
import cn.ixlelor.tage.http.model.PayModel.PayModel;
import cn.ixlelor.tage.popwindow.Dialog_ChooseCancelOrSure;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.StringUtils;
import cn.ixlelor.tage.utils.ToastUtils;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity implements Dialog_ChooseCancelOrSure.IChooseListener, IPayModelDelegate, IAccountModelDelegate {



    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindString(R.string.wallet_back_deposit_remind)
    String deposit_remind;
    @BindString(R.string.wallet_before_recharge)
    String before_recharge;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    @BindView(R.id.tv_congzhiyue)
    TextView tv_congzhiyue;
    @BindView(R.id.tv_zengsongyue)
    TextView tv_zengsongyue;

    /**
     * Built once in initConfig with the deposit-return text; showDialog replaces its content
     * before each show.
     */
    private Dialog_ChooseCancelOrSure dialog_choose;
    private PayModel payModel;
    /**
     * Written by showDialog and read by chooseSure, so it records which action the dialog was
     * opened for.
     */
    private boolean isRecharge;

    private AccountModel accountModel;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_balance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initConfig();
        payModel = new PayModel();
        accountModel = new AccountModel();
        // Requests the balance right away; the result comes back to this activity through
        // getBalanceSuccess.
        accountModel.getBalance(BalanceActivity.this);

    }

    private void initConfig() {
        navigationBar.setNavigationBarListener(this);
        dialog_choose = new Dialog_ChooseCancelOrSure(BalanceActivity.this);
        dialog_choose.setContent(deposit_remind);
        dialog_choose.setGravity(Gravity.LEFT);
        dialog_choose.setIChooseListener(this);
    }

    @OnClick({R.id.btn_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                Intent intent1 = new Intent(this, RechargeActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // RQ_RECHARGE_BALANCE is also used by gotoDeposit(), so a result cannot show which
                // screen returned it.
                startActivityForResult(intent1, CommonCodeConst.RQ_RECHARGE_BALANCE);
                break;
        }
    }


    private void gotoDeposit() {
        Intent intent = new Intent(this, PayDepositActivity.class);
        intent.putExtra("isRechargeLimit", true);
        startActivityForResult(intent, CommonCodeConst.RQ_RECHARGE_BALANCE);
    }

    private void showDialog(boolean isRecharge, String content) {
        this.isRecharge = isRecharge;
        // Only the deposit-return path checks HomeActivity.isUnLock. While it is true, a toast is
        // shown and the dialog stays closed, but isRecharge has already been updated.
        if (!isRecharge) {
            if (HomeActivity.isUnLock) {
                ToastUtils.showToast("未还车无法退押金");
                return;
            }

        }
        dialog_choose.setContent(content);
        dialog_choose.show();
    }

    @Override
    public void chooseSure() {
        if (isRecharge) {
            gotoDeposit();
        } else {
            // Starts the deposit return through PayModel; on success the model calls
            // exitChangeSuccess on this activity.
            payModel.exitChange(BalanceActivity.this);
        }

    }

    @Override
    public void chooseCancel() {

    }

    @Override
    public void exitChangeSuccess() {
        ToastUtils.showToast(R.string.wallet_back_deposit_success);
        // After a successful return, the locally stored deposit becomes zero and the identity
        // status is reset to "0".
        LoginUtils.setDeposit(0);
        LoginUtils.setIdentityStatus("0");
    }

    @Override
    public void getAlipayStrSuccess(String orderStr) {

    }

    @Override
    public void getWxPaySuccess(WxReq wxReq) {

    }

    @Override
    public void identitySuccess() {

    }

    @Override
    protected void onDestroy() {
        dialog_choose.cancel();
        super.onDestroy();
    }

    @Override
    public void getAccountInfoSuccess(User user) {

    }

    @Override
    public void getBalanceSuccess(User user) {
        // A null user leaves the views and the stored values unchanged.
        if (user!=null){
            LoginUtils.setDeposit(user.getUserCashMoney());
            LoginUtils.setUserBalance(user.getUserBalance());
            tv_sum.setText(StringUtils.float2Decimal(user.getUserBalance()));
            // getRealBalance and getPresentBalance are integer strings divided by 100 before
            // formatting, so "1250" becomes 12.5. A non-integer string makes Integer.parseInt
            // throw NumberFormatException. getUserBalance is formatted as given, without that
            // division.
            tv_congzhiyue.setText(StringUtils.float2Decimal(Integer.parseInt(user.getRealBalance())/100f));
            tv_zengsongyue.setText(StringUtils.float2Decimal(Integer.parseInt(user.getPresentBalance())/100f));
            LoginUtils.setUserBalance(user.getUserBalance());
        }

    }

    @Override
    public void getChargeBackInfo(MoneyVO moneyVO) {

    }
}
