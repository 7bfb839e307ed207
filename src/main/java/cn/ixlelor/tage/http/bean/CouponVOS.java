/*
 * Coupon answer split into two lists of the same element type; each element carries expiry text,
 * days left and a status code.
 */
package cn.ixlelor.tage.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券：有效的和已失效的两组。Both lists start empty, so a missing key still gives a list.
 */
public class CouponVOS {

    private List<EffectiveCouponBean> effectiveCoupon = new ArrayList<>();
    private List<EffectiveCouponBean> invalidCoupon = new ArrayList<>();

    public List<EffectiveCouponBean> getEffectiveCoupon() {
        return effectiveCoupon;
    }

    /**
     * Passing null replaces the empty default, and the getter then returns null.
     */
    public void setEffectiveCoupon(List<EffectiveCouponBean> effectiveCoupon) {
        this.effectiveCoupon = effectiveCoupon;
    }

    public List<EffectiveCouponBean> getInvalidCoupon() {
        return invalidCoupon;
    }

    public void setInvalidCoupon(List<EffectiveCouponBean> invalidCoupon) {
        this.invalidCoupon = invalidCoupon;
    }

    /**
     * This one type serves both lists, and status tells a used coupon from an expired one.
     */
    public static class EffectiveCouponBean {
        //失效时间 "yyyy-MM-dd HH:mm:ss"
        private String useFailureTime;
        //剩余天数
        private int leftDay;
        //"2" 已使用，其他为已过期
        private String status;

        public String getUseFailureTime() {
            return useFailureTime;
        }

        public void setUseFailureTime(String useFailureTime) {
            this.useFailureTime = useFailureTime;
        }

        /**
         * This is 0 when the value was never set.
         */
        public int getLeftDay() {
            return leftDay;
        }

        public void setLeftDay(int leftDay) {
            this.leftDay = leftDay;
        }

        /**
         * The status is returned as text and may be null, so compare it as
         * "2".equals(getStatus()).
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
