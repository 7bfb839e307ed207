/*
 * Lets the user recharge a balance by choosing a preset amount or typing one, and by choosing
 * Alipay or WeChat Pay. onCreate asks PayModel for the preset data, and the reply builds the grid
 * adapter. Picking a preset sets selectMoney; touching the input box sets it back to 0. The pay
 * button asks PayModel for signed payment data, whose reply starts the payment screen for a
 * result. On RESULT_OK the amount is added to the stored balance, the identity status becomes "1",
 * the activity center is opened, and this screen finishes with RESULT_OK.
 */
package cn.ixlelor.tage.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.about.DescribeActivity;
import cn.ixlelor.tage.activity.alipay.PayDemoActivity;
import cn.ixlelor.tage.activity.profile.ActivityCenterActivity;
import cn.ixlelor.tage.adapter.RechargeAdapter;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.Custom_PayClickBtn;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.MoneyVO;
import cn.ixlelor.tage.http.bean.WxReq;
import cn.ixlelor.tage.http.model.PayModel.IPayModelDelegate;
import cn.ixlelor.tage.http.model.PayModel.PayModel;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;
import cn.ixlelor.tage.wxapi.WXPayEntryActivity;

public class RechargeActivity extends BaseActivity implements RechargeAdapter.IChooseMoneyListener, IPayModelDelegate {

    /**
     * These codes tell the two payment screens apart in onActivityResult; 1011 is used for the
     * activity center.
     */
    private static final int REQ_ALIPAY = 1009;
    private static final int REQ_WX_PAY = 1010;

    @BindView(R.id.recy_money)
    RecyclerView recy_money;

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.edit_money)
    ClearEditText edit_money;

    @BindView(R.id.bt_alipay)
    Custom_PayClickBtn bt_alipay;

    @BindView(R.id.bt_wx)
    Custom_PayClickBtn bt_wx;

    @BindView(R.id.btn_pay)
    Button btn_pay;


    @BindView(R.id.bt_protocol)
    TextView bt_protocol;


    private RechargeAdapter adapter;
    //充值金额
    private int selectMoney;
    //支付方式
    private boolean isAlipay;
    private PayModel payModel;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_recharge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initModel();
        // The preset amounts arrive later in getChargeBackInfo, which builds the adapter.
        payModel.getChargeBackInfo(this);
        //默认选中微信
        chooseMethod(false);
    }

    private void initModel() {
        payModel = new PayModel();
    }


    private void initView() {
        navigationBar.setNavigationBarListener(this);
        recy_money.setLayoutManager(new GridLayoutManager(this, 2));
        // The listener returns false, so the edit box still handles the touch itself.
        edit_money.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * 触摸输入框时 selectMoney 重置为 0
                 * 输入框文字恢复黑色，适配器选中项设置为 -1
                 */
                selectMoney = 0;
                edit_money.setTextColor(Color.BLACK);
                if (adapter != null) {
                    // -1 clears the highlight of the selected preset.
                    adapter.setSelectPosition(-1);
                }
                return false;
            }
        });

    }


    private void setAdapter(MoneyVO moneyVO) {

        // Once the adapter exists it is only refreshed; the moneyVO argument is used only on the
        // first build.
        if (adapter != null && recy_money.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RechargeAdapter(this,moneyVO);
            adapter.setIChooseMoneyListener(this);
            recy_money.setAdapter(adapter);
        }
    }

    @Override
    public void chooseMoney(int money) {
        // A preset wins over typed text: when selectMoney is, for example, 100, the pay button
        // ignores whatever is in the box.
        selectMoney = money;
        //选中充值金额的时候 将输入框文字置灰
        edit_money.setTextColor(getResources().getColor(R.color.gray_c8));
    }

    @OnClick({R.id.bt_alipay, R.id.bt_wx, R.id.btn_pay, R.id.bt_protocol})
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.bt_alipay) {
            chooseMethod(true);
        } else if (vid == R.id.bt_wx) {
            chooseMethod(false);
        } else if (vid == R.id.btn_pay) {

            String typedMoney = edit_money.getText().toString().trim();
            // Pay is refused only when there is neither typed text nor a preset.
            if (TextUtils.isEmpty(typedMoney) && selectMoney == 0) {
                ToastUtils.showToast(R.string.recharge_money_desc);
                return;
            }
            // Typed text is used only when no preset is chosen, and it must parse as an int. For
            // example, " 50 " becomes 50 after trim; text that does not shows the hint.
            if (selectMoney == 0 && !TextUtils.isEmpty(typedMoney)) {
                try {
                    selectMoney = Integer.parseInt(typedMoney);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(R.string.recharge_money_desc);
                    return;
                }
            }

            // The request is sent with the amount in selectMoney and 0 as the second argument. The
            // reply arrives in getAlipayStrSuccess or getWxPaySuccess.
            if (isAlipay) {
                payModel.getAlipayStr(selectMoney, 0, this);
            } else {
                payModel.getWxPayInfo(selectMoney, 0, this);
            }

        } else if (vid == R.id.bt_protocol) {
            Intent intent = new Intent(this, DescribeActivity.class);
            intent.putExtra(DescribeActivity.C_TYPE, DescribeActivity.RECHARGE);
            startActivity(intent);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two payment codes update the balance: with a balance of 20 and selectMoney of
        // 50, the stored balance becomes 70. Any RESULT_OK also sets the result and finishes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ALIPAY:
                case REQ_WX_PAY:
                    ToastUtils.showToast(R.string.pay_success);
                    LoginUtils.setUserBalance(selectMoney + LoginUtils.getUserBalance());

                    //充值成功后将实名认证状态改成1 并进入活动界面
                    LoginUtils.setIdentityStatus("1");
                    // The activity center is started for request 1011, but this activity finishes
                    // right after.
                    startActivityForResult(new Intent(RechargeActivity.this, ActivityCenterActivity.class), 1011);

                    break;
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    private void chooseMethod(boolean aliPay) {
        // The two buttons are always set to opposite states, so exactly one method shows as
        // selected.
        isAlipay = aliPay;
        bt_alipay.setSelect(isAlipay);
        bt_wx.setSelect(!isAlipay);

    }


    @Override
    public void getAlipayStrSuccess(String signedStr) {
        Intent intent = new Intent(this, PayDemoActivity.class);
        // The signed string reaches PayDemoActivity under the "signedstr" key.
        intent.putExtra("signedstr", signedStr);
        startActivityForResult(intent, REQ_ALIPAY);
    }

    @Override
    public void getWxPaySuccess(WxReq wxReq) {
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("wxReq", wxReq);
        // The WeChat request data reaches WXPayEntryActivity under the "wxReq" key.
        startActivityForResult(intent, REQ_WX_PAY);
    }

    @Override
    public void getChargeBackInfo(MoneyVO moneyVO) {
        // Each preset reply goes through setAdapter.
        setAdapter(moneyVO);
    }

    /**
     * A deposit refund is never requested from this screen.
     */
    @Override
    public void exitChangeSuccess() {

    }
}
