/*
 * Shows the phone number passed in the "phone" intent extra and leaves the screen only through the
 * accomplish button, which logs the user out. The click calls LoginModel.logout with this activity
 * as its delegate. When logoutSuccess comes back, it shows a toast, opens LoginActivity in a
 * cleared task, finishes, and disconnects the ProtocolClient one second later. The back key is
 * swallowed, and the other delegate callbacks are empty.
 */
package cn.ixlelor.tage.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.netty.ProtocolClient;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.account.LoginActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.LoginInfo;
import cn.ixlelor.tage.http.model.LoginModel.ILoginModelDelegate;
import cn.ixlelor.tage.http.model.LoginModel.LoginModel;
import cn.ixlelor.tage.utils.ToastUtils;

public class NewPhoneOkActivity extends BaseActivity implements ILoginModelDelegate {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.bt_accomplish)
    Button btAccomplish;

    LoginModel loginModel;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_new_phone_ok;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is absent, getStringExtra returns null.
        String phone = getIntent().getStringExtra("phone");
        tvPhone.setText(phone);

        // The model is created here, after the views are bound; onClick depends on it being
        // non-null.
        loginModel = new LoginModel();

    }

    @OnClick(R.id.bt_accomplish)

    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.bt_accomplish) {
            // The result arrives through this activity's ILoginModelDelegate methods, here
            // logoutSuccess.
            loginModel.logout(this);
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键被屏蔽，只能通过完成按钮退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the key never reaches the base handling
            // below.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void logoutSuccess() {
        ToastUtils.showToast(R.string.setting_logout_success);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the current task, so back from the
        // login screen cannot reach this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
        // The disconnect runs 1000 ms later, after finish() and the start of the login screen, on
        // the thread that created this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ProtocolClient.getInstance().disconnect();
            }
        }, 1000);

    }

    /**
     * These callbacks are required by ILoginModelDelegate but have nothing to do on this screen.
     */
    @Override
    public void loginSuccess(LoginInfo loginInfo) {

    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void newPhoneSuccess() {

    }
}
