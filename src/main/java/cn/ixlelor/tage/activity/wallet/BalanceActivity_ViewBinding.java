/*
 * Connects BalanceActivity to its layout. It assigns the navigation bar and the three balance text
 * views, attaches a click handler to the recharge button that forwards to onClick, and fills the
 * two string fields from resources. unbind reverses the view and listener parts.
 */
package cn.ixlelor.tage.activity.wallet;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

public class BalanceActivity_ViewBinding implements Unbinder {
	private BalanceActivity target;

	/**
	 * Kept so that unbind can detach the click listener from the recharge button.
	 */
	private View btnRechargeView;

	@UiThread
	public BalanceActivity_ViewBinding(BalanceActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
		this.target = target;

		View view;
		target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
		target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
		target.tv_congzhiyue = Utils.findRequiredViewAsType(source, R.id.tv_congzhiyue, "field 'tv_congzhiyue'", TextView.class);
		target.tv_zengsongyue = Utils.findRequiredViewAsType(source, R.id.tv_zengsongyue, "field 'tv_zengsongyue'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
		btnRechargeView = view;
		// ButterKnife's DebouncingOnClickListener ignores a second click that arrives in the same
		// frame as the first, so a fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		Resources res = source.getContext().getResources();
		// The string fields are resolved once at bind time; unlike the views, unbind does not
		// clear them.
		target.deposit_remind = res.getString(R.string.wallet_back_deposit_remind);
		target.before_recharge = res.getString(R.string.wallet_before_recharge);
	}

	@Override
	@CallSuper
	public void unbind() {
		BalanceActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.navigationBar = null;
		target.tv_sum = null;
		target.tv_congzhiyue = null;
		target.tv_zengsongyue = null;

		btnRechargeView.setOnClickListener(null);
		btnRechargeView = null;
	}
}
