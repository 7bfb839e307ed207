/*
 * Displays one message passed in full by the caller. The title, time and content extras are copied
 * into text views; the screen does no loading of its own.
 */
package cn.ixlelor.tage.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;

/**
 * 消息详情
 */
public class MsgActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_content)
    TextView txt_content;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_msg;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        Intent intent = getIntent();
        // A missing extra yields null, which setText shows as an empty field.
        tv_title.setText(intent.getStringExtra("title"));
        txt_time.setText(intent.getStringExtra("time"));
        txt_content.setText(intent.getStringExtra("content"));
    }
}
