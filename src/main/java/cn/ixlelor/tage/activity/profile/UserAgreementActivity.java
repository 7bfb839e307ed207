/*
 * Shows the user agreement layout with a bound image view and a navigation bar whose events are
 * sent to this activity.
 */
package cn.ixlelor.tage.activity.profile;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;

public class UserAgreementActivity extends BaseActivity {



    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // navigationBar is used right after super.onCreate, so it must be bound by then.
        navigationBar.setNavigationBarListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
