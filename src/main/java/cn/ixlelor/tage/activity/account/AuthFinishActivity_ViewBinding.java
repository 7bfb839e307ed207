/*
 * Wires AuthFinishActivity's views. The constructor looks up the navigation bar and the bike
 * button by id in a source view, stores them in the activity's fields and routes button clicks to
 * onClick. unbind clears those fields and the click listener. A binding can be cleared only once;
 * a second unbind throws IllegalStateException.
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
import cn.ixlelor.tage.component.NavigationBar;

public class AuthFinishActivity_ViewBinding implements Unbinder {
  private AuthFinishActivity target;

  private View view2131230812;

  @UiThread
  public AuthFinishActivity_ViewBinding(AuthFinishActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthFinishActivity_ViewBinding(final AuthFinishActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // The lookup throws if the id is absent; the description names the field and the method so the
    // error says what was missing.
    view = Utils.findRequiredView(source, R.id.btn_bike, "field 'btn_bike' and method 'onClick'");
    target.btn_bike = Utils.castView(view, R.id.btn_bike, "field 'btn_bike'", Button.class);
    // Kept so that unbind can detach the listener later.
    view2131230812 = view;
    // The debouncing listener suppresses repeated clicks fired in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails at the null check above.
    this.target = null;

    target.navigationBar = null;
    target.btn_bike = null;

    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
