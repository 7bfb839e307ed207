/*
 * Looks up the five views of a CouponAdapter row in the given source view and stores them on the
 * holder. On unbind it clears those fields, so the holder no longer refers to the views. Each
 * lookup throws if its id is missing or if the view has another type. A second unbind throws,
 * because the first call already cleared the target.
 */
package cn.ixlelor.tage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;

public class CouponAdapter$TestMyMsgViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.TestMyMsgViewHolder target;

  @UiThread
  public CouponAdapter$TestMyMsgViewHolder_ViewBinding(CouponAdapter.TestMyMsgViewHolder target,
      View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.ll_youxiao = Utils.findRequiredViewAsType(source, R.id.ll_youxiao, "field 'll_youxiao'", LinearLayout.class);
    target.tv_residue = Utils.findRequiredViewAsType(source, R.id.tv_residue, "field 'tv_residue'", TextView.class);
    target.tv_youxiaoqi = Utils.findRequiredViewAsType(source, R.id.tv_youxiaoqi, "field 'tv_youxiaoqi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.TestMyMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    target.tv_type = null;
    target.background = null;
    target.ll_youxiao = null;
    target.tv_residue = null;
    target.tv_youxiaoqi = null;
  }
}
