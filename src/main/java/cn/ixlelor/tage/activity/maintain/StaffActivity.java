/*
 * Shows staff profile rows, of which only the mobile row reacts to taps. A tap opens
 * SimpleInputActivity with the current number. An OK result writes the returned text back into the
 * row.
 */
package cn.ixlelor.tage.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.SimpleInputActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.Custom_UserinfoClickBtn;
import cn.ixlelor.tage.component.NavigationBar;

/**
 * 个人中心
 */
public class StaffActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.bt_staff_id)
    Custom_UserinfoClickBtn bt_staff_id;
    @BindView(R.id.bt_nickname)
    Custom_UserinfoClickBtn bt_nickname;
    @BindView(R.id.bt_account)
    Custom_UserinfoClickBtn bt_account;
    @BindView(R.id.bt_mobile)
    Custom_UserinfoClickBtn bt_mobile;
    @BindView(R.id.bt_deparment)
    Custom_UserinfoClickBtn bt_deparment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        navigationBar.setNavigationBarListener(this);
    }

    @OnClick({R.id.bt_mobile})
    public void onClick(View v) {
        // The binding attaches a click listener only to bt_mobile, so this check is the only path.
        if(v.getId() == R.id.bt_mobile){
            Intent intent = new Intent(this, SimpleInputActivity.class);
            intent.putExtra("type", SimpleInputActivity.MOBILE);
            // The row's current value goes along so the input screen can start from it.
            intent.putExtra("inputStr", bt_mobile.getValue());
            startActivityForResult(intent, CommonCodeConst.RQ_MOBILE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so that results from other requests do not overwrite the mobile
        // row.
        if(resultCode == RESULT_OK &&  requestCode == CommonCodeConst.RQ_MOBILE){
            // The returned string is read from the "result" extra and shown in the row as it is.
            String value = data.getStringExtra("result");
            bt_mobile.setValue(value);
        }
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_staff;
    }
}
