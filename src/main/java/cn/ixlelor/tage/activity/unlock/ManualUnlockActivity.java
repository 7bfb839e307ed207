/*
 * Lets the user type a bike number into a numeric grid and start unlocking that bike, and also
 * offers a toggle for the camera light. A number of ten or more characters is saved through
 * LoginUtils, and WaitUnlockActivity takes over. Shorter input is rejected, except for one fixed
 * code that opens SearchPositionActivity. The activity listens on EventBus from onCreate to
 * onDestroy and closes itself on unlock success or lost network.
 */
package cn.ixlelor.tage.activity.unlock;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.SearchPositionActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.eventbus.EventNotify;
import cn.ixlelor.tage.utils.CameraLightUtil;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * @ClassName: ManualUnlockActivity
 * @Description: 手动开锁
 */
public class ManualUnlockActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.img_light)
    ImageView img_light;
    @BindView(R.id.txt_light_status)
    TextView txt_light_status;
    @BindView(R.id.pwdView)
    GridPasswordView pwdView;
    @BindView(R.id.btn_unlock)
    Button btn_unlock;

    /**
     * Tracks the light state; it drives the label, the icon's selected state and the light itself,
     * and onDestroy reads it to switch the light off.
     */
    private boolean isLightOn;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_manual_unlock;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        EventBus.getDefault().register(this);
    }

    private void initConfig() {
        navigationBar.setNavigationBarListener(this);
        // togglePasswordVisibility is called once here, flipping the grid's visibility from its
        // starting state.
        pwdView.togglePasswordVisibility();
        pwdView.setPasswordType(PasswordType.NUMBER);
    }


    @OnClick({R.id.btn_unlock, R.id.img_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_unlock:
                String passWord = pwdView.getPassWord();
                // Example: "12345" is under ten characters and is not the fixed code, so only a
                // hint toast appears; a ten-digit entry goes to the else branch instead.
                if (TextUtils.isEmpty(passWord) || passWord.length() < 10) {
                    if (passWord.equals("528699")) {
                        startActivityForResult(new Intent(ManualUnlockActivity.this, SearchPositionActivity.class), CommonCodeConst.RQ_LOCATION);
                        // The break leaves the switch, so the hint toast below is skipped.
                        finish();
                        break;
                    }
                    ToastUtils.showToast(R.string.decode_correct_hint);
                } else {
                    // WaitUnlockActivity reads this bike id back in its onCreate.
                    LoginUtils.setBikeId(passWord);
                    startActivity(new Intent(ManualUnlockActivity.this, WaitUnlockActivity.class));
                    finish();
                }
                break;
            case R.id.img_light:
                isLightOn = !isLightOn;
                txt_light_status.setText(isLightOn ? "on" : "off");
                img_light.setSelected(isLightOn);
                CameraLightUtil.lightSwitch(this, isLightOn);
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventNotify eventNotify) {
        int notifyType = eventNotify.notifyType;
        // Other notify types are ignored.
        if (notifyType == EventNotify.UNLOCK_SUCCESS || notifyType == EventNotify.NO_NETWORK) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Only a light this screen turned on is switched off, so it does not stay lit after the
        // activity is gone.
        if (isLightOn) {
            CameraLightUtil.lightSwitch(this, false);
        }
        super.onDestroy();
    }
}
