/*
 * Looks up the spinner and the RecyclerView by id into the fragment's fields when constructed, and
 * sets both fields to null on unbind so the fragment holds no views afterwards.
 */
package cn.ixlelor.tage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;

public class MaintainFragment_ViewBinding implements Unbinder {
  private MaintainFragment target;

  @UiThread
  public MaintainFragment_ViewBinding(MaintainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.spinner_condition = Utils.findRequiredViewAsType(source, R.id.spinner_condition, "field 'spinner_condition'", Spinner.class);
    target.recy_task = Utils.findRequiredViewAsType(source, R.id.recy_task, "field 'recy_task'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind reaches the exception above.
    this.target = null;

    target.spinner_condition = null;
    target.recy_task = null;
  }
}
