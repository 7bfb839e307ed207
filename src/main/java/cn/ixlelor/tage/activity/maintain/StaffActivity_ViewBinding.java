/*
 * Fills StaffActivity's profile row fields by id and sends clicks on the mobile row to onClick.
 * unbind clears the fields and that single listener, and it can run only once.
 */
package cn.ixlelor.tage.activity.maintain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.Custom_UserinfoClickBtn;
import cn.ixlelor.tage.component.NavigationBar;

public class StaffActivity_ViewBinding implements Unbinder {
  private StaffActivity target;

  private View mobileView;

  @UiThread
  public StaffActivity_ViewBinding(StaffActivity target) {
    // The window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffActivity_ViewBinding(final StaffActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing or has the wrong type, the lookup throws and names the field given in
    // the quoted text.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.bt_staff_id = Utils.findRequiredViewAsType(source, R.id.bt_staff_id, "field 'bt_staff_id'", Custom_UserinfoClickBtn.class);
    target.bt_nickname = Utils.findRequiredViewAsType(source, R.id.bt_nickname, "field 'bt_nickname'", Custom_UserinfoClickBtn.class);
    target.bt_account = Utils.findRequiredViewAsType(source, R.id.bt_account, "field 'bt_account'", Custom_UserinfoClickBtn.class);
    view = Utils.findRequiredView(source, R.id.bt_mobile, "field 'bt_mobile' and method 'onClick'");
    target.bt_mobile = Utils.castView(view, R.id.bt_mobile, "field 'bt_mobile'", Custom_UserinfoClickBtn.class);
    // Only this view is kept, because it is the only one with a listener that unbind has to
    // remove.
    mobileView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a quick double tap does not
    // start the input screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bt_deparment = Utils.findRequiredViewAsType(source, R.id.bt_deparment, "field 'bt_deparment'", Custom_UserinfoClickBtn.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.bt_staff_id = null;
    target.bt_nickname = null;
    target.bt_account = null;
    target.bt_mobile = null;
    target.bt_deparment = null;

    // Removing the click listener stops taps from reaching an activity whose fields are now null.
    mobileView.setOnClickListener(null);
    mobileView = null;
  }
}
