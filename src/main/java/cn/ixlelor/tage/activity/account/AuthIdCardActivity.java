/*
 * Collects a real name, an ID card number and an SMS code for real-name verification, and also
 * gates the way to unlocking. The code button asks LoginModel to send a code to the stored mobile
 * number, and the 60-second countdown starts when getCodeSuccess comes back. The auth button
 * checks the code length, the name and the ID card locally, then sends them through
 * AccountModel.userIdentity; identitySuccess stores status "1" and closes the screen. The use
 * button checks identity status, balance and deposit in that order, then asks
 * AuthIdCardActivityPermissionsDispatcher for the camera permission before opening
 * CaptureActivity.
 */
package cn.ixlelor.tage.activity.account;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.unlock.CaptureActivity;
import cn.ixlelor.tage.activity.wallet.MyWalletActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.LoginInfo;
import cn.ixlelor.tage.http.bean.User;
import cn.ixlelor.tage.http.model.AccountModel.AccountModel;
import cn.ixlelor.tage.http.model.AccountModel.IAccountModelDelegate;
import cn.ixlelor.tage.http.model.LoginModel.ILoginModelDelegate;
import cn.ixlelor.tage.http.model.LoginModel.LoginModel;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.TimeCountDownUtils;
import cn.ixlelor.tage.utils.ToastUtils;
import cn.ixlelor.tage.utils.VerifyUtils;

import java.text.ParseException;

import okhttp3.Call;
import okhttp3.Response;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 实名认证
 */
