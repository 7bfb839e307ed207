/*
 * Real-name screen with two states tracked by verifySuccess. Before verification it shows
 * view_edit, and the button checks the name and ID card number. After identitySuccess, changeView
 * swaps to view_success and relabels the button, which then opens PayDepositActivity. A RESULT_OK
 * from the deposit screen is passed on to this screen's caller and closes it; leaving by back or
 * by the navigation bar also returns RESULT_OK.
 */
package cn.ixlelor.tage.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.User;
import cn.ixlelor.tage.http.model.AccountModel.AccountModel;
import cn.ixlelor.tage.http.model.AccountModel.IAccountModelDelegate;
import cn.ixlelor.tage.utils.ToastUtils;
import cn.ixlelor.tage.utils.VerifyUtils;

import java.text.ParseException;

/**
 * 实名认证
 */
public class AuthenticationActivity extends BaseActivity implements IAccountModelDelegate {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.edit_real_name)
    ClearEditText edit_real_name;

    @BindView(R.id.edit_code)
    ClearEditText edit_code;

    @BindView(R.id.btn_auth)
    Button btn_auth;

    @BindView(R.id.view_edit)
    View view_edit;
    @BindView(R.id.view_success)
    View view_success;


    /**
     * Created in onCreate; identitySuccess is the callback it delivers here.
     */
    private AccountModel accountModel;

    /**
     * Stays false until identitySuccess. It decides both what the button does and which panel
     * changeView shows.
     */
    private boolean verifySuccess;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);

        accountModel = new AccountModel();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_authentication;
    }

    /**
     * Before verification the button validates the name and ID card. After identitySuccess the
     * same button opens PayDepositActivity with request code RQ_PAY_DEPOSIT.
     */
    @OnClick(R.id.btn_auth)
    public void onClick() {

        if (verifySuccess) {
            startActivityForResult(new Intent(this, PayDepositActivity.class), CommonCodeConst.RQ_PAY_DEPOSIT);
        } else {

            // edit_code holds the ID card number.
            String idcard = edit_code.getText().toString().trim();
            // The name is checked first; an empty name after trimming stops with a toast.
            if (TextUtils.isEmpty(edit_real_name.getText().toString().trim())) {
                ToastUtils.showToast(R.string.auth_remind_name);
                return;
            }

            try {
                String errorMsg = VerifyUtils.IDCardValidate(idcard);
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToast(errorMsg);
                    return;
                }
            } catch (ParseException e) {
                // A ParseException is only printed, and the method then returns.
                e.printStackTrace();
            }

        }

    }

    @Override
    public void navigationLeft() {
        // RESULT_OK is set before delegating, matching onBackPressed.
        setResult(RESULT_OK);
        super.navigationLeft();
    }

    @Override
    public void onBackPressed() {
        // Back skips super.onBackPressed, sets RESULT_OK and finishes.
        setResult(RESULT_OK);
        finish();
    }

    private void changeView() {
        // Exactly one panel is visible. For example, when verifySuccess is true, view_edit is
        // gone, view_success is shown and the button reads "下一步".
        view_edit.setVisibility(verifySuccess ? View.GONE : View.VISIBLE);
        view_success.setVisibility(!verifySuccess ? View.GONE : View.VISIBLE);

        btn_auth.setText(verifySuccess ? "下一步" : "去认证");
    }

    @Override
    public void identitySuccess() {
        // The flag is set before changeView, because changeView reads it.
        verifySuccess = true;
        changeView();
    }

    /**
     * The account callbacks this screen does not use are left empty.
     */
    @Override
    public void getAccountInfoSuccess(User user) {

    }

    @Override
    public void getBalanceSuccess(User user) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for RQ_PAY_DEPOSIT passes success up and closes this screen; any other
        // result leaves it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == CommonCodeConst.RQ_PAY_DEPOSIT) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
