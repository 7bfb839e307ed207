/*
 * Shows the screen reached once authentication is finished. Its single button opens HomeActivity,
 * reports RESULT_OK to the caller and closes this screen. onCreate relies on navigationBar already
 * being bound by the time super.onCreate returns.
 */
package cn.ixlelor.tage.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;

/**
 * 认证完成
 */
public class AuthFinishActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.btn_bike)
    Button btn_bike;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity registers itself as the bar's listener, so the bar's actions reach
        // BaseActivity's handlers.
        navigationBar.setNavigationBarListener(this);

    }
    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_auth_finish;
    }

    @OnClick(R.id.btn_bike)
    public void onClick() {
        // HomeActivity is started before setResult and finish, so the caller receives RESULT_OK
        // while the new screen comes up.
        startActivity(new Intent(this, HomeActivity.class));
        setResult(RESULT_OK);
        finish();
    }


}
