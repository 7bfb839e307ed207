/*
 * Wires the image view of an ActivityAdapter row holder to the row's layout, and unbind clears it
 * again.
 */
package cn.ixlelor.tage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.image.RoundImageView;

public class ActivityAdapter$ActivityHolder_ViewBinding implements Unbinder {
  private ActivityAdapter.ActivityHolder target;

  @UiThread
  public ActivityAdapter$ActivityHolder_ViewBinding(ActivityAdapter.ActivityHolder target,
      View source) {
    this.target = target;

    // Throws if the source has no img_activity view or that view is not a RoundImageView; the
    // message names the field.
    target.img_activity = Utils.findRequiredViewAsType(source, R.id.img_activity, "field 'img_activity'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAdapter.ActivityHolder target = this.target;
    // The target is cleared on the first unbind, so a second call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_activity = null;
  }
}
