/*
 * Finds the check box and four text views of a MaintainTaskAdapter row in its source view and
 * assigns them to the holder; unbind later sets them back to null. A lookup throws when its id is
 * absent or the view has another type. Unbinding twice throws, because the first call clears the
 * target reference.
 */
package cn.ixlelor.tage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;

public class MaintainTaskAdapter$MaintainViewHolder_ViewBinding implements Unbinder {
  private MaintainTaskAdapter.MaintainViewHolder target;

  @UiThread
  public MaintainTaskAdapter$MaintainViewHolder_ViewBinding(
      MaintainTaskAdapter.MaintainViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.txt_issue_code = Utils.findRequiredViewAsType(source, R.id.txt_issue_code, "field 'txt_issue_code'", TextView.class);
    target.txt_dev_id = Utils.findRequiredViewAsType(source, R.id.txt_dev_id, "field 'txt_dev_id'", TextView.class);
    target.txt_task_type = Utils.findRequiredViewAsType(source, R.id.txt_task_type, "field 'txt_task_type'", TextView.class);
    target.txt_assign_time = Utils.findRequiredViewAsType(source, R.id.txt_assign_time, "field 'txt_assign_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainTaskAdapter.MaintainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from referring to the row's views.
    target.checkBox = null;
    target.txt_issue_code = null;
    target.txt_dev_id = null;
    target.txt_task_type = null;
    target.txt_assign_time = null;
  }
}
