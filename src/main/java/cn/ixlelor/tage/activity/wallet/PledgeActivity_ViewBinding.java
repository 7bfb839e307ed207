/*
 * Binds PledgeActivity's navigation bar, pay button and deposit text from the window's decor view,
 * and sends pay-button clicks to the activity's onClick through a debouncing listener. unbind
 * clears the fields and the listener, and may be called only once.
 */
package cn.ixlelor.tage.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

public class PledgeActivity_ViewBinding implements Unbinder {
  private PledgeActivity target;

  /**
   * Holds the pay button so that unbind can detach its listener.
   */
  private View view7f090053;

  @UiThread
  public PledgeActivity_ViewBinding(PledgeActivity target) {
    // The decor view is the root that the ids are looked up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PledgeActivity_ViewBinding(final PledgeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong view type.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    view7f090053 = view;
    // Clicks that come too close together are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_yajin = Utils.findRequiredViewAsType(source, R.id.tv_yajin, "field 'tv_yajin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PledgeActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.btn_pay = null;
    target.tv_yajin = null;

    // Detaching the listener stops its inner class from calling into the released activity.
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
  }
}
