/*
 * Connects LoginActivity's annotated fields to views in the given root and sends clicks on
 * bt_get_code, btn_login and ll_xieyi to the activity's single onClick, which switches on the view
 * id. The click views are kept in fields so that unbind can remove their listeners and clear every
 * reference. The lookups are the required kind, so a missing or wrongly typed view fails here
 * rather than later.
 */
package cn.ixlelor.tage.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the bt_get_code view so that unbind can detach its listener.
   */
  private View view2131230779;

  /**
   * Holds the btn_login view for the same reason.
   */
  private View view2131230813;

  /**
   * Holds the ll_xieyi view for the same reason.
   */
  private View view2131230938;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", ClearEditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", ClearEditText.class);
    // Looks up the view once and then casts it, so the same instance gets both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'bt_get_code' and method 'onClick'");
    target.bt_get_code = Utils.castView(view, R.id.bt_get_code, "field 'bt_get_code'", TextView.class);
    view2131230779 = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick, which helps
    // against sending the code request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xieyi, "field 'll_xieyi' and method 'onClick'");
    target.ll_xieyi = Utils.castView(view, R.id.ll_xieyi, "field 'll_xieyi'", LinearLayout.class);
    view2131230938 = view;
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
    LoginActivity target = this.target;
    // A second call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_mobile = null;
    target.edit_code = null;
    target.bt_get_code = null;
    target.btn_login = null;
    target.ll_xieyi = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
  }
}
