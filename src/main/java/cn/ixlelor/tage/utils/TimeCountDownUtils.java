/*
 * Counts down on a TextView, showing the whole seconds left on each tick. When the count ends or
 * is stopped, it restores the text the view had at construction. isCounting records whether a tick
 * has run since the last finish or stop. The optional delegate is notified only on a natural
 * finish that followed a tick, while stopTick restores the text without notifying.
 */
package cn.ixlelor.tage.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountDownUtils extends CountDownTimer {

    private TimeCountDownDelegate downDelegate;
    private TextView txt_show;
    private String originalStr;

    public boolean isCounting;


    public interface TimeCountDownDelegate{
        void timeCountDownFinish();
    }

    public TimeCountDownUtils(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        txt_show = view;
        originalStr = view.getText().toString();
    }

    public TimeCountDownUtils(long millisInFuture, long countDownInterval, TextView view, TimeCountDownDelegate delegate) {
        super(millisInFuture, countDownInterval);
        txt_show = view;
        originalStr = view.getText().toString();
        downDelegate = delegate;
    }

    @Override
    public void onTick(long l) {
        isCounting = true;
        // Integer division truncates, so 59500 ms left shows "59s".
        txt_show.setText(l/1000+"s");
    }

    @Override
    public void onFinish() {
        if (downDelegate!=null && isCounting) {
            downDelegate.timeCountDownFinish();
        }
        isCounting = false;
        txt_show.setText(originalStr);
    }



    /**
     * cancel() stops any further onTick and onFinish calls from CountDownTimer, so the delegate is
     * not called after stopTick.
     */
    public void stopTick(){
        cancel();
        isCounting = false;
        txt_show.setText(originalStr);
    }
}
