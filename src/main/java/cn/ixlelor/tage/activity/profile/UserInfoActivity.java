/*
 * Personal-info editing screen. It loads the account once on create and fills the avatar, gender,
 * nickname, masked phone, masked ID and verification rows. A single bottom dialog is used in two
 * modes chosen by isAvatar. In avatar mode it picks or takes a photo behind a camera permission
 * check; in gender mode it sends a gender update. Results from the photo flow, the nickname editor
 * and the phone and deposit screens all return through onActivityResult. Avatar and nickname
 * changes are posted as EventUserInfo so the profile hub stays in step.
 */
package cn.ixlelor.tage.activity.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.SimpleInputActivity;
import cn.ixlelor.tage.activity.account.PayDepositActivity;
import cn.ixlelor.tage.activity.wallet.ChangePhoneActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.Custom_UserinfoClickBtn;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.component.image.CircleImageView;
import cn.ixlelor.tage.eventbus.EventUserInfo;
import cn.ixlelor.tage.http.bean.User;
import cn.ixlelor.tage.http.model.AccountModel.AccountModel;
import cn.ixlelor.tage.http.model.AccountModel.IAccountModelDelegate;
import cn.ixlelor.tage.http.model.AccountModel.IUserModelDelegate;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.PhotoUtils;
import cn.ixlelor.tage.utils.StringUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserInfoActivity extends BaseActivity implements IAccountModelDelegate,
        IUserModelDelegate {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.bt_gender)
    Custom_UserinfoClickBtn bt_gender;
    @BindView(R.id.bt_nickname)
    Custom_UserinfoClickBtn bt_nickname;
    @BindView(R.id.bt_mobile)
    Custom_UserinfoClickBtn bt_mobile;
    @BindView(R.id.bt_idcode)
    Custom_UserinfoClickBtn bt_idcode;
    @BindString(R.string.profile_verify_ok)
    String verify_ok;
    @BindString(R.string.profile_verify_not)
    String verify_not;
    @BindString(R.string.profile_goto_verify)
    String gotoVerify;
    @BindView(R.id.bt_auth)
    Custom_UserinfoClickBtn bt_auth;
    @BindView(R.id.bt_avatar)
    View bt_avatar;


    private AccountModel accountModel;
    private PhotoUtils photoUtils;

    /**
     * Shared bottom sheet, created once in initDialog and reused for both avatar and gender
     * choices.
     */
    private Dialog alertDialog;
    /**
     * Mode of the shared dialog, set by showDialog and read by the button listeners when a tap
     * happens.
     */
    private boolean isAvatar;
    /**
     * Dialog buttons found in the inflated dialog layout rather than bound, so they stay null
     * until initDialog runs.
     */
    TextView bt_pick_photo;
    TextView bt_take_photo;
    TextView bt_cancel;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_user_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        photoUtils = new PhotoUtils(this);
        initModel();
        // initDialog must run before any showDialog call, because showDialog writes to the
        // dialog's buttons.
        initDialog();
    }

    private void initModel() {
        accountModel = new AccountModel();
        accountModel.getAccountInfo(this);
    }

    @OnClick({R.id.bt_auth, R.id.bt_avatar,
            R.id.bt_gender, R.id.bt_nickname, R.id.bt_mobile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_auth:
                // Verification opens only while the status is not "1". Request code 1008 makes
                // onActivityResult reload the account on a successful return.
                if (!LoginUtils.getIdentityStatus().equals("1")) {
                    startActivityForResult(new Intent(this, PayDepositActivity.class), 1008);
                }
                break;
            case R.id.bt_avatar:
                // The dispatcher checks the CAMERA permission and calls changeAvatar only once it
                // is granted; otherwise the rationale, denied or never-ask handlers below run.
                UserInfoActivityPermissionsDispatcher.changeAvatarWithCheck(this);
                break;
            case R.id.bt_gender:
                // Gender choice reuses the avatar dialog, with isAvatar set to false.
                showDialog(false);
                break;
            case R.id.bt_nickname:
                Intent nicknameIntent = new Intent(this, SimpleInputActivity.class);
                nicknameIntent.putExtra("type", SimpleInputActivity.NICKNAME);
                // The current nickname is prefilled so the input screen starts from it.
                nicknameIntent.putExtra("inputStr", bt_nickname.getValue());
                // On return, RQ_NICKNAME takes the "result" extra as the new nickname.
                startActivityForResult(nicknameIntent, CommonCodeConst.RQ_NICKNAME);
                break;
            case R.id.bt_mobile:
                Intent modifyIntent = new Intent(this, ChangePhoneActivity.class);
                // Shares request code 1008 with verification, so a successful phone change also
                // reloads the account info.
                startActivityForResult(modifyIntent, 1008);
                break;
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void changeAvatar() {
        showDialog(true);
    }

    private void showDialog(boolean isAvatar) {
        // Stored before show, because the listeners in initDialog read this flag only at tap time.
        this.isAvatar = isAvatar;
        // Avatar mode labels the buttons pick photo and take photo; gender mode labels them woman
        // and man, in that order.
        bt_pick_photo.setText(this.getString(isAvatar ? R.string.upload_avatar_pick_photo : R.string.gender_woman));
        bt_take_photo.setText(this.getString(isAvatar ? R.string.upload_avatar_take_photo : R.string.gender_man));
        alertDialog.show();
    }

    private void initDialog() {
        alertDialog = new Dialog(this, R.style.Transport_Dialog);
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_top);
        View dialogView = View.inflate(this, R.layout.pro_dialog_avatar, null);
        bt_cancel = dialogView.findViewById(R.id.bt_cancel);
        bt_pick_photo = dialogView.findViewById(R.id.bt_pick_photo);
        bt_take_photo = dialogView.findViewById(R.id.bt_take_photo);
        alertDialog.setContentView(dialogView);
        // A tap outside closes the sheet without changing anything, the same as the cancel button.
        alertDialog.setCanceledOnTouchOutside(true);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        bt_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAvatar) {
                    photoUtils.pickPhoto();
                } else {
                    // In gender mode the first button sends 1, for woman, and the second sends 0,
                    // for man. This matches getAccountInfoSuccess, where 0 is shown as man. The
                    // empty string is passed as the second argument in both cases.
                    accountModel.updateUserInfo(1, "", UserInfoActivity.this);
                }
                // The sheet closes right after either action starts; results come back through
                // callbacks or onActivityResult.
                alertDialog.dismiss();
            }
        });
        bt_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAvatar) {
                    photoUtils.takePhoto();
                } else {
                    accountModel.updateUserInfo(0, "", UserInfoActivity.this);
                }
                alertDialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            // Every successful result is first offered to PhotoUtils. A non-empty path means a
            // cropped image is ready and is uploaded before the request code is checked.
            String path = photoUtils.getCropImgPath(requestCode, resultCode, data);
            if (!TextUtils.isEmpty(path)) {
                accountModel.uploadAvatar(path, this);
            }
            switch (requestCode) {
                case 1008:
                    accountModel.getAccountInfo(this);
                    break;
                case CommonCodeConst.RQ_NICKNAME:
                    // The nickname is shown, cached in LoginUtils, and then posted with isAvatar
                    // false so UserCenterActivity replaces its header text.
                    String resultStr = data.getStringExtra("result");
                    bt_nickname.setValue(resultStr);

                    LoginUtils.setNickname(resultStr);
                    EventBus.getDefault().post(new EventUserInfo(bt_nickname.getValue(), false));
                    break;
            }
        }
    }

    @Override
    public void identitySuccess() {
    }


    /**
     * 个人信息返回
     */
    @Override
    public void getAccountInfoSuccess(User user) {
        // Refreshes every row from the server copy; it also runs again after each successful
        // update and each 1008 return.
        img_avatar.setImageWithURL(this, user.getImgPath(), R.mipmap.touxiang);
        bt_gender.setValue(getString(user.getGender() == 0 ? R.string.gender_man : R.string.gender_woman));
        bt_nickname.setValue(user.getUserName());
        // The phone is masked from index 3 to 7 with four asterisks, as the profile hub does.
        bt_mobile.setValue(StringUtils.replaceIndexStr(user.getPhone(), "****", 3, 7));

        // Only IDs longer than 11 characters are masked, with indexes 0 to 10 replaced by ten
        // asterisks. An 18-character ID would show ten asterisks followed by its last 8
        // characters. Shorter or empty values show the not-verified text instead.
        if (!TextUtils.isEmpty(user.getIdentity()) && user.getIdentity().length() > 11) {
            bt_idcode.setValue(StringUtils.replaceIndexStr(user.getIdentity(), "**********", 0, 10));
        } else {
            bt_idcode.setValue(verify_not);
        }

        // Status "1" shows verified and any other value shows the prompt, but only "0" also turns
        // the text red.
        bt_auth.setValue(user.getIdentityStatus().equals("1") ? verify_ok : gotoVerify);
        if (user.getIdentityStatus().equals("0")) {
            bt_auth.setValueColor(getResources().getColor(R.color.red));
        }
    }


    /**
     * 获取余额返回
     */
    @Override
    public void getBalanceSuccess(User user) {
    }

    @Override
    public void uploadAvatarSuccess(String url) {
        ToastUtils.showToast(R.string.upload_success);
        img_avatar.setImageWithURL(this, url, R.mipmap.touxiang);

        EventBus.getDefault().post(new EventUserInfo(url, true));
    }

    @Override
    public void updateUserInfoSuccess() {
        ToastUtils.showToast(R.string.update_success);
        // After a gender update the account is fetched again, so the gender row shows the server's
        // stored value.
        accountModel.getAccountInfo(this);
    }


    //以下是权限获取
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        // The pending request is handed to showRationaleDialog, which decides whether the
        // permission prompt goes ahead.
        showRationaleDialog(R.string.permission_camera_pick_rationale, request);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the dispatcher so it can call changeAvatar or one of the
        // denial handlers above.
        UserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
