/*
 * Connects MyWalletActivity's bound views, click handlers and string fields to its layout and
 * resources, and releases the views and listeners in unbind. Each of the seven clickable views
 * gets a DebouncingOnClickListener that forwards to target.onClick, which then switches on the
 * view id. Three of them (tv_chakan, bt_jiaona, iv_banner) have click handling only and no field
 * on the activity. Each clickable view is also stored in one of the view2131... fields so unbind
 * can remove its listener. The four strings are read once from the source view's resources at bind
 * time.
 */
package cn.ixlelor.tage.activity.wallet;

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
import cn.ixlelor.tage.component.NavigationBar;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MyWalletActivity target;

  /**
   * These fields hold the clickable views, each kept only so that unbind can reach it again to
   * remove its listener.
   */
  private View view2131230819;
  private View view2131230768;
  private View view2131230939;
  private View view2131230940;
  private View view2131231052;
  private View view2131230785;
  private View view2131230904;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Searches from the decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    // A single lookup supplies both the field and the click target; the description string names
    // both in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onClick'");
    target.btn_recharge = Utils.castView(view, R.id.btn_recharge, "field 'btn_recharge'", ImageView.class);
    view2131230819 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot open a screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.txt_deposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txt_deposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back_deposit, "field 'bt_back_deposit' and method 'onClick'");
    target.bt_back_deposit = Utils.castView(view, R.id.bt_back_deposit, "field 'bt_back_deposit'", TextView.class);
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_yajin, "field 'll_yajin' and method 'onClick'");
    target.ll_yajin = Utils.castView(view, R.id.ll_yajin, "field 'll_yajin'", LinearLayout.class);
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_youhuiquan, "field 'll_youhuiquan' and method 'onClick'");
    target.ll_youhuiquan = Utils.castView(view, R.id.ll_youhuiquan, "field 'll_youhuiquan'", LinearLayout.class);
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_chakan is looked up only to attach the click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_chakan, "method 'onClick'");
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jiaona, "method 'onClick'");
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner, "method 'onClick'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    // Strings are resolved once from the source view's context and copied into plain fields, so
    // they keep these values for the life of the binding.
    Resources res = source.getContext().getResources();
    target.already_pay = res.getString(R.string.wallet_already_pay);
    target.price_unit = res.getString(R.string.recharge_unit);
    target.deposit_remind = res.getString(R.string.wallet_back_deposit_remind);
    target.before_recharge = res.getString(R.string.wallet_before_recharge);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the four string fields keep their values.
    target.navigationBar = null;
    target.txt_money = null;
    target.btn_recharge = null;
    target.txt_deposit = null;
    target.bt_back_deposit = null;
    target.ll_no = null;
    target.ll_yajin = null;
    target.ll_youhuiquan = null;

    // Each listener is removed before its reference is dropped, so none of the views keeps
    // pointing at the activity.
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
  }
}
