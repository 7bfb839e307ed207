/*
 * Connects CouponActivity's bound fields to views in its layout and forwards clicks on the
 * exchange button to its onClick, then undoes both in unbind. Lookups go through
 * Utils.findRequired*, which fail at bind time if a view is absent. The button is kept in
 * view2131230809 so that unbind can detach its listener.
 */
package cn.ixlelor.tage.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.NavigationBar;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    private View view2131230809;

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponActivity_ViewBinding(final CouponActivity target, View source) {
        this.target = target;

        View view;
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.lv_coupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lv_coupon'", RecyclerView.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", ClearEditText.class);
        // A single lookup supplies both the bt_yuehuan field and the click target.
        view = Utils.findRequiredView(source, R.id.bt_yuehuan, "field 'bt_yuehuan' and method 'onClick'");
        target.bt_yuehuan = Utils.castView(view, R.id.bt_yuehuan, "field 'bt_yuehuan'", Button.class);
        view2131230809 = view;
        // The debouncing listener ignores a second click that comes in quick succession, so a
        // double tap does not start two exchanges.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.no_msg = Utils.findRequiredViewAsType(source, R.id.no_msg, "field 'no_msg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.swipeLayout = null;
        target.lv_coupon = null;
        target.et_code = null;
        target.bt_yuehuan = null;
        target.no_msg = null;

        // Detaches the listener so the button no longer holds a reference to the activity.
        view2131230809.setOnClickListener(null);
        view2131230809 = null;
    }
}
