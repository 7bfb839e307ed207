/*
 * The first-run check comes before the login check. On a first run, GalleryImageActivity opens
 * even when the user is logged in.
 */
package cn.ixlelor.tage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixlelor.tage.activity.account.LoginActivity;
import cn.ixlelor.tage.utils.LoginUtils;

/**
 * 启动入口：首次运行进入引导页，已登录进入首页，否则进入登录页。
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> target = LoginUtils.isFirstRun() ? GalleryImageActivity.class
                : LoginUtils.isLogin() ? HomeActivity.class : LoginActivity.class;
        startActivity(new Intent(this, target));
        // finish removes the splash from the back stack, so Back from the chosen screen does not
        // return here.
        finish();
    }
}
