/*
 * Binds the activity's navigation bar, phone text and accomplish button from the window's decor
 * view, and routes clicks on the button to the activity's onClick through a debouncing listener.
 * unbind clears these fields and the listener, and may be called only once.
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

public class NewPhoneOkActivity_ViewBinding implements Unbinder {
  private NewPhoneOkActivity target;

  /**
   * Holds the accomplish button so that unbind can detach its click listener.
   */
  private View view7f090069;

  @UiThread
  public NewPhoneOkActivity_ViewBinding(NewPhoneOkActivity target) {
    // The decor view is the search root, so the ids must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhoneOkActivity_ViewBinding(final NewPhoneOkActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_accomplish, "field 'btAccomplish' and method 'onClick'");
    target.btAccomplish = Utils.castView(view, R.id.bt_accomplish, "field 'btAccomplish'", Button.class);
    view7f090069 = view;
    // DebouncingOnClickListener drops clicks that come too close together, then calls the
    // activity's onClick.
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
    NewPhoneOkActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.tvPhone = null;
    target.btAccomplish = null;

    view7f090069.setOnClickListener(null);
    view7f090069 = null;
  }
}
