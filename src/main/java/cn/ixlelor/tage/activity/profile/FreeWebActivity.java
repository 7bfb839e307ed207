/*
 * Opens one page in a WebView with JavaScript enabled. Subclasses change the page by overriding
 * getUrl, which onCreate calls after the views are bound.
 */
package cn.ixlelor.tage.activity.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;

/**
 * 显示 "url" 传入的网页
 */
public class FreeWebActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_free_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }

    /** 要显示的网页 */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
