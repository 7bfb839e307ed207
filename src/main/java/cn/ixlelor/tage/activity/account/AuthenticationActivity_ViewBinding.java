/*
 * Looks up AuthenticationActivity's navigation bar, name and ID inputs, auth button and two panels
 * by id, stores them in the activity's fields and sends auth-button clicks to the no-argument
 * onClick. unbind nulls those fields, removes the button's listener and throws
 * IllegalStateException on a second call.
 */
package cn.ixlelor.tage.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.NavigationBar;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  /**
   * The auth button is kept only so unbind can remove its listener.
   */
  private View view2131230810;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.edit_real_name = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'edit_real_name'", ClearEditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btn_auth' and method 'onClick'");
    target.btn_auth = Utils.castView(view, R.id.btn_auth, "field 'btn_auth'", Button.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed, since the activity has only one clickable view.
        target.onClick();
      }
    });
    // The two panels are bound as plain View with no type check, so any view type in the layout
    // fits.
    target.view_edit = Utils.findRequiredView(source, R.id.view_edit, "field 'view_edit'");
    target.view_success = Utils.findRequiredView(source, R.id.view_success, "field 'view_success'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Because target is nulled below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.edit_real_name = null;
    target.edit_code = null;
    target.btn_auth = null;
    target.view_edit = null;
    target.view_success = null;

    view2131230810.setOnClickListener(null);
    view2131230810 = null;
  }
}
