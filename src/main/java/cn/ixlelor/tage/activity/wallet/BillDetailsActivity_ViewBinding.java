/*
 * Assigns the navigation bar, swipe refresh layout, bill RecyclerView and empty-state image of a
 * BillDetailsActivity from its view tree, and nulls those fields again in unbind. When only the
 * activity is given, lookups start from the window's decor view.
 */
package cn.ixlelor.tage.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.NavigationBar;

public class BillDetailsActivity_ViewBinding implements Unbinder {
	private BillDetailsActivity target;

	@UiThread
	public BillDetailsActivity_ViewBinding(BillDetailsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BillDetailsActivity_ViewBinding(BillDetailsActivity target, View source) {
		this.target = target;

		// Each required lookup fails at bind time if its id is missing or the view has another
		// type; it does not leave a null field.
		target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
		target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
		target.recy_bill = Utils.findRequiredViewAsType(source, R.id.recy_bill, "field 'recy_bill'", RecyclerView.class);
		target.no_msg = Utils.findRequiredViewAsType(source, R.id.no_msg, "field 'no_msg'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BillDetailsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.navigationBar = null;
		target.swipeLayout = null;
		target.recy_bill = null;
		target.no_msg = null;
	}
}
