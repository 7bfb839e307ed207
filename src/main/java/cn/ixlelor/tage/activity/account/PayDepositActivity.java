/*
 * Takes the deposit payment by Alipay or WeChat. chooseMethod keeps isAlipay and the two option
 * buttons in step, with WeChat selected at start. The pay button asks PayModel for a signed Alipay
 * string or a WxReq, and the success callbacks start the matching payment screen for a result. A
 * successful payment result records the deposit locally and opens AuthFinishActivity, and when
 * that returns OK this screen returns RESULT_OK to its caller and closes.
 */
package cn.ixlelor.tage.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.alipay.PayDemoActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.Custom_PayClickBtn;
import cn.ixlelor.tage.http.bean.MoneyVO;
import cn.ixlelor.tage.http.bean.WxReq;
import cn.ixlelor.tage.http.model.PayModel.IPayModelDelegate;
import cn.ixlelor.tage.http.model.PayModel.PayModel;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;
import cn.ixlelor.tage.wxapi.WXPayEntryActivity;

public class PayDepositActivity extends BaseActivity implements IPayModelDelegate {

    /**
     * Read from the "isRechargeLimit" extra in onCreate; false when the extra is absent.
     */
    private boolean isAloneDeposit;
    @BindView(R.id.txt_deposit_money)
    TextView txt_deposit_money;
    @BindView(R.id.bt_alipay)
    Custom_PayClickBtn bt_alipay;
    @BindView(R.id.bt_wx)
    Custom_PayClickBtn bt_wx;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    private PayModel payModel;

    /**
     * Mirrors the highlighted option; the pay button branches on it.
     */
    private boolean isAlipay;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_pay_deposit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payModel=new PayModel();

        // Runs before any click, so WeChat is the default method.
        chooseMethod(false);
        // Read after the method is chosen; the default of false applies when the caller sets no
        // extra.
        isAloneDeposit = getIntent().getBooleanExtra("isRechargeLimit", false);
    }

    @OnClick({R.id.bt_alipay, R.id.bt_wx, R.id.btn_pay, R.id.topview_left_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topview_left_layout:
                finish();
                break;
            case R.id.bt_alipay:
                chooseMethod(true);
                break;
            case R.id.bt_wx:
                chooseMethod(false);
                break;
            case R.id.btn_pay:
                // Only the request is sent here; the payment screen opens from getAlipayStrSuccess
                // or getWxPaySuccess once PayModel answers.
                if(isAlipay){
                    payModel.getAlipayStr(1,1,this);
                }else {
                    payModel.getWxPayInfo(1,1,this);
                }
                break;
            default:
                break;
        }
    }

    private void chooseMethod(boolean isAlipay) {
        this.isAlipay = isAlipay;
        // Exactly one button is selected, because the two get opposite values.
        bt_alipay.setSelect(isAlipay);
        bt_wx.setSelect(!isAlipay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled payment leaves the screen open
        // and the stored status unchanged.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                // RQ_ALIPAY and RQ_WX are the request codes used when the Alipay and WeChat screens
                // are launched, and both are handled the same way.
                case CommonCodeConst.RQ_ALIPAY:
                case CommonCodeConst.RQ_WX:
                    ToastUtils.showToast(R.string.pay_success);
                    //充值成功 更改本地认证信息
                    LoginUtils.setDeposit(1.0F);
                    // The local deposit and identity status are set straight from the payment
                    // result; no call to PayModel is made here.
                    LoginUtils.setIdentityStatus("1");
                    startActivityForResult(new Intent(PayDepositActivity.this,AuthFinishActivity.class),CommonCodeConst.RQ_AUTH_FINISH);
                    break;
                // Last step of the chain (payment, then finish screen, then back to the caller),
                // so the caller sees RESULT_OK only after AuthFinishActivity has also returned OK.
                case CommonCodeConst.RQ_AUTH_FINISH:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void getAlipayStrSuccess(String signedStr) {
        Intent intent=new Intent(this, PayDemoActivity.class);
        // The signed string travels under the "signedstr" key, with RQ_ALIPAY as the request code,
        // so that onActivityResult can route the answer.
        intent.putExtra("signedstr",signedStr);
        startActivityForResult(intent,CommonCodeConst.RQ_ALIPAY);
    }

    @Override
    public void getWxPaySuccess(WxReq req) {
        Intent intent=new Intent(this, WXPayEntryActivity.class);
        // The WxReq is attached under "wxReq", and RQ_WX marks the result for onActivityResult.
        intent.putExtra("wxReq",req);
        startActivityForResult(intent,CommonCodeConst.RQ_WX);
    }

    /**
     * Left empty because this screen never requests refund information.
     */
    @Override
    public void getChargeBackInfo(MoneyVO vo) {

    }

    /**
     * Left empty for the same reason; no exit-change request is made from this screen.
     */
    @Override
    public void exitChangeSuccess() {

    }
}
