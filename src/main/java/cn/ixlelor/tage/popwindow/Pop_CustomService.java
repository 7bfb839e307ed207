/*
 * Shows a customer-service popup with two choices: one opens ReportFaultActivity and the other
 * opens UserGuideActivity. initPopView wires both buttons to onClick and makes a tap anywhere else
 * on the root view close the popup. showPopView is overridden to show the view full screen at the
 * bottom-right of the activity's decor view.
 */
package cn.ixlelor.tage.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.about.ReportFaultActivity;
import cn.ixlelor.tage.activity.about.UserGuideActivity;

/**
 *   客服弹窗：故障上报与使用帮助
 */

public class Pop_CustomService extends BasePopView{
    View bt_error;
    View bt_help;

    public Pop_CustomService(Activity activity) {
        super(activity);
    }

    @Override
    protected View initPopView(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.pop_custom_service, null);
        bt_error = inflate.findViewById(R.id.bt_error);
        bt_help = inflate.findViewById(R.id.bt_help);
        bt_error.setOnClickListener(this);
        bt_help.setOnClickListener(this);
        // The root fills the whole full-screen window, so a tap that misses both buttons lands
        // here and closes the popup.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // The activity starts first and the popup is dismissed afterwards, so one tap both
        // navigates and closes.
        switch (v.getId()){
            case R.id.bt_error:
                Intent intentReport = new Intent(activity, ReportFaultActivity.class);
                activity.startActivity(intentReport);
                break;
            case R.id.bt_help:
                Intent intentHelp = new Intent(activity, UserGuideActivity.class);
                activity.startActivity(intentHelp);
                break;
        }
        dismiss();
    }

    @Override
    public void showPopView() {
        // This replaces the base showing logic. Each call builds a new full-screen PopupWindow and
        // assigns it to pop, unless the last one is still showing.
        if (pop != null && pop.isShowing())
            return;
        // A MATCH_PARENT width and height make the window cover the screen, which is why the root
        // click above can act as the outside tap.
        pop = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the window receive the back key, so back can close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失。
        pop.setAnimationStyle(R.style.pop_anim_up_down);// 为popupwindow设置退场动画
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 透明背景，点back键和其他地方使其消失
        pop.setBackgroundDrawable(dw);
        if (pop.isShowing())
            return;
        // 设置好参数之后再show
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }
}
