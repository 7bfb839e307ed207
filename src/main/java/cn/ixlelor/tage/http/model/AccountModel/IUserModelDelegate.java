/*
 * Success callbacks for avatar upload, which returns a string, and profile updates.
 */
package cn.ixlelor.tage.http.model.AccountModel;

import cn.ixlelor.tage.http.base.BaseDelegate;

public interface IUserModelDelegate extends BaseDelegate {
    void uploadAvatarSuccess(String url);
    void updateUserInfoSuccess();
}
