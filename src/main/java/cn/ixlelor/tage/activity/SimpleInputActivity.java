/*
 * Edits one value chosen by the "type" extra, starting from the text in the "inputStr" extra. The
 * confirm handler checks the trimmed text; a mobile number is returned at once, while a nickname
 * is first sent to AccountModel and returned only from the updateUserInfoSuccess callback.
 */
package cn.ixlelor.tage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.model.AccountModel.AccountModel;
import cn.ixlelor.tage.http.model.AccountModel.IUserModelDelegate;
import cn.ixlelor.tage.utils.RegularUtils;
import cn.ixlelor.tage.utils.ToastUtils;

/**
 * 单项输入：type 1 昵称（先提交服务器），type 2 手机号；确定后以 "result" 返回
 */
public class SimpleInputActivity extends BaseActivity implements IUserModelDelegate {
    public static final int NICKNAME = 1;
    public static final int MOBILE = 2;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.edit_input)
    EditText edit_input;

    private int type;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_simple_input;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        // A missing extra gives NICKNAME; a value that is neither constant skips both the mobile
        // check and the server update and is returned as typed.
        type = getIntent().getIntExtra("type", NICKNAME);
        navigationBar.setNaviTitle(type == MOBILE ? R.string.simple_input_mobile : R.string.simple_input_nickname);
        // A null extra leaves the box empty.
        edit_input.setText(getIntent().getStringExtra("inputStr"));
    }

    @OnClick(R.id.bt_confirm)
    public void onClick(View view) {
        // Trimmed first, so text of only spaces counts as empty.
        String input = edit_input.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(R.string.simple_input_empty);
        } else if (type == MOBILE && !RegularUtils.isMobileNum(input)) {
            ToastUtils.showToast(R.string.check_mobile);
        } else if (type == NICKNAME) {
            // 性别传 -1 表示不修改
            new AccountModel().updateUserInfo(-1, input, this);
        } else {
            // Reached for MOBILE after the format check passes, and for any type other than the
            // two constants.
            returnResult();
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        // Reads the box again instead of taking the checked value, trimming it the same way.
        intent.putExtra("result", edit_input.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateUserInfoSuccess() {
        ToastUtils.showToast(R.string.update_success);
        // For a nickname, the result is returned only from this success callback.
        returnResult();
    }

    @Override
    public void uploadAvatarSuccess(String url) {

    }
}
