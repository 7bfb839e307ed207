/*
 * Binds the fragment's txt_position field to its view on construction and clears it again on
 * unbind; one instance serves one binding.
 */
package cn.ixlelor.tage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;

public class IssueBikeFragment_ViewBinding implements Unbinder {
  private IssueBikeFragment target;

  @UiThread
  public IssueBikeFragment_ViewBinding(IssueBikeFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a TextView.
    target.txt_position = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'txt_position'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueBikeFragment target = this.target;
    // A second unbind throws here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_position = null;
  }
}
