/*
 * Looks up the progress bar and progress text views in a WaitUnlockActivity and assigns them to
 * its fields, then nulls them again in unbind. The one-argument constructor uses the activity
 * window's decor view as the lookup root.
 */
package cn.ixlelor.tage.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;

public class WaitUnlockActivity_ViewBinding implements Unbinder {
	private WaitUnlockActivity target;

	@UiThread
	public WaitUnlockActivity_ViewBinding(WaitUnlockActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WaitUnlockActivity_ViewBinding(WaitUnlockActivity target, View source) {
		this.target = target;

		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.txt_process = Utils.findRequiredViewAsType(source, R.id.txt_process, "field 'txt_process'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WaitUnlockActivity target = this.target;
		// A second unbind call finds target already null and throws, so each binding can be
		// released only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.progressBar = null;
		target.txt_process = null;
	}
}
