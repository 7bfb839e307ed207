/*
 * Shows the wallet balance and deposit state and opens the recharge, deposit, pledge, balance,
 * bill and coupon screens. The balance is requested on every onResume and after an OK result from
 * any child screen opened with RQ_RECHARGE_BALANCE. getBalanceSuccess stores the deposit, the
 * balance and an identity status ("1" when the cash money is above 0, else "0") in LoginUtils,
 * then redraws from those stored values. That status string is the one flag the rest of the screen
 * checks to treat the deposit as paid. Refunds go through dialog_choose: chooseSure calls
 * payModel.exitChange, and exitChangeSuccess resets the stored deposit and status to 0.
 */
package cn.ixlelor.tage.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 钱包界面
 */

public class MyWalletActivity extends BaseActivity implements IAccountModelDelegate, Dialog_ChooseCancelOrSure.IChooseListener, IPayModelDelegate {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.btn_recharge)
    ImageView btn_recharge;
    @BindView(R.id.txt_deposit)
    TextView txt_deposit;
    @BindView(R.id.bt_back_deposit)
    TextView bt_back_deposit;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.ll_yajin)
    LinearLayout ll_yajin;
    @BindView(R.id.ll_youhuiquan)
    LinearLayout ll_youhuiquan;
    private Dialog_ChooseCancelOrSure dialog_choose;
    /**
     * Set by showDialog before its unlock check and read by chooseSure to choose between opening
     * the deposit screen and requesting a refund.
     */
    private boolean isRecharge;
    private PayModel payModel;
    private AccountModel accountModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        initModel();
    }

    private void initModel() {
        accountModel = new AccountModel();
        payModel = new PayModel();
    }

    /**
     * The dialog is prepared once with the refund reminder, left-aligned, and reports its buttons
     * to chooseSure and chooseCancel on this activity.
     */
    private void initConfig() {
        navigationBar.setNavigationBarListener(this);
        dialog_choose = new Dialog_ChooseCancelOrSure(this);
        dialog_choose.setContent(deposit_remind);
        dialog_choose.setGravity(Gravity.LEFT);
        dialog_choose.setIChooseListener(this);
    }


    /**
     * The text depends only on the stored identity status: "1" shows already_pay parsed as HTML,
     * and any other value shows the not-paid text.
     */
    private void setDepositTxt(float deposit) {

        if(!LoginUtils.getIdentityStatus().equals("1")){
            txt_deposit.setText("未交纳押金");
        }else{
            txt_deposit.setText(Html.fromHtml(already_pay));
        }

    }

    /**
     * These strings are filled in from resources when the view binding runs.
     */
    @BindString(R.string.wallet_already_pay)
    String already_pay;
    @BindString(R.string.recharge_unit)
    String price_unit;
    @BindString(R.string.wallet_back_deposit_remind)
    String deposit_remind;
    @BindString(R.string.wallet_before_recharge)
    String before_recharge;

    @Override
    public void navigationRight() {
        startActivity(new Intent(this,BillDetailsActivity.class));
    }

    @OnClick({R.id.bt_back_deposit, R.id.btn_recharge, R.id.tv_chakan, R.id.bt_jiaona,R.id.iv_banner,R.id.ll_yajin,R.id.ll_youhuiquan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back_deposit:
                if (LoginUtils.getIdentityStatus().equals("1")) {
                    showDialog(false, deposit_remind);
                } else {
                    gotoDeposit();
                }
                break;
            case R.id.btn_recharge:
                Intent intent1 = new Intent(this, RechargeActivity.class);
                // REORDER_TO_FRONT brings an existing RechargeActivity in the task forward instead
                // of stacking a new one.
                intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // RQ_RECHARGE_BALANCE is shared by every child screen whose OK result reloads the
                // balance.
                startActivityForResult(intent1, CommonCodeConst.RQ_RECHARGE_BALANCE);
                break;
            case R.id.tv_chakan:
                startActivity(new Intent(this, BalanceActivity.class));
                break;
            case R.id.ll_youhuiquan:
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.bt_jiaona:
                Intent intent = new Intent(this, PayDepositActivity.class);
                intent.putExtra("isRechargeLimit", true);
                startActivityForResult(intent, CommonCodeConst.RQ_RECHARGE_BALANCE);
                break;
            case R.id.ll_yajin:
                if(!LoginUtils.getIdentityStatus().equals("1")){
                    Intent intent2 = new Intent(this, PayDepositActivity.class);
                    intent2.putExtra("isRechargeLimit", true);
                    startActivityForResult(intent2, CommonCodeConst.RQ_RECHARGE_BALANCE);
                }else {
                    Intent intent3 = new Intent(this, PledgeActivity.class);
                    intent3.putExtra("isRechargeLimit", true);
                    startActivityForResult(intent3, CommonCodeConst.RQ_RECHARGE_BALANCE);
                }
                break;
            case R.id.iv_banner:
                Intent intent5 = new Intent(this, RechargeActivity.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored here; onResume, which runs when this screen
        // returns, still requests the balance.
        if (resultCode != RESULT_OK) return;

        if (requestCode == CommonCodeConst.RQ_RECHARGE_BALANCE) {
            accountModel.getBalance(this);
        }
    }


    /**
     * A refund (isRecharge false) is refused with a toast while HomeActivity.isUnLock is true,
     * which means the vehicle has not been returned.
     */
    private void showDialog(boolean isRecharge, String content) {
        this.isRecharge = isRecharge;
        if (!isRecharge && HomeActivity.isUnLock) {
            ToastUtils.showToast("未还车无法退押金");
            return;
        }
        dialog_choose.setContent(content);
        dialog_choose.show();
    }

    private void gotoDeposit() {
        Intent intent = new Intent(this, PayDepositActivity.class);
        intent.putExtra("isRechargeLimit", true);
        startActivityForResult(intent, CommonCodeConst.RQ_RECHARGE_BALANCE);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_my_wallet;
    }

    @Override
    public void getChargeBackInfo(MoneyVO moneyVO) {

    }

    @Override
    public void getAccountInfoSuccess(User user) {

    }

    @Override
    public void getBalanceSuccess(User user) {
        if (user != null) {
            LoginUtils.setDeposit(user.getUserCashMoney());
            if(user.getUserCashMoney()>0){
                LoginUtils.setIdentityStatus("1");
            }else{
                LoginUtils.setIdentityStatus("0");
            }
            LoginUtils.setUserBalance(user.getUserBalance());
            txt_money.setText(StringUtils.float2Decimal(user.getUserBalance()));
            setDepositTxt(LoginUtils.getDeposit());
            if (LoginUtils.getIdentityStatus().equals("1")){
                ll_no.setVisibility(View.GONE);
            }else{
                ll_no.setVisibility(View.VISIBLE);
            }
            bt_back_deposit.setText(LoginUtils.getIdentityStatus().equals("1")?R.string.wallet_back_deposit:R.string.wallet_recharge_deposit);
            LoginUtils.setUserBalance(user.getUserBalance());
        }
    }

    @Override
    public void getAlipayStrSuccess(String payInfo) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        accountModel.getBalance(this);
    }

    //确定退押金
    @Override
    public void chooseSure() {
        if (isRecharge) {
            gotoDeposit();
        } else {
            payModel.exitChange(this);
        }

    }

    @Override
    public void exitChangeSuccess() {
        ToastUtils.showToast(R.string.wallet_back_deposit_success);
        LoginUtils.setDeposit(0);
        LoginUtils.setIdentityStatus("0");
        setDepositTxt(0);
        ll_no.setVisibility(View.VISIBLE);
        bt_back_deposit.setText(R.string.wallet_recharge_deposit);
    }

    @Override
    public void identitySuccess() {

    }

    @Override
    protected void onDestroy() {
        // Cancels the dialog before the activity is torn down so it does not outlive the window.
        dialog_choose.cancel();
        super.onDestroy();
    }

    @Override
    public void chooseCancel() {

    }

    @Override
    public void getWxPaySuccess(WxReq wxReq) {

    }
}
