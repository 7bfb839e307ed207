/*
 * Gives each screen a common base: it inflates the layout a subclass names, binds views with
 * ButterKnife, and wraps network calls in a loading dialog and error toasts through the
 * BaseDelegate callbacks onBefore and onAfter. EventBus events arrive on the main thread. A
 * session timeout sends the user to login. A lock or unlock notice is first answered with the
 * current position, then routed to lockNotify or unlockNotify, which subclasses can override. On
 * destroy it dismisses dialogs, unbinds views and cancels pending OkGo requests. A static helper
 * rescales display density to a 360 dp design width.
 */
package cn.ixlelor.tage.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixlelor.netty.ProtocolClient;
import cn.ixlelor.netty.protocol.EncoderManager;
import cn.ixlelor.tage.ErrorConstants;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.account.LoginActivity;
import cn.ixlelor.tage.activity.profile.RideResultActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.eventbus.EventNettyNotify;
import cn.ixlelor.tage.eventbus.EventUnlockNotify;
import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.protobuf.xcd.UnlockedNotifyReq;
import cn.ixlelor.tage.utils.ActivityUtils;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.MLog;
import cn.ixlelor.tage.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;

import permissions.dispatcher.PermissionRequest;

public abstract class BaseActivity extends AppCompatActivity implements NavigationBar.NavigationBarListener, BaseDelegate {
    private Unbinder unbinder;
    private Dialog dialog;
    private AlertDialog permissionDialog;

