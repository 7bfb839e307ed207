/*
 * The agreement button opens UserAgreementActivity. The logout button asks LoginModel to log out,
 * with this activity as the delegate for the reply. Only logoutSuccess acts on a reply; the other
 * delegate callbacks do nothing here.
 */
package cn.ixlelor.tage.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.netty.ProtocolClient;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.account.LoginActivity;
import cn.ixlelor.tage.activity.profile.UserAgreementActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.LoginInfo;
import cn.ixlelor.tage.http.model.LoginModel.ILoginModelDelegate;
import cn.ixlelor.tage.http.model.LoginModel.LoginModel;
import cn.ixlelor.tage.utils.ToastUtils;

/**
 * 设置：用户协议、退出登录
 */
public class SettingActivity extends BaseActivity implements ILoginModelDelegate {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    private LoginModel loginModel = new LoginModel();

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
    }

    @OnClick({R.id.bt_agreement, R.id.bt_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.bt_logout:
                // The result comes back through the delegate, so the screen does not change until
                // logoutSuccess runs.
                loginModel.logout(this);
                break;
        }
    }

    @Override
    public void logoutSuccess() {
        ToastUtils.showToast(R.string.setting_logout_success);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the whole task before LoginActivity starts, so
        // Back from the login screen cannot reach any screen of the logged-in session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        // new Handler() binds to the calling thread's Looper, so logoutSuccess must run on a
        // thread that has one. The disconnect fires 1000 ms later, even though this activity is
        // already finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProtocolClient.getInstance().disconnect();
            }
        }, 1000);
    }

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
