/*
 * Connects ManualUnlockActivity's annotated fields to its layout with ButterKnife and sends clicks
 * on img_light and btn_unlock to the activity's onClick(View), which switches on the view id.
 * unbind nulls the five fields and detaches both listeners, and it throws if called a second time.
 */
package cn.ixlelor.tage.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

import com.jungly.gridpasswordview.GridPasswordView;

public class ManualUnlockActivity_ViewBinding implements Unbinder {
  private ManualUnlockActivity target;

  /**
   * These two fields hold the views that got listeners, one per clickable view, so unbind can
   * remove them.
   */
  private View view2131230890;

  private View view2131230822;

  @UiThread
  public ManualUnlockActivity_ViewBinding(ManualUnlockActivity target) {
    // Uses the window's decor view as the root, so the content view must be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualUnlockActivity_ViewBinding(final ManualUnlockActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has another type, so a layout lacking
    // one of these ids fails here rather than later.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.img_light, "field 'img_light' and method 'onClick'");
    target.img_light = Utils.castView(view, R.id.img_light, "field 'img_light'", ImageView.class);
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_light_status and pwdView get no listeners; the activity reads the password from pwdView
    // itself.
    target.txt_light_status = Utils.findRequiredViewAsType(source, R.id.txt_light_status, "field 'txt_light_status'", TextView.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwdView, "field 'pwdView'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btn_unlock' and method 'onClick'");
    target.btn_unlock = Utils.castView(view, R.id.btn_unlock, "field 'btn_unlock'", Button.class);
    view2131230822 = view;
    // Debounced like img_light, so a fast double tap on the unlock button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualUnlockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.img_light = null;
    target.txt_light_status = null;
    target.pwdView = null;
    target.btn_unlock = null;

    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
  }
}
