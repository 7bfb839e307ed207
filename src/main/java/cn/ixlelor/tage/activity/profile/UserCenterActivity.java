/*
 * Profile hub screen that shows the signed-in user's avatar and nickname and routes taps on its
 * rows to other screens. On create it shows a masked mobile as a provisional nickname and shows
 * the maintenance row only for managers and operators. It then asks AccountModel for balance and
 * account info. Those callbacks cache values in LoginUtils and refresh the header. While it is
 * alive it is registered on the default EventBus, so EventUserInfo posts, such as those from
 * UserInfoActivity, update the avatar or nickname; onDestroy unregisters it.
 */
package cn.ixlelor.tage.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.WebActivity;
import cn.ixlelor.tage.activity.about.AboutActivity;
import cn.ixlelor.tage.activity.about.SettingActivity;
import cn.ixlelor.tage.activity.about.UserGuideActivity;
import cn.ixlelor.tage.activity.account.PayDepositActivity;
import cn.ixlelor.tage.activity.maintain.MaintainActivity;
import cn.ixlelor.tage.activity.wallet.MyWalletActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.Custom_ProfileClickBtn;
import cn.ixlelor.tage.component.image.CircleImageView;
import cn.ixlelor.tage.eventbus.EventUserInfo;
import cn.ixlelor.tage.http.bean.User;
import cn.ixlelor.tage.http.model.AccountModel.AccountModel;
import cn.ixlelor.tage.http.model.AccountModel.IAccountModelDelegate;
import cn.ixlelor.tage.popwindow.Dialog_ChooseCancelOrSure;
import cn.ixlelor.tage.popwindow.Dialog_Share;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ShareUtils;
import cn.ixlelor.tage.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class UserCenterActivity extends BaseActivity implements IAccountModelDelegate,
        Dialog_ChooseCancelOrSure.IChooseListener, Dialog_Share.ISharePlatformListener {
    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.txt_nickname)
    TextView txt_nickname;
    @BindView(R.id.bt_wallet)
    Custom_ProfileClickBtn bt_wallet;
    @BindView(R.id.bt_route)
    Custom_ProfileClickBtn bt_route;
    @BindView(R.id.bt_msg)
    Custom_ProfileClickBtn bt_msg;
    @BindView(R.id.bt_guide)
    Custom_ProfileClickBtn bt_guide;
    @BindView(R.id.bt_setting)
    Custom_ProfileClickBtn bt_setting;
    @BindView(R.id.bt_about)
    Custom_ProfileClickBtn bt_about;
    @BindView(R.id.bt_maintain)
    Custom_ProfileClickBtn bt_maintain;

    @BindString(R.string.center_balance)
    String balance;
    /**
     * Confirmation dialog built in initConfig; a tap on its confirm button arrives in chooseSure,
     * and onDestroy cancels it.
     */
    private Dialog_ChooseCancelOrSure dialog_choose;


    /**
     * Delivers results back to this activity through the IAccountModelDelegate callbacks.
     */
    private AccountModel accountModel;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_user_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initConfig writes to bound views, so it has to run after super.onCreate; initModel comes
        // next so the header already has a value before the requests return.
        initConfig();
        initModel();

        // Registration is paired with the unregister in onDestroy; without that pair the bus would
        // keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    private void initModel() {
        accountModel = new AccountModel();
        // Both requests are started together, and each one updates different state in its own
        // callback.
        accountModel.getBalance(this);
        accountModel.getAccountInfo(this);
    }

    private void initConfig() {
        // The stored mobile, with the span from index 3 to 7 replaced by four asterisks, fills the
        // nickname until getAccountInfoSuccess overwrites it with the real user name.
        txt_nickname.setText(StringUtils.replaceIndexStr(LoginUtils.getMobile(), "****", 3, 7));
        // The maintenance row is for managers and operators only; the layout hides it.
        if (LoginUtils.getUserType() == User.MANAGER || LoginUtils.getUserType() == User.OPERATION) {
            bt_maintain.setVisibility(View.VISIBLE);
        }

        // Labels come from string resources, and the listener is this activity, so the confirm
        // choice lands in chooseSure.
        dialog_choose = new Dialog_ChooseCancelOrSure(this);
        dialog_choose.setContent(getResources().getString(R.string.auth_title));
        dialog_choose.setTxt_sure(getResources().getString(R.string.gotoVerify));
        dialog_choose.setTxt_cancel(getResources().getString(R.string.cancel));
        dialog_choose.setIChooseListener(this);
    }


    /**
     * Every id here must also get a listener in the view binding, or the matching case below is
     * never reached.
     */
    @OnClick({R.id.top_view_back, R.id.img_avatar, R.id.bt_wallet, R.id.bt_route,
            R.id.bt_msg, R.id.bt_guide, R.id.bt_setting, R.id.bt_about,
            R.id.bt_maintain, R.id.bt_invite, R.id.bt_event})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.img_avatar:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.bt_wallet:
                if (!LoginUtils.getIdentityStatus().equals("1")) {
                    startActivity(new Intent(this, MyWalletActivity.class));
                } else {
                    startActivity(new Intent(this, MyWalletActivity.class));
                }
                break;
            case R.id.bt_route:
                startActivity(new Intent(this, MyRouteActivity.class));
                break;
            case R.id.bt_msg:
                Intent msgIntent = new Intent(this, MyMsgActivity.class);
                // REORDER_TO_FRONT brings an existing message screen forward rather than stacking
                // a second copy.
                msgIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(msgIntent);
                break;
            case R.id.bt_guide:
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
            case R.id.bt_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.bt_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.bt_maintain:
                startActivity(new Intent(this, MaintainActivity.class));
                break;
            case R.id.bt_invite:

                // No extras are attached, so WebActivity opens with whatever content it uses when
                // it has no extras.
                Intent intent = new Intent(UserCenterActivity.this, WebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.bt_event:

                // The campaign page address is sent under the "url" extra, which FreeWebActivity
                // reads.
                String urlStr = "https://tracking.example/bank_card.html?phone=&name=&code=YOUR_CODE&from=app&productId=27";

                Intent eventIntent = new Intent(UserCenterActivity.this, FreeWebActivity.class);
                eventIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                eventIntent.putExtra("url", urlStr);
                startActivity(eventIntent);

                break;
        }
    }

    /**
     * 接收个人信息中昵称，头像变化的广播
     */
    @Subscribe
    public void onEventMainThread(EventUserInfo event) {
        // Events with empty content are dropped. isAvatar decides whether content is an image
        // address or a nickname.
        if (!TextUtils.isEmpty(event.content)) {
            if (event.isAvatar) {
                // R.mipmap.touxiang is passed as the default image resource.
                img_avatar.setImageWithURL(this, event.content, R.mipmap.touxiang);
            } else {
                txt_nickname.setText(event.content);
            }
        }
    }

    /**
     * 获取余额回调
     */
    @Override
    public void getBalanceSuccess(User user) {
        // A null user leaves the previously cached account id and balance untouched.
        if (user != null) {
            LoginUtils.setAccountID(user.getAccountId());
            LoginUtils.setUserBalance(user.getUserBalance());
        }
    }

    /**
     * 账户信息回调
     */
    @Override
    public void getAccountInfoSuccess(User user) {
        if (user != null) {

            // The avatar path is cached before it is shown, so other screens that read LoginUtils
            // see the same image.
            LoginUtils.setUserAvatar(user.getImgPath());

            img_avatar.setImageWithURL(this, user.getImgPath(), R.mipmap.touxiang);
            txt_nickname.setText(user.getUserName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // The dialog is cancelled and the bus subscription dropped before the base class tears
        // down the activity.
        dialog_choose.cancel();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void identitySuccess() {

    }

    @Override
    public void chooseCancel() {

    }

    @Override
    public void chooseSure() {
        // Confirming the verification prompt leads to the deposit screen.
        startActivity(new Intent(this, PayDepositActivity.class));
    }

    @Override
    public void sharePlatform(String platform) {

        // The invite link carries the user's mobile as its phone query parameter, and is shared
        // together with a fixed logo image and the final true flag.
        ShareUtils.showShareInvite(UserCenterActivity.this, platform, "http://203.0.113.10:8080/logo3.png",
                "http://www.invite.example/invite.html?phone=" + LoginUtils.getMobile(), true);
    }
}
