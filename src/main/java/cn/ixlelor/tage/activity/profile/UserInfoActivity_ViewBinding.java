/*
 * Connects UserInfoActivity's fields to views in its layout with ButterKnife and sends clicks on
 * five of them to the activity's single onClick(View). The constructor looks up each view under
 * the given root, assigns it into the activity, installs listeners and copies three strings from
 * resources. unbind reverses this by clearing the activity's view fields and detaching every
 * listener it set. Construction must come before unbind, and unbind may run only once.
 */
package cn.ixlelor.tage.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.Custom_UserinfoClickBtn;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.component.image.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each view field here keeps a view that received a click listener, so unbind can remove that
   * listener after the activity's fields are cleared.
   */
  private View view2131230767;

  private View view2131230793;

  private View view2131230778;

  private View view2131230791;

  private View view2131230766;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing from the layout or has another type makes the lookup throw, with the
    // field named in the message.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // Looked up as a plain View first because the same object gets both the field assignment and
    // the listener; bt_avatar itself stays an untyped View.
    view = Utils.findRequiredView(source, R.id.bt_avatar, "field 'bt_avatar' and method 'onClick'");
    target.bt_avatar = view;
    view2131230767 = view;
    // The debouncing listener ignores further clicks until the main thread has processed the
    // previous one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_avatar is only assigned and gets no listener, so no field keeps it for unbind.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_nickname, "field 'bt_nickname' and method 'onClick'");
    target.bt_nickname = Utils.castView(view, R.id.bt_nickname, "field 'bt_nickname'", Custom_UserinfoClickBtn.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gender, "field 'bt_gender' and method 'onClick'");
    target.bt_gender = Utils.castView(view, R.id.bt_gender, "field 'bt_gender'", Custom_UserinfoClickBtn.class);
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mobile, "field 'bt_mobile' and method 'onClick'");
    target.bt_mobile = Utils.castView(view, R.id.bt_mobile, "field 'bt_mobile'", Custom_UserinfoClickBtn.class);
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_idcode is handled the same way: a typed lookup with no click handling.
    target.bt_idcode = Utils.findRequiredViewAsType(source, R.id.bt_idcode, "field 'bt_idcode'", Custom_UserinfoClickBtn.class);
    view = Utils.findRequiredView(source, R.id.bt_auth, "field 'bt_auth' and method 'onClick'");
    target.bt_auth = Utils.castView(view, R.id.bt_auth, "field 'bt_auth'", Custom_UserinfoClickBtn.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The strings are read through the root view's context, and unbind does not clear these three
    // fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.verify_not = res.getString(R.string.profile_verify_not);
    target.verify_ok = res.getString(R.string.profile_verify_ok);
    target.gotoVerify = res.getString(R.string.profile_goto_verify);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing on the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.bt_avatar = null;
    target.img_avatar = null;
    target.bt_nickname = null;
    target.bt_gender = null;
    target.bt_mobile = null;
    target.bt_idcode = null;
    target.bt_auth = null;

    // Listeners are removed as well as the fields, because each listener captures the activity and
    // would otherwise keep it reachable from the views.
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
  }
}
