/*
 * Sends the account, bill, identity, fault-report and profile requests over OkGo, each tagged with
 * this model. Each request uses a JsonCallback, so the delegate receives onBefore, onAfter and
 * onError, while onSuccess hands the parsed data to a delegate-specific method. Most requests send
 * the session key from LoginUtils. Bill paging state (start, size, bills and hasNext) lives on the
 * instance and is shared across calls to getBill.
 */
package cn.ixlelor.tage.http.model.AccountModel;

import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.bean.Bill;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.bean.User;
import cn.ixlelor.tage.http.callback.JsonCallback;
import cn.ixlelor.tage.utils.LoginUtils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AccountModel {
    /**
     * Holds the page index, not the row offset; the offset sent to the server is start * size.
     */
    private int start = 0;
    public int size = 12;
    /**
     * Collects every bill page loaded since the last refresh, in arrival order.
     */
    public ArrayList<Bill> bills = new ArrayList<>();
    /**
     * Set after each bill page arrives; it stays true only while the last page was full.
     */
    public boolean hasNext;

    public void getBalance(final IAccountModelDelegate delegate) {
        OkGo.post(HttpURL.USER_CASH)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("userId", LoginUtils.getUIN())
                .execute(new JsonCallback<LzyResponse<User>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<User> response, Call call, Response rawResponse) {
                        delegate.getBalanceSuccess(response.data);
                    }
                });
    }

    public void getAccountInfo(final IAccountModelDelegate delegate) {
        OkGo.post(HttpURL.USER_INFO)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("userId", LoginUtils.getUIN())
                .execute(new JsonCallback<LzyResponse<User>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<User> response, Call call, Response rawResponse) {
                        delegate.getAccountInfoSuccess(response.data);
                    }
                });
    }

    /**
     * isBackgroundUpdate true means "load the next page" and keeps the existing list; false starts
     * again from page 0.
     */
    public void getBill(final boolean isBackgroundUpdate, final IBillDelegate delegate) {
        if (!isBackgroundUpdate)
            bills.clear();
        // The page index moves before the request is sent: after two next-page loads, start is 2,
        // so the request asks for offset 24 with size 12.
        start = isBackgroundUpdate ? ++start : 0;
        OkGo.post(HttpURL.ACCOUNT_DETAILS)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("accountId", LoginUtils.getAccountID())
                .params("start", start * size)
                .params("size", size)
                .execute(new JsonCallback<LzyResponse<ArrayList<Bill>>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<Bill>> response, Call call, Response rawResponse) {
                        // A page of 12 items sets hasNext to true; a page of 7 sets it to false.
                        hasNext = response.data.size() >= size;
                        // New rows are added to the shared list before the delegate sees only this
                        // page's rows.
                        bills.addAll(response.data);
                        delegate.getBillDetailsSuccess(response.data);
                    }
                });
    }

    public void userIdentity(String idCard, String fullName, String phone, String verifyCode, final IAccountModelDelegate delegate) {
        OkGo.post(HttpURL.USER_IDENTITY)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("identity", idCard)
                .params("userName", fullName)
                .params("phone", phone)
                .params("code", verifyCode)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                        // Stores the identity status as "1" before notifying the delegate, so the
                        // stored state is already updated when identitySuccess runs.
                        LoginUtils.setIdentityStatus("1");
                        delegate.identitySuccess();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * A GET that sends no session key; the delegate learns the answer through isHasThisBikeId
     * rather than through data.
     */
    public void hasThisBikeId(final IReportFaultDelegate delegate, String bikeId) {
        OkGo.get(HttpURL.HASTHISBIKEID)
                .tag(this)
                .params("bikeId", bikeId)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                        delegate.isHasThisBikeId(true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Calling super first means delegate.onError also runs; since JsonCallback
                        // throws on a non-zero code, a server rejection also reports false here.
                        super.onError(call, response, e);
                        delegate.isHasThisBikeId(false);
                    }
                });
    }

    /**
     * The fault type travels as faultReason and the bike as deviceId, with fileList added under
     * the multipart key "files".
     */
    public void reportFault(String explain, List<File> fileList, String bikeID, int fault, final IReportFaultDelegate delegate) {
        OkGo.post(HttpURL.REPORT_FAULT)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("faultExplain", explain)
                .params("deviceId", bikeID)
                .params("faultReason", fault)
                .addFileParams("files", fileList)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                        delegate.net4uploadFault();
                    }
                });
    }

    public void uploadAvatar(String path, final IUserModelDelegate delegate) {
        OkGo.post(HttpURL.UPLOAD_AVATAR)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("upFile", new File(path))
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                        // The returned string is passed to the delegate first and then stored as
                        // the user's avatar through LoginUtils.
                        delegate.uploadAvatarSuccess(response.data);
                        LoginUtils.setUserAvatar(response.data);
                    }
                });
    }

    /**
     * sex is sent under the parameter name "gender" and nickName under "userName".
     */
    public void updateUserInfo(int sex, String nickName, final IUserModelDelegate delegate) {
        OkGo.post(HttpURL.UPDATE_USERINFO)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("gender", sex)
                .params("userName", nickName)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                        delegate.updateUserInfoSuccess();
                    }
                });
    }
}