    /**
     * 首次适配时记录的原始 density 和 scaledDensity
     */
    private static float sNoncompatDensity;
    /**
     * Refreshed when the font scale changes, so later density rescaling keeps the user's text size
     * ratio. Both statics stay zero until setCustomDensity first runs.
     */
    private static float sNoncompatScaledDensity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // provideContentViewId must return a layout id. ButterKnife binds after setContentView
        // because it looks up the views that call just inflated.
        setContentView(provideContentViewId());
        unbinder = ButterKnife.bind(this);
    }

    protected abstract int provideContentViewId();




    @Override
    public void navigationLeft() {
        finish();
    }

    @Override
    public void navigationRight() {

    }

    /**
     * Hides the keyboard and the loading dialog before finishing, so neither is left attached to a
     * closing window.
     */
    @Override
    public void finish() {
        closeKeyBoard();
        dismissLoading();
        super.finish();
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //关闭软键盘
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Only a focused view supplies the window token that hideSoftInputFromWindow needs;
            // with no focus nothing is hidden.
            if (this.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示加载自定义框，公共设置，显示消息文字
     */
    public void showLoading(String message) {
        // Returns early while a dialog is showing, so repeated calls keep a single dialog that
        // shows the first message.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(this, R.style.Dialog);
        View mView = getLayoutInflater().inflate(R.layout.pro_dialog_base, null);
        ((TextView) mView.findViewById(R.id.txt_content)).setText(message);
        dialog.addContentView(mView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A touch outside does not close it; dismissLoading, which finish and onDestroy also call,
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 隐藏加载自定义框，公共设置
     */
    public void dismissLoading() {
        // The reference is cleared only if the dialog was still showing; otherwise it is kept
        // until the next showLoading replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Allow calls proceed and Deny calls cancel. setCancelable(false) blocks back and outside
     * touches, so the request ends only through one of the two buttons. The dialog is kept so
     * onDestroy can dismiss it.
     */
    public void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        permissionDialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none stays attached to the window being
        // destroyed.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        dismissLoading();
        unbinder.unbind();
        // cancelAll acts on the shared OkGo instance, so it also cancels requests started by other
        // screens that are still alive.
        OkGo.getInstance().cancelAll();

        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventNettyNotify nettyNotify) {

        // Only SESSION_TIMEOUT is acted on; any other notify type is ignored.
        switch (nettyNotify.notifyType) {
            case EventNettyNotify.SESSION_TIMEOUT:
                //需要重新登录
                relogin();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventUnlockNotify notifyEvent) {
        UnlockedNotifyReq notifyReq = notifyEvent.getUnlockedNotifyReq();
        Log.w("tage1", "动作指令     notifyReq.getAction():" + notifyReq.getAction()
                + "\tnotifyReq.getLockLang():" + notifyReq.getLockLang());
        // The reply is sent before the switch, so it goes out for every action, including ones
        // neither case handles.
        updateElectric(notifyReq);
        switch (notifyReq.getAction()) {
            case EncoderManager.LOCK:
                //上锁
                lockNotify(notifyReq);
                break;
            case EncoderManager.UNLOCK:
                //开锁
                unlockNotify(notifyReq);
                break;
        }
    }

    /**
     * Replies to the notice with its push id, message id, action and order id, plus
     * HomeActivity.currentPoint scaled to integer millionths of a degree. For example, longitude
     * 120.5 is sent as 120500000. currentPoint must be set before any notice arrives.
     */
    public void updateElectric(UnlockedNotifyReq notifyReq) {
        Log.w("tage123", "HomeActivity.currentPoint.longitude:" + HomeActivity.currentPoint.longitude);
        EncoderManager.getInstance().sendUnlockedNotifyRep(notifyReq.getPushId(),
                notifyReq.getMsgid(),
                (int) (HomeActivity.currentPoint.longitude * 1000000),
                (int) (HomeActivity.currentPoint.latitude * 1000000),
                notifyReq.getAction(),
                notifyReq.getOrderId(),
                notifyReq);
    }

    /**
     * By default an unlock notice closes the current screen; subclasses override this to react
     * differently.
     */
    public void unlockNotify(UnlockedNotifyReq notifyReq) {
        finish();
    }

    public void lockNotify(UnlockedNotifyReq notifyReq) {
        MLog.i("netty", "上锁操作");
        // Does nothing unless HomeActivity.isUnLock is true.
        if (!HomeActivity.isUnLock) {
            return;
        }
        Intent intent = new Intent(this, RideResultActivity.class);
        // The result screen receives title, orderId and returnStatus as extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("title", "行程结束");
        intent.putExtra("orderId", notifyReq.getOrderId());
        intent.putExtra("returnStatus", notifyReq.getReturnStatus());
        // The stored device id is cleared before the result screen starts.
        LoginUtils.setDevId("");
        startActivity(intent);
    }


    /**
     * 被挤出，重新登陆
     */
    protected void relogin() {
        // Skipped when the login screen is already on top, so repeated timeouts or -3 errors open
        // only one login screen. NEW_TASK with CLEAR_TASK removes every existing activity in the
        // task, so back cannot return to screens opened before logging out.
        if (!ActivityUtils.isTopActivity(LoginActivity.class.getName())) {
            ProtocolClient.getInstance().disconnect();
            LoginUtils.exitLogin();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
            startActivity(intent);
        }
    }


    @Override
    public void onBefore(BaseRequest request) {
        //周边单车请求频繁，不显示加载框
        if (!request.getBaseUrl().equals(HttpURL.AROUND_BIKE))
            showLoading(getResources().getString(R.string.loading));
    }

    @Override
    public <T> void onAfter(T t, Exception e) {
        // The loading dialog closes after every request, whether it succeeded or failed.
        dismissLoading();
        if (e != null) {
            // An unresolvable host shows the no-network toast and stops; no code parsing is tried.
            if (e instanceof UnknownHostException) {
                ToastUtils.showToast(R.string.network_state_no);
                return;
            }
            // String.valueOf turns a null message into "null", which fails the pattern. The
            // pattern accepts an optional minus sign and digits, optionally followed by '&' and
            // any text including line breaks, so both "-3" and "-3&expired" match.
            if (e instanceof IllegalStateException && String.valueOf(e.getMessage()).matches("-?\\d+(&[\\s\\S]*)?")) {
                String message = e.getMessage();
                // The message is expected as "code&text", and the code is parsed from the text
                // before the first '&'. For example, "-3&..." gives code -3, which also triggers
                // relogin. Any other message falls to the no-network toast below.
                int code = Integer.parseInt(message.split("&")[0]);
                //显示统一错误
                int errMsg = ErrorConstants.getErrMsgByCode(code);
                // A result of 0 is treated as having no message, so no toast is shown for that
                // code.
                if (errMsg != 0)
                    ToastUtils.showToast(errMsg);
                //重新登录
                if (code == -3) {
                    relogin();
                }
            } else if (!TextUtils.isEmpty(e.getMessage())) {
                // This toast needs a non-empty message; an exception with a null or empty message
                // shows nothing.
                ToastUtils.showToast(R.string.network_state_no);
            }
        }
    }

    /**
     * Left empty; in this base class, error feedback comes from onAfter.
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
    }

    /**
     * 以360dp为设计宽度，统一修改应用和Activity的density
     */
    public static void setCustomDensity(final Activity activity, final Application application) {
        // Worked example: on a 1080-pixel-wide screen, targetDensity is 3.0 and densityDpi is 480
        // (160 × 3). With an original density of 2.75 and scaledDensity of 3.3, the ratio is 1.2,
        // so targetScaledDensity is about 3.6.
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The zero check runs the capture and callback registration only on the first call. The
        // statics then persist for later activities, so the original values are never overwritten
        // by already-rescaled ones.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Takes the new scaledDensity whenever a positive font scale arrives, so the
                    // next rescale follows the user's font setting.
                    if (newConfig != null && newConfig.fontScale > 0)
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        final int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        // The application and activity metrics are both overwritten because each resolves
        // dimensions through its own Resources. Call this before the activity inflates its layout
        // so the new values apply to it.
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }


}
