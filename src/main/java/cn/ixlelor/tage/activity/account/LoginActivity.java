/*
 * Drives sign-in with a mobile number and an SMS code. onCreate builds the resend countdown and
 * the LoginModel, starts the storage permission check through LoginActivityPermissionsDispatcher,
 * reads the device's IPv4 address from mobile data or Wi-Fi, and asks RailModel for the network
 * location, which arrives later in getIpCity. onClick validates the inputs and calls LoginModel,
 * which answers through getCodeSuccess or loginSuccess. The first starts the countdown. The second
 * saves the mobile number and platform id and replaces this screen with HomeActivity.
 */
package cn.ixlelor.tage.activity.account;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.about.DescribeActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.http.bean.IpCityVO;
import cn.ixlelor.tage.http.bean.LoginInfo;
import cn.ixlelor.tage.http.model.IPCityModel.IpCityDelegate;
import cn.ixlelor.tage.http.model.LoginModel.ILoginModelDelegate;
import cn.ixlelor.tage.http.model.LoginModel.LoginModel;
import cn.ixlelor.tage.http.model.rail.RailModel;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.RegularUtils;
import cn.ixlelor.tage.utils.TimeCountDownUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Implements both model delegates so that LoginModel and RailModel report their results back to
 * this activity.
 */
@RuntimePermissions
public class LoginActivity extends BaseActivity implements ILoginModelDelegate, IpCityDelegate {

    @BindView(R.id.edit_mobile)
    ClearEditText edit_mobile;
    @BindView(R.id.edit_code)
    ClearEditText edit_code;
    @BindView(R.id.bt_get_code)
    TextView bt_get_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.ll_xieyi)
    LinearLayout ll_xieyi;

    private LoginModel loginModel;
    private TimeCountDownUtils countDownUtils;
    /**
     * Total length and step handed to TimeCountDownUtils in initOptions for the countdown shown on
     * bt_get_code.
     */
    public static final long TIMECOUNT = 60000;
    public static final long DURATION = 1000;

    /**
     * Set once in onCreate; it stays null when neither mobile data nor Wi-Fi is connected, or when
     * the mobile path finds no IPv4 address.
     */
    private String ip;
    /**
     * Filled only by getIpCity, so it is null until RailModel answers.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOptions();
        initModel();
        // Calls needSharedPreference directly if both storage permissions are held; otherwise it
        // shows the rationale or requests them, and the outcome comes back through the annotated
        // callbacks below.
        LoginActivityPermissionsDispatcher.needSharedPreferenceWithCheck(this);

        RailModel railModel=new RailModel();
        ConnectivityManager conManager=(ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobNetInfo = conManager.getNetworkInfo(ConnectivityManager. TYPE_MOBILE );
        android.net.NetworkInfo wifiNetInfo = conManager.getNetworkInfo(ConnectivityManager. TYPE_WIFI );
        // Mobile data is checked first, so when both networks are connected the interface scan
        // wins over the Wi-Fi address.
        if(mobNetInfo != null && mobNetInfo.isConnected()){
            ip =getLocalIpAddress();
            System.out.println( "本地ip-----"+ip);
        } else if (wifiNetInfo != null && wifiNetInfo.isConnected()){
            // WifiManager reports the address as an int, which intToIp turns into dotted form.
            ip=(intToIp(((WifiManager) this.getSystemService(this.WIFI_SERVICE)).getConnectionInfo().getIpAddress())) ;
            System.out.println("wifi_ip地址为------"+ip);
        }
        // The answer arrives in getIpCity, so city stays null until then and a quick login sends
        // null.
        railModel.getNetIp(this);

    }

    private void initModel() {
        loginModel = new LoginModel();
    }

    private void initOptions() {
        countDownUtils = new TimeCountDownUtils(TIMECOUNT, DURATION, bt_get_code);
    }

    @OnClick({R.id.bt_get_code, R.id.btn_login, R.id.ll_xieyi})
    public void onClick(View view) {
        // Both fields are read before the switch, so they are read even for the agreement click,
        // which ignores them.
        String mobileNum = edit_mobile.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bt_get_code:
                if (!RegularUtils.isMobileNum(mobileNum)) {
                    ToastUtils.showToast(R.string.check_mobile);
                    return;
                }
                // Blocks a second request while the countdown runs. The countdown starts only in
                // getCodeSuccess, so a failed request leaves the button usable.
                if (countDownUtils.isCounting) {
                    ToastUtils.showToast(R.string.code_count_down);
                    return;
                }
                loginModel.getCode(mobileNum, this);
                break;
            case R.id.btn_login:
                if (!RegularUtils.isMobileNum(mobileNum)) {
                    ToastUtils.showToast(R.string.check_mobile);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(R.string.code_not_null);
                    return;
                }
                // Accepts codes of 4 to 6 characters: "1234" and "123456" pass, while "123" and
                // "1234567" are rejected.
                if (code.length() < 4 || code.length() > 6) {
                    ToastUtils.showToast(R.string.code_error_msg);
                    return;
                }
                loginModel.login(mobileNum, code, this, this,city);
                break;
            case R.id.ll_xieyi://用户协议
                // Opens DescribeActivity with the USER_GUIDE type so it shows the user agreement.
                Intent intent = new Intent(this, DescribeActivity.class);
                intent.putExtra(DescribeActivity.C_TYPE, DescribeActivity.USER_GUIDE);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownUtils.onFinish();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_login;
    }

    @Override
    public void getCodeSuccess() {
        ToastUtils.showToast(R.string.get_code_success);
        countDownUtils.start();
    }

    /**
     * Body is empty because holding the permissions needs no further work here; the dispatcher
     * calls it when the permissions are held or have just been granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void needSharedPreference() {

    }

    /**
     * 显示权限申请原因
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void showRationaleStorage(PermissionRequest request) {
        // Hands the request to the rationale dialog so that the user's choice can call proceed or
        // cancel on it.
        showRationaleDialog(R.string.permission_storage_denied, request);
    }

    /**
     * 权限被拒绝
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onStorageDenied() {
        ToastUtils.showToast(R.string.permission_storage_denied);
    }

    /**
     * 权限被拒绝并不再询问此权限
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onStorageNeverAskAgain() {
        ToastUtils.showToast(R.string.permission_storage_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is passed on to the dispatcher, which picks the matching annotated callback
        // from the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限回调方法
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void loginSuccess(LoginInfo info) {
        // Re-reads the mobile field when the callback runs, so the stored number is whatever the
        // field holds at that moment, not a copy taken when login was pressed.
        LoginUtils.setMobile(edit_mobile.getText().toString().trim());
        LoginUtils.setPlatformId(info.getAgentId());
        ToastUtils.showToast(R.string.login_in_success);
        startActivity(new Intent(this,HomeActivity.class));
        // Finishing removes the login screen, so Back from HomeActivity does not return here.
        finish();
    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void newPhoneSuccess() {

    }

    @Override
    public void getIpCity(IpCityVO vo) {
        // Overwrites any earlier value; later logins send this city.
        city=vo.getCity();
    }

    /**
     * Walks every interface and address in enumeration order and returns the first non-loopback
     * address that is IPv4, so IPv6 addresses are skipped. It returns null when none is found, or
     * after logging a SocketException.
     */
    public String getLocalIpAddress(){
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {
                        String ipaddress = inetAddress.getHostAddress();
                        if (InetAddressUtils.isIPv4Address(ipaddress)) {
                            return ipaddress;
                        }
                    }
                }
            }
        }catch (SocketException ex){
            Log.e("localip", ex.toString());
        }
        return null;
    }
    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
}
