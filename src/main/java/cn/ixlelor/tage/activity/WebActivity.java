/*
 * Reuses FreeWebActivity's web view and only swaps in its own layout and a URL built by appending
 * the stored mobile number to HttpURL.SHAREAPHONE.
 */
package cn.ixlelor.tage.activity;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.profile.FreeWebActivity;
import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.utils.LoginUtils;

/**
 * 邀请好友页面，链接带上当前用户手机号
 */
public class WebActivity extends FreeWebActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_web;
    }

    @Override
    protected String getUrl() {
        return HttpURL.SHAREAPHONE + LoginUtils.getMobile();
    }
}
