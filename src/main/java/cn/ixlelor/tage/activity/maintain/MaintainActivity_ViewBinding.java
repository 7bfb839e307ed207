/*
 * Fills MaintainActivity's view fields by resource id and forwards check changes on both radio
 * buttons to its onCheckedChanged. unbind reverses both steps, and it can run only once.
 */
package cn.ixlelor.tage.activity.maintain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

public class MaintainActivity_ViewBinding implements Unbinder {
  private MaintainActivity target;

  private View radioIssueView;
  private View radioTaskView;

  @UiThread
  public MaintainActivity_ViewBinding(MaintainActivity target) {
    // The window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainActivity_ViewBinding(final MaintainActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or has the wrong type, and the quoted text names the
    // field in that error.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.radio_issue, "field 'radio_issue' and method 'onCheckedChanged'");
    target.radio_issue = Utils.castView(view, R.id.radio_issue, "field 'radio_issue'", RadioButton.class);
    // The view is kept here because unbind clears the target's fields before it removes this
    // listener.
    radioIssueView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_task, "field 'radio_task' and method 'onCheckedChanged'");
    target.radio_task = Utils.castView(view, R.id.radio_task, "field 'radio_task'", RadioButton.class);
    radioTaskView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.radioGroup = null;
    target.radio_issue = null;
    target.radio_task = null;

    ((CompoundButton) radioIssueView).setOnCheckedChangeListener(null);
    radioIssueView = null;
    ((CompoundButton) radioTaskView).setOnCheckedChangeListener(null);
    radioTaskView = null;
  }
}
