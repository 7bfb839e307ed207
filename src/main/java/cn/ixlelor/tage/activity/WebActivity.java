package cn.ixlelor.tage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.utils.LoginUtils;

/**
 * 邀请好友页面，链接带上当前用户手机号
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HttpURL.SHAREAPHONE + LoginUtils.getMobile());
    }
}
