/*
 * Abstract base for full-screen popups over an activity. The constructor inflates the content once
 * through initPopView, and each showPopView call wraps that same view in a new focusable
 * PopupWindow placed at the bottom of the decor view. Subclasses must supply initPopView and
 * onClick.
 */
package cn.ixlelor.tage.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.ixlelor.tage.R;

public abstract class  BasePopView implements View.OnClickListener{
    public PopupWindow pop;
    protected Activity activity;
    protected LayoutInflater inflater;
    public View popView;

    public BasePopView(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // This runs inside the superclass constructor, before any subclass constructor body, so
        // initPopView cannot rely on fields that the subclass sets there.
        popView=initPopView(inflater);
    }

    protected abstract View initPopView(LayoutInflater inflater);

    public void showPopView() {
        if (pop != null && pop.isShowing()) {
            return;
        }
        pop= new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.pop_anim_up_down);
        ColorDrawable colorDrawable = new ColorDrawable(activity.getResources().getColor(android.R.color.transparent));
        colorDrawable.setAlpha(150);
        pop.setBackgroundDrawable(colorDrawable);
        if (pop.isShowing()) {
            return;
        }
        pop.showAtLocation(activity.getWindow().getDecorView(),  Gravity.BOTTOM|Gravity.RIGHT, 0, 0);

    }

    public void dismiss() {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
                // The reference is cleared only when a showing window is closed; a window that is
                // not showing stays referenced.
                pop=null;
            }
        }
    }
}
