/*
 * Binds the four view fields of a MyMsgAdapter row holder by looking up each required view by id
 * in the row's root view, and clears those fields again in unbind. The constructor must run before
 * unbind, and unbind works once: a second call finds the target already null and throws.
 */
package cn.ixlelor.tage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;

public class MyMsgAdapter$TestMyMsgViewHolder_ViewBinding implements Unbinder {
  private MyMsgAdapter.TestMyMsgViewHolder target;

  @UiThread
  public MyMsgAdapter$TestMyMsgViewHolder_ViewBinding(MyMsgAdapter.TestMyMsgViewHolder target,
      View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgAdapter.TestMyMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target before clearing the fields means a repeated unbind reaches the
    // null check above and throws, rather than clearing the fields again.
    this.target = null;

    target.txt_title = null;
    target.txt_content = null;
    target.txt_time = null;
    target.item = null;
  }
}