@RuntimePermissions
public class AuthIdCardActivity extends BaseActivity implements IAccountModelDelegate, ILoginModelDelegate {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.edit_real_name)
    ClearEditText edit_real_name;

    @BindView(R.id.edit_code)
    ClearEditText edit_code;

    @BindView(R.id.edit_code_num)
    ClearEditText edit_code_num;

    @BindView(R.id.btn_auth)
    Button btn_auth;
    @BindView(R.id.btn_use)
    Button btn_use;

    @BindView(R.id.bt_get_code)
    TextView bt_get_code;

    @BindView(R.id.txt_phone)
    TextView txt_phone;

    /**
     * Both models are created in onCreate, and their replies arrive on this activity through the
     * two delegate interfaces.
     */
    private AccountModel accountModel;
    private LoginModel loginModel;
    /**
     * Created in initOptions with a 60000 ms total and a 1000 ms tick on bt_get_code; its
     * isCounting flag blocks new code requests while it runs.
     */
    private TimeCountDownUtils countDownUtils;

    private boolean verifySuccess;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);

        // When no mobile number is stored, the phone label keeps its layout text.
        if (!TextUtils.isEmpty(LoginUtils.getMobile()))
            txt_phone.setText(LoginUtils.getMobile());

        accountModel = new AccountModel();
        loginModel = new LoginModel();

        // initOptions runs here, so countDownUtils exists before any click reads isCounting.
        initOptions();
    }

    private void initOptions() {
        countDownUtils = new TimeCountDownUtils(60000, 1000, bt_get_code);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_idcard;
    }

    @OnClick({R.id.btn_auth, R.id.btn_use, R.id.bt_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_get_code: {
                // Taps are refused while the countdown runs. The countdown starts only when
                // getCodeSuccess arrives.
                if (countDownUtils.isCounting) {
                    ToastUtils.showToast(R.string.code_count_down);
                    return;
                }
                // The code goes to LoginUtils.getMobile(), not to a number typed here; the reply
                // comes back to getCodeSuccess or onError.
                loginModel.getIdCardCode(LoginUtils.getMobile(), AuthIdCardActivity.this);
            }
            break;

            case R.id.btn_auth:
                // edit_code holds the ID card number, and edit_code_num holds the SMS code.
                String idcard = edit_code.getText().toString().trim();
                String name = edit_real_name.getText().toString().trim();
                String code_num = edit_code_num.getText().toString().trim();
                // The checks run in the order code, code length, name, then ID card; the first
                // failure shows its toast and stops.
                if (TextUtils.isEmpty(code_num)) {
                    ToastUtils.showToast(R.string.code_not_null);
                    return;
                }

                // After trimming, a length of 4 to 6 is accepted. For example, "12345" (5) passes,
                // while "123" (3) and "1234567" (7) are rejected.
                if (code_num.length() < 4 || code_num.length() > 6) {
                    ToastUtils.showToast(R.string.code_error_msg);
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(R.string.auth_remind_name);
                    return;
                }

                try {
                    // Any non-empty returned text is shown as the error and stops the request.
                    String errorMsg = VerifyUtils.IDCardValidate(idcard);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showToast(errorMsg);
                        return;
                    }
                } catch (ParseException e) {
                    // A ParseException is only printed, and execution continues to the request
                    // below.
                    e.printStackTrace();
                }

                // The arguments go in the order ID card, name, mobile, code; success returns
                // through identitySuccess.
                accountModel.userIdentity(idcard,name,LoginUtils.getMobile(),code_num, this);
                break;

            case R.id.btn_use:
                // Identity status "0" blocks first. Then a negative balance sends the user to
                // MyWalletActivity, and then a zero or negative deposit opens PayDepositActivity.
                // The camera is requested only when all three checks pass.
                if (LoginUtils.getIdentityStatus().equals("0")) {
                    ToastUtils.showToast(R.string.auth_true_first);
                    return;
                }


                // The check is strictly below zero, so a balance of exactly 0 passes.
                if (LoginUtils.getUserBalance() < 0) {
                    startActivity(new Intent(this, MyWalletActivity.class));
                    return;
                }


                // Unlike the balance check, a deposit of exactly 0 counts as insufficient here.
                // The deposit screen is opened with isRechargeLimit true and request code 1012.
                if (LoginUtils.getDeposit() <= 0) {
                    Intent intent = new Intent(this,PayDepositActivity.class);
                    intent.putExtra("isRechargeLimit",true);
                    startActivityForResult(intent, 1012);
                    ToastUtils.showToast("\n\t\t您的账号押金不足\t\n" +
                            "\t请x充押\u0020金后在尝试开锁\t\n");
                    return;
                }

                // The dispatcher calls gotoCapture at once if the camera permission is held;
                // otherwise it goes through the rationale and request flow.
                AuthIdCardActivityPermissionsDispatcher.gotoCaptureWithCheck(this);
                break;

        }
    }

    @Override
    public void navigationLeft() {
        // RESULT_OK is set before delegating, so the caller gets OK even when the user simply
        // leaves.
        setResult(RESULT_OK);
        super.navigationLeft();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super.onBackPressed. It sets RESULT_OK and finishes, the same as
        // navigationLeft.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void identitySuccess() {
        // Storing "1" lets the btn_use identity check, which compares against "0", pass from now
        // on.
        LoginUtils.setIdentityStatus("1");
        ToastUtils.showToast("认证成功");
        finish();
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }

    /**
     * The callbacks from the two delegate interfaces that this screen does not use are left empty.
     */
    @Override
    public void getAccountInfoSuccess(User user) {

    }

    @Override
    public void getBalanceSuccess(User user) {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void getCodeSuccess() {
        ToastUtils.showToast(R.string.get_code_success);
        // The countdown starts only after the send is confirmed.
        countDownUtils.start();
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {

    }

    @Override
    public void newPhoneSuccess() {

    }


    /**
     * The dispatcher calls this only once the camera permission is granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void gotoCapture() {
        startActivity(new Intent(this, CaptureActivity.class));
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        // The dialog resumes the flow through request.proceed() or ends it through
        // request.cancel().
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        ToastUtils.showToast(R.string.permission_camera_denied);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        ToastUtils.showToast(R.string.permission_camera_never_askagain);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so the dispatcher can match its request code and call
        // gotoCapture, onCameraDenied or onCameraNeverAskAgain.
        AuthIdCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
