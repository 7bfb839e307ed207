/*
 * Shows the coupons from a CouponVOS, valid ones first and then invalid ones, followed by the
 * load-status footer. Valid rows get one frame, show the validity block with the expiry date and
 * the days left, and hide the status label. Invalid rows get another frame, hide that block and
 * label the coupon as used or expired.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.http.bean.CouponVOS;

public class CouponAdapter extends BaseLoadAdapter {

    private Context context;
    private CouponVOS couponVOS;

    public CouponAdapter(Context context, CouponVOS couponVOS) {
        super(context);
        this.context = context;
        this.couponVOS = couponVOS;
    }

    @Override
    public ContentViewHolder getContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.lv_item_coupon, parent, false);
        return new TestMyMsgViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // A null CouponVOS gives 1, the footer only; otherwise, for example, 3 valid and 2 invalid
        // coupons give 6, with position 5 as the footer.
        return couponVOS != null ? couponVOS.getEffectiveCoupon().size() + couponVOS.getInvalidCoupon().size() + 1 : 1;
    }

    class TestMyMsgViewHolder extends ContentViewHolder {
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.background)
        LinearLayout background;
        @BindView(R.id.ll_youxiao)
        LinearLayout ll_youxiao;
        @BindView(R.id.tv_residue)
        TextView tv_residue;

        @BindView(R.id.tv_youxiaoqi)
        TextView tv_youxiaoqi;

        public TestMyMsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        void bindView(int position) {
            // Positions below the valid count index the valid list directly.
            if (position < couponVOS.getEffectiveCoupon().size()) {
                CouponVOS.EffectiveCouponBean effectiveCouponBean = couponVOS.getEffectiveCoupon().get(position);
                background.setBackground(context.getResources().getDrawable(R.mipmap.framecai));
                ll_youxiao.setVisibility(View.VISIBLE);
                tv_type.setVisibility(View.GONE);
                try {
                    // split keeps only the text before the first space, dropping any time of day;
                    // a null expiry throws here, and the catch swallows it, leaving the fields as
                    // the recycled holder last set them.
                    tv_youxiaoqi.setText(effectiveCouponBean.getUseFailureTime().split(" ")[0]);
                    tv_residue.setText(effectiveCouponBean.getLeftDay() + "");
                } catch (Exception e) {

                }

            } else {
                // Invalid coupons start after the valid ones, so with 3 valid coupons, position 4
                // reads invalid index 1.
                CouponVOS.EffectiveCouponBean invalidCoupon = couponVOS.getInvalidCoupon().get(position - couponVOS.getEffectiveCoupon().size());
                background.setBackground(context.getResources().getDrawable(R.mipmap.framehui));
                ll_youxiao.setVisibility(View.GONE);
                tv_type.setVisibility(View.VISIBLE);
                // If the formatting below throws, this unformatted value is what stays on screen.
                tv_youxiaoqi.setText(invalidCoupon.getUseFailureTime());
                try {
                    tv_youxiaoqi.setText("有效期至:" + invalidCoupon.getUseFailureTime().split(" ")[0]);
                    tv_residue.setText(invalidCoupon.getLeftDay() + "");
                } catch (Exception e) {

                }
                // Status "2" is labelled used and any other value expired; a null status throws,
                // because this call is outside the try.
                if (invalidCoupon.getStatus().equals("2")) {
                    tv_type.setText("已使用");
                } else {
                    tv_type.setText("已过期");
                }
            }

        }

        public void reading() {

        }

    }
}
