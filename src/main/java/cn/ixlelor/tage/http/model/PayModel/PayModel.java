/*
 * Requests payment data with OkGo and forwards each parsed result to an IPayModelDelegate. Both
 * payment methods post the session key plus the caller's recharge and item values, then hand back
 * the server's data unchanged. exitChange is the one call with a side effect: it copies balance
 * and deposit from the returned user into LoginUtils before notifying the delegate.
 */
package cn.ixlelor.tage.http.model.PayModel;

import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.bean.MoneyVO;
import cn.ixlelor.tage.http.bean.User;
import cn.ixlelor.tage.http.bean.WxReq;
import cn.ixlelor.tage.http.callback.JsonCallback;
import cn.ixlelor.tage.utils.LoginUtils;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class PayModel {
    public static final int RECHARGE = 0;
    public static final int CASH_PLEDGE = 1;

    /**
     * The recharge and item values are sent as given; nothing here checks them.
     */
    public void getAlipayStr(int recharge, int item, IPayModelDelegate delegate) {
        OkGo.<LzyResponse<String>>post(HttpURL.ALIPAY)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("recharge", recharge)
                .params("item", item)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> mArrayListLzyResponse, Call call, Response response) {
                        // The payment string in data is passed through unchanged.
                        delegate.getAlipayStrSuccess(mArrayListLzyResponse.data);
                    }
                });
    }

    /**
     * Same parameters as getAlipayStr, but the response data is parsed into a WxReq object.
     */
    public void getWxPayInfo(int recharge, int item, IPayModelDelegate delegate) {
        OkGo.<LzyResponse<WxReq>>post(HttpURL.WX_PAY)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("recharge", recharge)
                .params("item", item)
                .execute(new JsonCallback<LzyResponse<WxReq>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<WxReq> mArrayListLzyResponse, Call call, Response response) {
                        delegate.getWxPaySuccess(mArrayListLzyResponse.data);
                    }
                });
    }

    /**
     * 获取退款信息
     */
    public void getChargeBackInfo(IPayModelDelegate delegate) {
        // Needs only the session key; the MoneyVO in data goes to the delegate as is.
        OkGo.<LzyResponse<MoneyVO>>post(HttpURL.CHARGEBACKINFOV)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .execute(new JsonCallback<LzyResponse<MoneyVO>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<MoneyVO> responseMoneyVO, Call call, Response response) {
                        delegate.getChargeBackInfo(responseMoneyVO.data);
                    }
                });
    }

    /**
     * 退款接口
     */

    public void exitChange(IPayModelDelegate delegate) {
        OkGo.<LzyResponse<User>>post(HttpURL.EXIT_CHANGE)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .execute(new JsonCallback<LzyResponse<User>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<User> responseUser, Call call, Response response) {
                        // The cached balance and deposit are updated first, so the delegate
                        // already sees the new values through LoginUtils when it is told of
                        // success.
                        User data = responseUser.data;
                        LoginUtils.setUserBalance(data.getUserBalance());
                        LoginUtils.setDeposit(data.getUserCashMoney());
                        delegate.exitChangeSuccess();
                    }
                });
    }
}
