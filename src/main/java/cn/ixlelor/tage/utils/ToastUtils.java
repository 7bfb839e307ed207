/*
 * Keeps one Toast in static fields and reuses it for every message shown through the static
 * helpers. getInstance must run first: it calls init, which takes the app context from I66BikeApp
 * and builds the shared toast from the platform's default toast view. display, setGravity and show
 * all assume that toast is set. The private constructors instead swap in a toast built from the
 * toast_view layout, cancelling the previous one.
 */
package cn.ixlelor.tage.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlelor.tage.I66BikeApp;
import cn.ixlelor.tage.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {
    /**
     * toastLayout, toast, toastView and context are static and shared by all callers. time and
     * timer belong to the single instance and drive setLongTime.
     */
    private static View toastLayout;
    private static Toast toast;
    private static ToastUtils toastView;
    private static Context context;
    private int time;
    private Timer timer;

    public static ToastUtils getInstance() {
        if (toastView == null) {
            init();
            toastView = new ToastUtils();
        }
        return toastView;
    }

    /**
     * display relies on Toast.setText, which needs the message view that makeText provides, so
     * that view is moved onto the new Toast.
     */
    private static void init() {
        context = I66BikeApp.getInstance();
        toastLayout = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
        toast = new Toast(context);
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * Throws NullPointerException if called before getInstance, because toast stays null until
     * init runs.
     */
    public static void display(CharSequence message, int duration) {
        toast.setText(message);
        toast.setDuration(duration);
        toast.show();
    }

    private ToastUtils() {
    }

    /**
     * Replaces the shared toast with one built from the toast_view layout holding msg, cancelling
     * any toast already held in the field.
     */
    private ToastUtils(Context context, String msg) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.toast_view, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_text);
        tv.setText(msg);

        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
    }

    private ToastUtils(Context context, int msg) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.toast_view, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_text);
        tv.setText(msg);

        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    /**
     * Re-shows the toast from a background Timer once a second, starting at once, while at least a
     * full second of l remains. With l = 3500 it shows at 0, 1 and 2 seconds (3500, 2500 and 1500
     * left) and cancels at 3 seconds, when 500 remain. Each call creates a new Timer and
     * overwrites the field.
     */
    public void setLongTime(int l) {
        time = l;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (time - 1000 >= 0) {
                    show();
                    time = time - 1000;
                } else {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    public static void show() {
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }



    /**
     * Calls getInstance first so that toast exists, then sets the text and a short duration,
     * centres the toast and shows it. Any exception is printed and swallowed.
     */
    public static void showToast(String msg) {
        try {
            ToastUtils.getInstance();
            ToastUtils.display(msg, Toast.LENGTH_SHORT);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void showToast(int msg) {
        try {
            ToastUtils.getInstance();
            // context is set by the getInstance call above, so the resource lookup uses the app
            // context.
            ToastUtils.display(context.getResources().getString(msg), Toast.LENGTH_SHORT);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
