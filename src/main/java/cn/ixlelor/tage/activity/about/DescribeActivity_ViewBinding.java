/*
 * Binds DescribeActivity's four view fields by resource id from a root view; the one-argument
 * constructor uses the window's decor view. unbind sets them back to null. Every lookup is
 * required, so a missing id or a wrong view type fails when binding. unbind clears target first,
 * so calling it a second time throws IllegalStateException.
 */
package cn.ixlelor.tage.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

public class DescribeActivity_ViewBinding implements Unbinder {
  private DescribeActivity target;

  @UiThread
  public DescribeActivity_ViewBinding(DescribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescribeActivity_ViewBinding(DescribeActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.iv_tubiao = Utils.findRequiredViewAsType(source, R.id.iv_tubiao, "field 'iv_tubiao'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.txt_content = null;
    target.iv_tubiao = null;
    target.tv_title = null;
  }
}
