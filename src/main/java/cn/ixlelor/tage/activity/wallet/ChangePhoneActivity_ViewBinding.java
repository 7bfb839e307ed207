/*
 * Binds ChangePhoneActivity's navigation bar, its two ClearEditText inputs and its two buttons,
 * and routes clicks on both buttons to its single onClick. unbind clears those fields and removes
 * both listeners.
 */
package cn.ixlelor.tage.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.NavigationBar;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
	private ChangePhoneActivity target;

	/**
	 * The raw views for the two clickable ids are held separately, so unbind can detach their
	 * listeners after the typed fields are nulled.
	 */
	private View btGetCodeView;
	private View btnNextView;

	@UiThread
	public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
		this.target = target;

		View view;
		target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
		target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", ClearEditText.class);
		// For a view that is both a field and a click target, the view is found once and cast to
		// the field's type with castView, and the same instance gets the listener.
		view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'btGetCode' and method 'onClick'");
		target.btGetCode = Utils.castView(view, R.id.bt_get_code, "field 'btGetCode'", TextView.class);
		btGetCodeView = view;
		// Each button gets its own DebouncingOnClickListener. Both forward to onClick, which tells
		// them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", ClearEditText.class);
		view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
		target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
		btnNextView = view;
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
		ChangePhoneActivity target = this.target;
		// Calling unbind twice throws, because the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.navigationBar = null;
		target.editMobile = null;
		target.btGetCode = null;
		target.editCode = null;
		target.btnNext = null;

		btGetCodeView.setOnClickListener(null);
		btGetCodeView = null;
		btnNextView.setOnClickListener(null);
		btnNextView = null;
	}
}
