/*
 * Binds AboutActivity's view fields by resource id from a root view and wires the phone and
 * version rows to its onClick. unbind undoes both. The one-argument constructor uses the window's
 * decor view as that root. Every lookup is required, so a layout missing one of these ids, or
 * holding a view of another type there, fails when binding instead of leaving a null field.
 */
package cn.ixlelor.tage.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.Custom_UserinfoClickBtn;
import cn.ixlelor.tage.component.NavigationBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so that unbind can remove the phone row's click listener. view2131230805 does the
   * same for the version row.
   */
  private View view2131230791;

  private View view2131230805;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.bt_email = Utils.findRequiredViewAsType(source, R.id.bt_email, "field 'bt_email'", Custom_UserinfoClickBtn.class);
    view = Utils.findRequiredView(source, R.id.bt_mobile, "field 'bt_mobile' and method 'onClick'");
    target.bt_mobile = Utils.castView(view, R.id.bt_mobile, "field 'bt_mobile'", Custom_UserinfoClickBtn.class);
    view2131230791 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to onClick,
    // so a quick double tap does not dial or check twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_version, "field 'bt_version' and method 'onClick'");
    target.bt_version = Utils.castView(view, R.id.bt_version, "field 'bt_version'", Custom_UserinfoClickBtn.class);
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is cleared first, so a second unbind call throws here instead of touching fields that
    // are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.bt_email = null;
    target.bt_mobile = null;
    target.bt_version = null;
    target.tv_version = null;

    // Removing the listeners drops the anonymous listeners that still reference the activity.
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
  }
}
