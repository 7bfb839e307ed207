/*
 * Binds RechargeActivity's seven view fields from the window's decor view and wires its four
 * clickable views to the activity's single onClick, which branches on the view id. Each click goes
 * through a debouncing listener. unbind clears every field and detaches the four listeners, and
 * may be called only once.
 */
package cn.ixlelor.tage.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.Custom_PayClickBtn;
import cn.ixlelor.tage.component.NavigationBar;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * The four view fields hold the Alipay button, the WeChat button, the pay button and the
   * protocol link, in that order, so that unbind can detach their listeners.
   */
  private View view7f090055;

  private View view7f090056;

  private View view7f090053;

  private View view7f0900c8;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view is the root that every id is looked up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type, so a layout mismatch
    // fails at bind time.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.recy_money = Utils.findRequiredViewAsType(source, R.id.recy_money, "field 'recy_money'", RecyclerView.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_alipay, "field 'bt_alipay' and method 'onClick'");
    target.bt_alipay = Utils.castView(view, R.id.bt_alipay, "field 'bt_alipay'", Custom_PayClickBtn.class);
    view7f090055 = view;
    // Clicks that come too close together are dropped; the rest go to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wx, "field 'bt_wx' and method 'onClick'");
    target.bt_wx = Utils.castView(view, R.id.bt_wx, "field 'bt_wx'", Custom_PayClickBtn.class);
    view7f090056 = view;
    // The WeChat button shares the same onClick as the Alipay button, and the view id decides the
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    view7f090053 = view;
    // A debounced pay click keeps a second payment request from being sent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_protocol, "field 'bt_protocol' and method 'onClick'");
    target.bt_protocol = Utils.castView(view, R.id.bt_protocol, "field 'bt_protocol'", TextView.class);
    view7f0900c8 = view;
    // The protocol link opens the description screen through the same onClick.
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
    RechargeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they no longer point at released views.
    target.navigationBar = null;
    target.recy_money = null;
    target.edit_money = null;
    target.bt_alipay = null;
    target.bt_wx = null;
    target.btn_pay = null;
    target.bt_protocol = null;

    // Each listener is detached before its reference is dropped, so no click reaches the unbound
    // activity.
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
  }
}
