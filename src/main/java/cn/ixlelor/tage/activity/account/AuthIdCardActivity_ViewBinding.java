/*
 * Binds AuthIdCardActivity's navigation bar, three ClearEditText inputs, two buttons and two text
 * views from a source view. Clicks on btn_auth, btn_use and bt_get_code all go to the activity's
 * single onClick(View), which switches on the view id. The three clickable views are kept in
 * fields so unbind can detach their listeners. unbind also nulls every bound field and throws
 * IllegalStateException if called a second time.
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
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.NavigationBar;

public class AuthIdCardActivity_ViewBinding implements Unbinder {
  private AuthIdCardActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131230810;

  private View view2131230823;

  private View view2131230779;

  @UiThread
  public AuthIdCardActivity_ViewBinding(AuthIdCardActivity target) {
    // The decor view is searched, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthIdCardActivity_ViewBinding(final AuthIdCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has the wrong type, and the
    // message names the field.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.edit_real_name = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'edit_real_name'", ClearEditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", ClearEditText.class);
    target.edit_code_num = Utils.findRequiredViewAsType(source, R.id.edit_code_num, "field 'edit_code_num'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btn_auth' and method 'onClick'");
    target.btn_auth = Utils.castView(view, R.id.btn_auth, "field 'btn_auth'", Button.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can tell the three buttons apart by id.
        target.onClick(p0);
      }
    });
    // The local view variable is reused for each clickable view in turn.
    view = Utils.findRequiredView(source, R.id.btn_use, "field 'btn_use' and method 'onClick'");
    target.btn_use = Utils.castView(view, R.id.btn_use, "field 'btn_use'", Button.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'bt_get_code' and method 'onClick'");
    target.bt_get_code = Utils.castView(view, R.id.bt_get_code, "field 'bt_get_code'", TextView.class);
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthIdCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.navigationBar = null;
    target.edit_real_name = null;
    target.edit_code = null;
    target.edit_code_num = null;
    target.btn_auth = null;
    target.btn_use = null;
    target.bt_get_code = null;
    target.txt_phone = null;

    // Each stored view loses its listener, so no click can reach the unbound activity.
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
  }
}
