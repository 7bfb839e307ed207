/*
 * Each required view of ReportFaultActivity is looked up in the source tree and stored on the
 * activity. The btn_report view is kept in reportView so that unbind can detach its listener, and
 * unbind then nulls every field it set. An id missing from the layout, or a view of the wrong
 * type, makes the constructor throw instead of leaving a null field.
 */
package cn.ixlelor.tage.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

/**
 * Binds ReportFaultActivity's views and sends clicks on btn_report to its onClick.
 */
public class ReportFaultActivity_ViewBinding implements Unbinder {
  private ReportFaultActivity target;

  private View reportView;

  @UiThread
  public ReportFaultActivity_ViewBinding(ReportFaultActivity target) {
    // Binds from the activity's decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFaultActivity_ViewBinding(final ReportFaultActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.recy_img = Utils.findRequiredViewAsType(source, R.id.recy_img, "field 'recy_img'", RecyclerView.class);
    target.recy_reason = Utils.findRequiredViewAsType(source, R.id.recy_reason, "field 'recy_reason'", RecyclerView.class);
    target.edit_problem = Utils.findRequiredViewAsType(source, R.id.edit_problem, "field 'edit_problem'", EditText.class);
    target.txt_limit = Utils.findRequiredViewAsType(source, R.id.txt_limit, "field 'txt_limit'", TextView.class);
    // btn_report is both a field and a click target. The plain View is fetched once and then cast,
    // and the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'btn_report' and method 'onClick'");
    target.btn_report = Utils.castView(view, R.id.btn_report, "field 'btn_report'", Button.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This lookup is independent of the listener above, so binding it after the listener changes
    // nothing.
    target.edit_bike_code = Utils.findRequiredViewAsType(source, R.id.edit_bike_code, "field 'edit_bike_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFaultActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.recy_img = null;
    target.recy_reason = null;
    target.edit_problem = null;
    target.txt_limit = null;
    target.btn_report = null;
    target.edit_bike_code = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
