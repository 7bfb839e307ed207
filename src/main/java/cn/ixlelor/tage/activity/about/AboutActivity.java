/*
 * Shows the about screen: a support email from string resources, a phone number from LoginUtils,
 * the installed version name and an upgrade status row. Tapping the phone row opens the dialer
 * with that number. Tapping the version row asks Bugly Beta for an upgrade check and then redraws
 * the status row through getVersion.
 */
package cn.ixlelor.tage.activity.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.Custom_UserinfoClickBtn;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.utils.DeviceUtils;
import cn.ixlelor.tage.utils.LoginUtils;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity  {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.bt_email)
    Custom_UserinfoClickBtn bt_email;
    @BindView(R.id.bt_mobile)
    Custom_UserinfoClickBtn bt_mobile;
    @BindView(R.id.bt_version)
    Custom_UserinfoClickBtn bt_version;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initConfig runs after super.onCreate because it uses the bound view fields.
        initConfig();
    }

    private void initConfig() {
        navigationBar.setNavigationBarListener(this);
        bt_email.setValue(getResources().getString(R.string.about_email_data));
        bt_mobile.setValue(LoginUtils.getAndroidTel());
        tv_version.setText(DeviceUtils.getVersionName(this));
        getVersion();
    }


    @OnClick({R.id.bt_mobile, R.id.bt_version})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_mobile:
                // ACTION_DIAL only fills in the number in the dialer and leaves placing the call
                // to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + LoginUtils.getAndroidTel()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//开启新任务
                startActivity(intent);
                break;
            case R.id.bt_version:
                Beta.checkUpgrade();
                // getVersion reads Beta.getUpgradeInfo right after the check is requested, so the
                // row shows whatever upgrade info is available at that moment.
                getVersion();
                break;
        }
    }


    /**
     * Shows the new-version state only when the server versionCode is strictly greater than the
     * installed one. For example, installed 12 against server 13 shows the new-version text, the
     * second color and the right arrow. Installed 13 against server 13, or no upgrade info at all,
     * shows the up-to-date text with the arrow hidden.
     */
    public void getVersion() {
        UpgradeInfo info = Beta.getUpgradeInfo();
        if (info == null) {
            bt_version.setValue("当前已是最新版本");
            bt_version.setValueColor(0xff838383);
            bt_version.setImgRightVisibility(View.GONE);
            return;
        }

        int netVersion = info.versionCode;
        int currentVersion = DeviceUtils.getVersionCode(AboutActivity.this);

        if (currentVersion < netVersion) {
            //不是最新版本
            bt_version.setValue("有新版本");
            bt_version.setValueColor(0xffec5330);
            bt_version.setImgRightVisibility(View.VISIBLE);
            bt_version.setImgRight(this, R.mipmap.dayu);

        } else {
            //是最新版本
            bt_version.setValue("当前已是最新版本");
            bt_version.setValueColor(0xff838383);
            bt_version.setImgRightVisibility(View.GONE);
        }
    }


}
