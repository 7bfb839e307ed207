/*
 * Connects CaptureActivity's fields to views with ButterKnife, sends clicks on three of them to
 * the activity's onClick(View), and copies two flashlight strings from resources. unbind clears
 * the view fields and removes the listeners it set, and it throws if called again.
 */
package cn.ixlelor.tage.activity.unlock;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  /**
   * Views that got click listeners are kept here so unbind can detach them.
   */
  private View view2131230786;

  private View view2131230790;

  private View view2131230794;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // txt_light is only looked up and gets no listener.
    target.txt_light = Utils.findRequiredViewAsType(source, R.id.txt_light, "field 'txt_light'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_light, "field 'bt_light' and method 'onClick'");
    // bt_light and bt_manual are stored as plain Views, while bt_open_ble is cast to TextView
    // after the lookup.
    target.bt_light = view;
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_manual, "field 'bt_manual' and method 'onClick'");
    target.bt_manual = view;
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open_ble, "field 'bt_open_ble' and method 'onClick'");
    target.bt_open_ble = Utils.castView(view, R.id.bt_open_ble, "field 'bt_open_ble'", TextView.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The flashlight_on and flashlight_off strings stay on the activity after unbind; only the
    // view fields are nulled.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.flashlight_on = res.getString(R.string.flashlight_on);
    target.flashlight_off = res.getString(R.string.flashlight_off);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw rather than repeat the cleanup.
    this.target = null;

    target.txt_light = null;
    target.bt_light = null;
    target.bt_manual = null;
    target.bt_open_ble = null;

    // Removing the listeners drops the references from the views back to the activity.
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
  }
}
