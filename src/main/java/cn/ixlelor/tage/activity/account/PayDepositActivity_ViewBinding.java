/*
 * Connects PayDepositActivity's fields to views in the given root and sends clicks on the two
 * method buttons, the pay button and the top bar's left area to the activity's onClick, which
 * switches on the view id. Each clicked view is kept in a field so that unbind can remove its
 * listener, and unbind also clears the activity's fields. The lookups are the required kind, so a
 * missing or wrongly typed view fails during binding.
 */
package cn.ixlelor.tage.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.Custom_PayClickBtn;

public class PayDepositActivity_ViewBinding implements Unbinder {
  private PayDepositActivity target;

  /**
   * Holds the bt_alipay view so that unbind can detach its listener.
   */
  private View view2131230765;

  /**
   * Holds the btn_pay view for the same reason.
   */
  private View view2131230816;

  /**
   * Holds the bt_wx view for the same reason.
   */
  private View view2131230808;

  /**
   * Holds the topview_left_layout view, which has a listener but no field in the activity.
   */
  private View view2131231048;

  @UiThread
  public PayDepositActivity_ViewBinding(PayDepositActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
    this.target = target;

    View view;
    target.txt_deposit_money = Utils.findRequiredViewAsType(source, R.id.txt_deposit_money, "field 'txt_deposit_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_alipay, "field 'bt_alipay' and method 'onClick'");
    target.bt_alipay = Utils.castView(view, R.id.bt_alipay, "field 'bt_alipay'", Custom_PayClickBtn.class);
    view2131230765 = view;
    // The debouncing listener filters rapid repeat taps, which keeps a double tap from switching
    // the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wx, "field 'bt_wx' and method 'onClick'");
    target.bt_wx = Utils.castView(view, R.id.bt_wx, "field 'bt_wx'", Custom_PayClickBtn.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    view2131230816 = view;
    // The pay button is debounced the same way before onClick, which helps against sending a
    // second payment request on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is attached here, because the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.topview_left_layout, "method 'onClick'");
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDepositActivity target = this.target;
    // A second call throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_deposit_money = null;
    target.bt_alipay = null;
    target.bt_wx = null;
    target.btn_pay = null;

    // Each listener is removed before its reference is dropped, which releases the views' link
    // back to the activity.
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
  }
}
