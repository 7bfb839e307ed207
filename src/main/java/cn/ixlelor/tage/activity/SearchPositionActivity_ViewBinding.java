/*
 * Assigns SearchPositionActivity's three bound fields from a root view, failing with
 * IllegalStateException if an id is missing or has the wrong type, and clears them again in
 * unbind, which may run only once.
 */
package cn.ixlelor.tage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

public class SearchPositionActivity_ViewBinding implements Unbinder {
  private SearchPositionActivity target;

  @UiThread
  public SearchPositionActivity_ViewBinding(SearchPositionActivity target) {
    // The root defaults to the window's decor view, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPositionActivity_ViewBinding(SearchPositionActivity target, View source) {
    this.target = target;

    // Each lookup finds the view and checks its type in one step.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.recy_position = Utils.findRequiredViewAsType(source, R.id.recy_position, "field 'recy_position'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind throws instead of repeating the work.
    this.target = null;

    target.navigationBar = null;
    target.edit_search = null;
    target.recy_position = null;
  }
}
