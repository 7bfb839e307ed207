/*
 * Looks up HomeActivity's views under a root view, stores them in the activity's fields and wires
 * each clickable view to the activity's single onClick, which receives the clicked view. Views
 * that get a click handler are also kept in fields here so that unbind can detach their listeners;
 * views without one are only assigned. unbind may run once, after which every bound field is null
 * and every listener is removed.
 */
package cn.ixlelor.tage.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.view.MarqueeTextView;

/**
 * Binds HomeActivity's views, sends every clickable view to its onClick and loads the bike id
 * string.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  private HomeActivity target;

  /**
   * One field per view with a listener, kept only so unbind can clear it; iv_close, iv_jieshu and
   * ll_shuoming have no activity field, so these are their only references here.
   */
  private View imgAccountView;

  private View imgSearchView;

  private View btCustomerView;

  private View btUnlockView;

  private View btPositionView;

  private View btGiftView;

  private View tvGuangaoView;

  private View ivStartView;

  private View btnQuickLockView;

  private View llHuodongView;

  private View ivCloseView;

  private View ivJieshuView;

  private View llShuomingView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final so the anonymous listeners can call
   * it.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method when the id is absent from the
    // layout, so a layout that drops this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_account, "field 'img_account' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws with the field name when it
    // is not.
    target.img_account = Utils.castView(view, R.id.img_account, "field 'img_account'", ImageView.class);
    imgAccountView = view;
    // The debouncing guard is shared by all such listeners: after one click, any click on any of
    // them is dropped until the main thread runs the posted re-enable, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_search follows the same steps as img_account: find, cast, remember for unbind, attach a
    // debounced handler.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_riding is bound as a plain View, so no type check applies.
    target.view_riding = Utils.findRequiredView(source, R.id.view_riding, "field 'view_riding'");
    // Views without a click handler use findRequiredViewAsType, which finds and type-checks in one
    // step.
    target.txt_bike_code = Utils.findRequiredViewAsType(source, R.id.txt_bike_code, "field 'txt_bike_code'", TextView.class);
    target.txt_ride_state = Utils.findRequiredViewAsType(source, R.id.txt_ride_state, "field 'txt_ride_state'", TextView.class);
    target.txt_ride_time = Utils.findRequiredViewAsType(source, R.id.txt_ride_time, "field 'txt_ride_time'", TextView.class);
    target.txt_km = Utils.findRequiredViewAsType(source, R.id.txt_km, "field 'txt_km'", TextView.class);
    target.txt_km_desc = Utils.findRequiredViewAsType(source, R.id.txt_km_desc, "field 'txt_km_desc'", TextView.class);
    target.txt_ride_cash = Utils.findRequiredViewAsType(source, R.id.txt_ride_cash, "field 'txt_ride_cash'", TextView.class);
    target.img_center_map = Utils.findRequiredViewAsType(source, R.id.img_center_map, "field 'img_center_map'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_customer, "field 'bt_customer' and method 'onClick'");
    target.bt_customer = Utils.castView(view, R.id.bt_customer, "field 'bt_customer'", ImageView.class);
    btCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every handler calls the same onClick, passing the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.bt_unlock, "field 'bt_unlock' and method 'onClick'");
    target.bt_unlock = Utils.castView(view, R.id.bt_unlock, "field 'bt_unlock'", ImageView.class);
    btUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_position, "field 'bt_position' and method 'onClick'");
    target.bt_position = Utils.castView(view, R.id.bt_position, "field 'bt_position'", ImageView.class);
    btPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gift, "field 'bt_gift' and method 'onClick'");
    target.bt_gift = Utils.castView(view, R.id.bt_gift, "field 'bt_gift'", ImageView.class);
    btGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_guangao is cast to MarqueeTextView, so the layout has to use that class for this id.
    view = Utils.findRequiredView(source, R.id.tv_guangao, "field 'tv_guangao' and method 'onClick'");
    target.tv_guangao = Utils.castView(view, R.id.tv_guangao, "field 'tv_guangao'", MarqueeTextView.class);
    tvGuangaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'iv_start' and method 'onClick'");
    target.iv_start = Utils.castView(view, R.id.iv_start, "field 'iv_start'", ImageView.class);
    ivStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_quick_start gets no click handler here, unlike btn_quick_lock below.
    target.btn_quick_start = Utils.findRequiredViewAsType(source, R.id.btn_quick_start, "field 'btn_quick_start'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_quick_lock, "field 'btn_quick_lock' and method 'onClick'");
    target.btn_quick_lock = Utils.castView(view, R.id.btn_quick_lock, "field 'btn_quick_lock'", TextView.class);
    btnQuickLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_huodong is cast to LinearLayout, and its handler covers taps anywhere on that layout.
    view = Utils.findRequiredView(source, R.id.ll_huodong, "field 'll_huodong' and method 'onClick'");
    target.ll_huodong = Utils.castView(view, R.id.ll_huodong, "field 'll_huodong'", LinearLayout.class);
    llHuodongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_plan_km = Utils.findRequiredViewAsType(source, R.id.tv_plan_km, "field 'tv_plan_km'", TextView.class);
    // The description names only the method, since no activity field holds this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound like iv_close: listener only, no activity field.
    view = Utils.findRequiredView(source, R.id.iv_jieshu, "method 'onClick'");
    ivJieshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shuoming, "method 'onClick'");
    llShuomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resources come from the root view's context; the string is read once here, so bike_id_desc
    // stays as loaded until the next bind.
    Resources res = source.getContext().getResources();
    target.bike_id_desc = res.getString(R.string.bike_id);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so any later call sees null in the check above.
    this.target = null;

    // Activity fields are nulled so the activity holds no views after unbind.
    target.img_account = null;
    target.img_search = null;
    target.view_riding = null;
    target.txt_bike_code = null;
    target.txt_ride_state = null;
    target.txt_ride_time = null;
    target.txt_km = null;
    target.txt_km_desc = null;
    target.txt_ride_cash = null;
    target.img_center_map = null;
    target.bt_customer = null;
    target.bt_unlock = null;
    target.bt_position = null;
    target.bt_gift = null;
    target.tv_guangao = null;
    target.tv_count = null;
    target.iv_start = null;
    target.btn_quick_start = null;
    target.btn_quick_lock = null;
    target.ll_huodong = null;
    target.tv_plan_km = null;

    // Each anonymous listener captures target, so the listeners are removed to keep surviving
    // views from holding the activity.
    imgAccountView.setOnClickListener(null);
    imgAccountView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    btCustomerView.setOnClickListener(null);
    btCustomerView = null;
    btUnlockView.setOnClickListener(null);
    btUnlockView = null;
    btPositionView.setOnClickListener(null);
    btPositionView = null;
    btGiftView.setOnClickListener(null);
    btGiftView = null;
    tvGuangaoView.setOnClickListener(null);
    tvGuangaoView = null;
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    btnQuickLockView.setOnClickListener(null);
    btnQuickLockView = null;
    llHuodongView.setOnClickListener(null);
    llHuodongView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivJieshuView.setOnClickListener(null);
    ivJieshuView = null;
    llShuomingView.setOnClickListener(null);
    llShuomingView = null;
  }
}
