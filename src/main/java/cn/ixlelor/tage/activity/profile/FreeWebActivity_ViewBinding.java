/*
 * Fills FreeWebActivity's navigation bar and web view from the source tree and clears both fields
 * in unbind.
 */
package cn.ixlelor.tage.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

public class FreeWebActivity_ViewBinding implements Unbinder {
  private FreeWebActivity target;

  @UiThread
  public FreeWebActivity_ViewBinding(FreeWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeWebActivity_ViewBinding(FreeWebActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a mismatched
    // layout fails at bind time rather than later.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeWebActivity target = this.target;
    // target acts as the bound flag, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.webView = null;
  }
}
