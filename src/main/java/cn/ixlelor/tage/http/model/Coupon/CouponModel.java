/*
 * Pages through the user's coupons and redeems coupon codes. queryAllCoupon keeps start as a
 * record offset and merges each page into couponVOS, whose effective and invalid lists grow until
 * a non-refresh call empties them. getSize counts both merged lists. exchangeCoupon only notifies
 * the delegate and leaves couponVOS as it is.
 */
package cn.ixlelor.tage.http.model.Coupon;

import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.bean.CouponVOS;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.callback.JsonCallback;
import cn.ixlelor.tage.utils.LoginUtils;

import com.lzy.okgo.OkGo;

import okhttp3.Call;

public class CouponModel {
    private int start = 0;         //拉取记录的起点
    public boolean hasNext;        //是否有下一条记录
    /**
     * Static and not final, so changing it alters paging for every CouponModel.
     */
    public static int size = 10;   //每次拉取的记录数量

    public CouponVOS couponVOS;

    /**
     * refresh true advances start by size, and false empties the cached lists and restarts. Trace:
     * false gives start 0, then true gives 10, then 20. Unlike AdModel, start here is already a
     * record offset, not a page number.
     */
    public void queryAllCoupon(boolean refresh, final CouponModelDelegate delegate) {
        if (!refresh && couponVOS != null) {
            couponVOS.getEffectiveCoupon().clear();
            couponVOS.getInvalidCoupon().clear();
            start = 0;
        }
        start = refresh ? start + size : 0;
        OkGo.<LzyResponse<CouponVOS>>get(HttpURL.QUERYALLCOUPON)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("size", size)
                .params("start", start)
                .execute(new JsonCallback<LzyResponse<CouponVOS>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<CouponVOS> response, Call call, okhttp3.Response rawResponse) {
                        // Both lists of this page count together: 6 invalid plus 4 effective
                        // reaches size 10, so another page is assumed.
                        hasNext = response.data.getInvalidCoupon().size() + response.data.getEffectiveCoupon().size() >= size;
                        // The first page object becomes the cache itself. Later pages, including
                        // those after a reset, are appended into its lists, while the delegate
                        // still receives only the current page.
                        if (couponVOS == null) {
                            couponVOS = response.data;
                        } else {
                            couponVOS.getInvalidCoupon().addAll(response.data.getInvalidCoupon());
                            couponVOS.getEffectiveCoupon().addAll(response.data.getEffectiveCoupon());
                        }
                        delegate.gainSuccess(response.data);
                    }
                });

    }

    public void exchangeCoupon(final CouponModelDelegate delegate, String couponCode) {
        OkGo.<LzyResponse<String>>get(HttpURL.EXCHANGECOUPON)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("couponCode", couponCode)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onAfter(LzyResponse<String> response, Exception e) {
                        super.onAfter(response, e);

                    }

                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, okhttp3.Response rawResponse) {
                        delegate.addSuccess();
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Returns 0 before any page has arrived.
     */
    public int getSize() {
        return couponVOS == null ? 0 : couponVOS.getEffectiveCoupon().size() + couponVOS.getInvalidCoupon().size();
    }
}
