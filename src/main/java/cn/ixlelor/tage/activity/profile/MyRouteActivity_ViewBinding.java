/*
 * Binds MyRouteActivity's navigation bar, refresh layout, route list and empty-state image from
 * the layout by ID, and sets them back to null on unbind. findRequiredViewAsType throws when a
 * view is absent or has another type, and the message names the field. The null swipeLayout left
 * by unbind is the case that MyRouteActivity's setRefresh and initView check for.
 */
package cn.ixlelor.tage.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

public class MyRouteActivity_ViewBinding implements Unbinder {
  private MyRouteActivity target;

  @UiThread
  public MyRouteActivity_ViewBinding(MyRouteActivity target) {
    // When no root is given, the decor view is used, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRouteActivity_ViewBinding(MyRouteActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recy_route = Utils.findRequiredViewAsType(source, R.id.recy_route, "field 'recy_route'", RecyclerView.class);
    target.no_msg = Utils.findRequiredViewAsType(source, R.id.no_msg, "field 'no_msg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails with
    // IllegalStateException.
    this.target = null;

    target.navigationBar = null;
    target.swipeLayout = null;
    target.recy_route = null;
    target.no_msg = null;
  }
}
