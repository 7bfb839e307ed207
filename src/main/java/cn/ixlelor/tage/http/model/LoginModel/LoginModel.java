/*
 * Sends account requests with OkGo as form POSTs tagged with this model: verification codes, a
 * code check, a phone change, login, device info and logout. Results reach an ILoginModelDelegate,
 * and login and logout also update LoginUtils after notifying it: login hands over the returned
 * LoginInfo and logout calls exitLogin. checkCode, changePhone, savePhoneInfo and logout attach
 * the current session key from LoginUtils, while getCode, getIdCardCode and login send none.
 * packageCode supplies the app's versionCode for login.
 */
package cn.ixlelor.tage.http.model.LoginModel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.LoginInfo;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.callback.JsonCallback;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;

public class LoginModel {


    /**
     * Requests a verification code for phone without a session key; success carries no data.
     */
    public void getCode(String phone, final ILoginModelDelegate delegate) {
        OkGo.<LzyResponse<String>>post(HttpURL.MOBILE_CODE)
                .tag(this)
                .params("phone", phone)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, okhttp3.Response rawResponse) {
                        delegate.getCodeSuccess();
                    }

                    // After the base handling, a failure whose exception text contains "-35" also
                    // shows a toast saying the day's verification-code limit has been exceeded.
                    // getIdCardCode and checkCode repeat this check.
                    @Override
                    public void onAfter(LzyResponse<String> response, Exception e) {
                        super.onAfter(response, e);
                        if (e != null && e.toString() != null && e.toString().contains("-35")) {
                            ToastUtils.showToast("当日验证码已超过限制!");
                        }
                    }
                });
    }

    /**
     * Works like getCode against another endpoint and also reports through getCodeSuccess.
     */
    public void getIdCardCode(String phone, final ILoginModelDelegate delegate) {
        OkGo.<LzyResponse<String>>post(HttpURL.MOBILE_IDENTITY_CODE)
                .tag(this)
                .params("phone", phone)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, okhttp3.Response rawResponse) {
                        delegate.getCodeSuccess();
                    }

                    @Override
                    public void onAfter(LzyResponse<String> response, Exception e) {
                        super.onAfter(response, e);
                        if (e != null && e.toString() != null && e.toString().contains("-35")) {
                            ToastUtils.showToast("当日验证码已超过限制!");
                        }
                    }
                });
    }

    /**
     * Unlike the two code requests, this one also sends the current session key, and its success
     * is reported as getCodeSuccess as well.
     */
    public void checkCode(String phone, final ILoginModelDelegate delegate) {
        OkGo.<LzyResponse<String>>post(HttpURL.CHECKCODE)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("phone", phone)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, okhttp3.Response rawResponse) {
                        delegate.getCodeSuccess();
                    }

                    @Override
                    public void onAfter(LzyResponse<String> response, Exception e) {
                        super.onAfter(response, e);
                        if (e != null && e.toString() != null && e.toString().contains("-35")) {
                            ToastUtils.showToast("当日验证码已超过限制!");
                        }
                    }
                });
    }

    /**
     * Sends the code with the new number under the current session; success calls newPhoneSuccess
     * without data.
     */
    public void changePhone(String code, String newPhone, final ILoginModelDelegate delegate) {
        OkGo.<LzyResponse<String>>post(HttpURL.CHANGEPHONE)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("code", code)
                .params("newPhone", newPhone)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, okhttp3.Response rawResponse) {
                        delegate.newPhoneSuccess();
                    }

                    @Override
                    public void onAfter(LzyResponse<String> response, Exception e) {
                        super.onAfter(response, e);
                    }
                });
    }

    /**
     * Returns the installed app's versionCode, or 0 when the package lookup throws
     * NameNotFoundException.
     */
    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * softwareVersion is sent as the versionCode text, so 57 becomes "57". mobileType is brand and
     * model joined by a colon, and mobileVersion is the OS release string.
     */
    public void login(String phone, String code, final ILoginModelDelegate delegate, Context context ,String city) {
        OkGo.<LzyResponse<LoginInfo>>post(HttpURL.LOGIN)
                .tag(this)
                .params("city", city)
                .params("phone", phone)
                .params("code", code)
                .params("agentId", LoginUtils.getPlatformId())
                .params("softwareVersion", packageCode(context) + "")
                .params("mobileType", Build.BRAND + ":" + Build.MODEL)
                .params("mobileVersion", Build.VERSION.RELEASE)
                .execute(new JsonCallback<LzyResponse<LoginInfo>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<LoginInfo> response, Call call, okhttp3.Response rawResponse) {
                        // The delegate is notified before LoginUtils.addLoginer receives the
                        // returned LoginInfo, so its handler runs ahead of that call.
                        delegate.loginSuccess(response.data);
                        LoginUtils.addLoginer(response.data);
                    }
                });
    }

    /**
     * Reports brand, model and OS release under the current session. The inline BaseDelegate hooks
     * and onSuccess are empty, so no caller hears about success or failure.
     */
    public void savePhoneInfo() {
        OkGo.<LzyResponse<LoginInfo>>post(HttpURL.SAVEPHONEINFO)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("mobileType", Build.BRAND + ":" + Build.MODEL)
                .params("mobileVersion", Build.VERSION.RELEASE)
                .execute(new JsonCallback<LzyResponse<LoginInfo>>(new BaseDelegate() {
                    @Override
                    public void onBefore(BaseRequest request) {

                    }

                    @Override
                    public <T> void onAfter(T response, Exception e) {

                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {

                    }
                }) {
                    @Override
                    public void onSuccess(LzyResponse<LoginInfo> response, Call call, okhttp3.Response rawResponse) {

                    }
                });
    }

    public void logout(final ILoginModelDelegate delegate) {
        OkGo.<LzyResponse<String>>post(HttpURL.LOGOUT)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, okhttp3.Response rawResponse) {
                        // logoutSuccess fires before LoginUtils.exitLogin, so the delegate's
                        // handler runs before exitLogin does.
                        delegate.logoutSuccess();
                        LoginUtils.exitLogin();
                    }
                });
    }
}
