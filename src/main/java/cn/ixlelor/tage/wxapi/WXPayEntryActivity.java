/*
 * Builds a WeChat PayReq from the serialized WxReq in the launching intent, sends it through the
 * WeChat SDK, and turns the SDK's answer into this activity's result. payFailed is the one failure
 * path, and both onCreate and onResp use it. A send the SDK refuses ends the activity at once.
 * Otherwise the activity waits for onResp to finish it.
 */
package cn.ixlelor.tage.wxapi;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.http.bean.WxReq;
import cn.ixlelor.tage.utils.ToastUtils;

/**
 * Sends the WeChat pay request built from the "wxReq" extra and finishes with RESULT_OK only on
 * WeChat's success response.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher must put a WxReq under "wxReq". The app id and every PayReq field below are
        // copied from it.
        WxReq wxReq = (WxReq) getIntent().getSerializableExtra("wxReq");
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxReq.getAppId());
        api.registerApp(wxReq.getAppId());
        // Routes any request or response carried by the launching intent to this activity's onReq
        // or onResp.
        api.handleIntent(getIntent(), this);

        PayReq req = new PayReq();
        req.appId = wxReq.getAppId();
        req.partnerId = wxReq.getPartnerId();
        req.prepayId = wxReq.getPrepayId();
        req.packageValue = wxReq.getPackageValue();
        req.nonceStr = wxReq.getNonceStr();
        req.timeStamp = wxReq.getTimeStamp();
        req.sign = wxReq.getSign();
        // 未能发起支付（如未装微信）时按失败返回
        if (!api.sendReq(req)) payFailed();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types fall through, so the activity stays open and sets no result.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                payFailed();
            }
        }
    }

    /**
     * Shows the failure toast before setting RESULT_CANCELED and finishing, so the caller sees
     * both the message and the result.
     */
    private void payFailed() {
        ToastUtils.showToast(R.string.pay_failure);
        setResult(RESULT_CANCELED);
        finish();
    }
}
