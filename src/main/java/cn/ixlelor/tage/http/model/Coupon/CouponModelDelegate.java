/*
 * Callbacks for CouponModel: gainSuccess receives one coupon page, and addSuccess signals a
 * redeemed code without carrying data.
 */
package cn.ixlelor.tage.http.model.Coupon;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.CouponVOS;

public interface CouponModelDelegate extends BaseDelegate {


    void gainSuccess(CouponVOS couponVOS);

    void addSuccess();

    void getCodeSuccess();

    void logoutSuccess();

}
