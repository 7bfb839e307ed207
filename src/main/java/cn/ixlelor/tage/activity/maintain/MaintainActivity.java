/*
 * Hosts two tabs in one container: checking a radio button shows its fragment, creating it on
 * first use, and hides the other. Left navigation opens StaffActivity. Right navigation opens
 * SearchPositionActivity for a location result, which is passed on to the issue-bike fragment.
 */
package cn.ixlelor.tage.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.SearchPositionActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.fragment.IssueBikeFragment;
import cn.ixlelor.tage.fragment.MaintainFragment;

public class MaintainActivity extends BaseActivity {
    /**
     * These tags are used both when adding the fragments and when looking them up after a restore,
     * so each must stay unique and unchanged.
     */
    public static final String ISSUE_BIKE = "issue_bike";//发布车辆 tag
    public static final String MAINTAIN_TASK = "maintain_task";//维护任务
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio_issue)
    RadioButton radio_issue;
    @BindView(R.id.radio_task)
    RadioButton radio_task;
    /**
     * Null until the tab is first shown or found again by its tag in switchRadio.
     */
    private MaintainFragment maintainFragment;
    private IssueBikeFragment issueBikeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        navigationBar.setNavigationBarListener(this);
        // This relies on the check-change listener already being bound, so the call goes through
        // onCheckedChanged and shows the issue fragment on start.
        radio_issue.setChecked(true);//默认选中发布车辆
    }

    @OnCheckedChanged({R.id.radio_issue, R.id.radio_task})
    public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
        // Inside a RadioGroup, checking one button unchecks the other, so each switch fires twice;
        // the false call is ignored so only one transaction runs.
        if (ischecked) {
            switch (buttonView.getId()) {
                case R.id.radio_issue:
                    switchRadio(false);
                    break;
                case R.id.radio_task:
                    switchRadio(true);
                    break;
            }
        }

    }

    /**
     * 切换菜单选项
     *
     * @param isMaintain true 维护任务，false 发布车辆
     */
    private void switchRadio(boolean isMaintain) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a restart the system has restored the fragments under their tags.
        if (maintainFragment == null) {
            maintainFragment = (MaintainFragment) fragmentManager.findFragmentByTag(MAINTAIN_TASK);
        }
        if (issueBikeFragment == null) {
            issueBikeFragment = (IssueBikeFragment) fragmentManager.findFragmentByTag(ISSUE_BIKE);
        }
        // The lookups above must come first, or a fragment restored by the system would get a
        // duplicate added on top of it.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (isMaintain) {
            if (maintainFragment == null) {
                maintainFragment = new MaintainFragment();
                ft.add(R.id.view_container, maintainFragment, MAINTAIN_TASK);
            }
            if (issueBikeFragment != null) {
                ft.hide(issueBikeFragment);
            }
        } else {
            if (issueBikeFragment == null) {
                issueBikeFragment = new IssueBikeFragment();
                ft.add(R.id.view_container, issueBikeFragment, ISSUE_BIKE);
            }
            if (maintainFragment != null) {
                ft.hide(maintainFragment);
            }
        }
        // The chosen fragment is non-null here, because the branch above created it if needed;
        // showing it undoes any earlier hide.
        ft.show(isMaintain ? maintainFragment : issueBikeFragment);
        // Unlike commit, this does not throw if it runs after the state has been saved, but the
        // change can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void navigationLeft() {
        startActivity(new Intent(MaintainActivity.this, StaffActivity.class));
    }

    @Override
    public void navigationRight() {
        // The request code is what onActivityResult matches to recognise the location result.
        startActivityForResult(new Intent(this, SearchPositionActivity.class), CommonCodeConst.RQ_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CommonCodeConst.RQ_LOCATION) {
            // The result is dropped when there is no data or the issue fragment does not exist
            // yet.
            if (data == null || issueBikeFragment == null) return;
            issueBikeFragment.changeLocation(data);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_maintain;
    }
}
