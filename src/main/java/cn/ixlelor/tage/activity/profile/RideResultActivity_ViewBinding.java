/*
 * Binds RideResultActivity's views, its click handler and its resources by id, and clears the
 * views again in unbind. The constructor looks up each required view under source and casts it to
 * the field's type. It then attaches a debouncing click listener to tv_cha that forwards to the
 * activity's onClick, and copies colour and string resources into the injected fields. unbind
 * reverses the view and listener part exactly once.
 */
package cn.ixlelor.tage.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.component.image.CircleImageView;

public class RideResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where it doubles as the already-cleared flag.
   */
  private RideResultActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View tvChaView;

  @UiThread
  public RideResultActivity_ViewBinding(RideResultActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideResultActivity_ViewBinding(final RideResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type; the message
    // names the field.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txt_nickname'", TextView.class);
    target.txt_bike_code = Utils.findRequiredViewAsType(source, R.id.txt_bike_code, "field 'txt_bike_code'", TextView.class);
    target.tv_youhuquan = Utils.findRequiredViewAsType(source, R.id.tv_youhuquan, "field 'tv_youhuquan'", TextView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.txt_ride_km = Utils.findRequiredViewAsType(source, R.id.txt_ride_km, "field 'txt_ride_km'", TextView.class);
    target.txt_ride_cash = Utils.findRequiredViewAsType(source, R.id.txt_ride_cash, "field 'txt_ride_cash'", TextView.class);
    target.txt_ride_time = Utils.findRequiredViewAsType(source, R.id.txt_ride_time, "field 'txt_ride_time'", TextView.class);
    target.txt_return_status = Utils.findRequiredViewAsType(source, R.id.txt_return_status, "field 'txt_return_status'", TextView.class);
    target.view_info = Utils.findRequiredViewAsType(source, R.id.view_info, "field 'view_info'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cha, "method 'onClick'");
    tvChaView = view;
    // The debouncing listener drops rapid repeated clicks and passes the clicked view to onClick,
    // which checks its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the colour on every API level.
    target.color_app_theme = ContextCompat.getColor(context, R.color.color_app_theme);
    target.color_gray = ContextCompat.getColor(context, R.color.gray_83);
    target.ride_total_desc = res.getString(R.string.home_ride_total_cash);
    target.cash_unit = res.getString(R.string.recharge_unit);
    target.ride_cash_desc = res.getString(R.string.ride_detail_cash_desc);
    target.ride_time_desc = res.getString(R.string.ride_detail_ride_time);
    target.ride_km_desc = res.getString(R.string.home_ride_km);
    target.ride_mill_desc = res.getString(R.string.home_ride_mill);
    target.bike_id_desc = res.getString(R.string.bike_id);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideResultActivity target = this.target;
    // A second unbind call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.img_avatar = null;
    target.txt_nickname = null;
    target.txt_bike_code = null;
    target.tv_youhuquan = null;
    target.tv_yue = null;
    target.txt_ride_km = null;
    target.txt_ride_cash = null;
    target.txt_ride_time = null;
    target.txt_return_status = null;
    // Resource fields are left alone, because they hold plain values instead of view references.
    target.view_info = null;

    // Removing the listener stops the view from holding a reference to the activity.
    tvChaView.setOnClickListener(null);
    tvChaView = null;
  }
}
