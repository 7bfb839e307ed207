/*
 * Wires SimpleInputActivity's navigation bar and input field from its view tree, and routes clicks
 * on bt_confirm to the activity's onClick. Each lookup is required, so the constructor throws when
 * an id is absent from the layout. The confirm view is kept in a field so that unbind can detach
 * its listener.
 */
package cn.ixlelor.tage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

public class SimpleInputActivity_ViewBinding implements Unbinder {
  private SimpleInputActivity target;

  private View confirmView;

  @UiThread
  public SimpleInputActivity_ViewBinding(SimpleInputActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleInputActivity_ViewBinding(final SimpleInputActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    confirmView = view;
    // DebouncingOnClickListener drops repeat clicks that land before the main thread's next loop
    // pass, so a double tap calls onClick once.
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
    SimpleInputActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.edit_input = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
