/*
 * Callback contract for payment requests: Alipay order string, WeChat Pay request object,
 * charge-back details, and completion of the refund call.
 */
package cn.ixlelor.tage.http.model.PayModel;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.MoneyVO;
import cn.ixlelor.tage.http.bean.WxReq;

public interface IPayModelDelegate extends BaseDelegate {
    void getAlipayStrSuccess(String alipayStr);

    void getWxPaySuccess(WxReq wxReq);

    void getChargeBackInfo(MoneyVO moneyVO);

    void exitChangeSuccess();
}
