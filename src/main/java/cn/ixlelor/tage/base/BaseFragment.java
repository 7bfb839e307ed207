/*
 * Fragment counterpart of the activity base. It binds ButterKnife to the view the subclass builds
 * in getContentView and shows a loading dialog around requests through BaseDelegate. On destroy it
 * dismisses dialogs, unbinds views and cancels pending OkGo requests. onAfter only hides the
 * dialog; coded errors are handled in onError, where the text after '&' becomes the toast and code
 * -3 forces a new login.
 */
package cn.ixlelor.tage.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixlelor.netty.ProtocolClient;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.account.LoginActivity;
import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.utils.ActivityUtils;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import permissions.dispatcher.PermissionRequest;

public abstract class BaseFragment extends Fragment implements BaseDelegate {
    private Unbinder unbinder;
    private Dialog dialog;
    private AlertDialog permissionDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = getContentView(inflater);

        // Binding to the returned view makes the annotated fields usable once onCreateView
        // returns; they are unbound in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public abstract View getContentView(LayoutInflater inflater);


    public void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        // Built on getActivity(), so the fragment must be attached. Allow calls proceed, Deny
        // calls cancel, and the dialog cannot be dismissed any other way.
        permissionDialog = new AlertDialog.Builder(getActivity())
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


    public void showLoading(String message) {
        // As in the activity base, returns early while a dialog is showing. Both the dialog and
        // the inflater come from getActivity(), so this needs an attached fragment.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(getActivity(), R.style.Dialog);
        View mView = getActivity().getLayoutInflater().inflate(R.layout.pro_dialog_base, null);
        ((TextView) mView.findViewById(R.id.txt_content)).setText(message);
        dialog.addContentView(mView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        dismissLoading();
        unbinder.unbind();
        // Cancels every pending request on the shared OkGo instance, not only those this fragment
        // started.
        OkGo.getInstance().cancelAll();

        super.onDestroy();
    }


    /**
     * 被挤出，重新登陆
     */
    private void relogin() {
        // Skipped when the login screen is already on top. Otherwise it disconnects the protocol
        // client, clears the login, and starts login in a cleared task.
        if (!ActivityUtils.isTopActivity(LoginActivity.class.getName())) {
            ProtocolClient.getInstance().disconnect();
            LoginUtils.exitLogin();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
            startActivity(intent);
        }
    }

    @Override
    public void onBefore(BaseRequest request) {
        //周边单车请求频繁，不显示加载框
        if (!request.getBaseUrl().equals(HttpURL.AROUND_BIKE)) {
            // Around-bike requests skip this dialog; every other request shows it until onAfter
            // closes it.
            showLoading("加载中...");
        }
    }

    @Override
    public <T> void onAfter(T t, Exception e) {
        // Only closes the dialog; error messages for fragments are shown from onError.
        dismissLoading();

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Unlike the activity pattern, '&' is required, so a bare "-3" is ignored. For "-3&session
        // expired", code is -3, the toast shows "session expired", and relogin runs.
        if (e instanceof IllegalStateException && String.valueOf(e.getMessage()).matches("-?\\d+&[\\s\\S]*")) {
            String message = e.getMessage();
            // The -1 limit keeps a trailing empty field, so "5&" gives s[1] as an empty string
            // instead of a one-element array. For "5&a&b", only "a" is shown.
            String[] s = message.split("&", -1);
            int code = Integer.parseInt(s[0]);
            //显示失败原因
            String errMsg = s[1];
            ToastUtils.showToast(errMsg);
            if (code == -3) {
                relogin();
            }
        }
    }
}
