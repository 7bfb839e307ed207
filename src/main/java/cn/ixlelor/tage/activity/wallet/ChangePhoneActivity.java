/*
 * Lets a logged-in user move the account to a new mobile number confirmed by a verification code.
 * Both buttons share onClick, which reads the number into the mobile field before branching. The
 * code button calls LoginModel.getCode, and on getCodeSuccess a countdown starts that blocks
 * further requests. The next button validates the input and calls LoginModel.changePhone.
 * newPhoneSuccess then opens NewPhoneOkActivity with the number captured at that click.
 */
package cn.ixlelor.tage.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.LoginInfo;
import cn.ixlelor.tage.http.model.LoginModel.ILoginModelDelegate;
import cn.ixlelor.tage.http.model.LoginModel.LoginModel;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.RegularUtils;
import cn.ixlelor.tage.utils.TimeCountDownUtils;
import cn.ixlelor.tage.utils.ToastUtils;

public class ChangePhoneActivity extends BaseActivity implements ILoginModelDelegate {

    /**
     * Both values go to TimeCountDownUtils in initOptions, together with btGetCode.
     */
    public static final long TIMECOUNT = 60000;
    public static final long DURATION = 1000;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.edit_mobile)
    ClearEditText editMobile;
    @BindView(R.id.bt_get_code)
    TextView btGetCode;
    @BindView(R.id.edit_code)
    ClearEditText editCode;
    @BindView(R.id.btn_next)
    Button btnNext;

    private LoginModel loginModel;
    private TimeCountDownUtils countDownUtils;
    /**
     * Captured on every click and read later by newPhoneSuccess, so the number passed on is the
     * one present at the last click.
     */
    private String mobile ;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        initOptions();
        loginModel = new LoginModel();
    }

    @OnClick({R.id.btn_next, R.id.bt_get_code})
    public void onClick(View view) {
        mobile = editMobile.getText().toString();
        String code = editCode.getText().toString();
        switch (view.getId()) {
            case R.id.btn_next:
                // The checks run in this order and stop at the first failure: same number as the
                // logged-in one, invalid format, empty code, then a code outside 4 to 6
                // characters. For example, "123" fails the length check and "12345" passes.
                if (LoginUtils.getMobile().equals(mobile)) {
                    ToastUtils.showToast("新号码与登录号码一致，无需更换");
                } else if (!RegularUtils.isMobileNum(mobile)) {
                    ToastUtils.showToast(R.string.check_mobile);
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(R.string.code_error_msg);
                } else if (code.length() < 4 || code.length() > 6) {
                    ToastUtils.showToast(R.string.code_error_msg);
                } else {
                    loginModel.changePhone(code,mobile,this);
                }
                break;
            case R.id.bt_get_code:
                if (!RegularUtils.isMobileNum(mobile)) {
                    ToastUtils.showToast(R.string.check_mobile);
                } else if (countDownUtils.isCounting) {
                    ToastUtils.showToast(R.string.code_count_down);
                } else {
                    loginModel.getCode(mobile, this);
                }
                break;
        }
    }

    private void initOptions() {
        countDownUtils = new TimeCountDownUtils(TIMECOUNT, DURATION, btGetCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onFinish after the base teardown, ending the countdown state when the screen
        // closes.
        countDownUtils.onFinish();
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void getCodeSuccess() {
        ToastUtils.showToast(R.string.get_code_success);
        countDownUtils.start();
    }

    @Override
    public void newPhoneSuccess() {
        Intent intent = new Intent(this, NewPhoneOkActivity.class);
        intent.putExtra("phone",mobile);
        startActivity(intent);

    }
}
