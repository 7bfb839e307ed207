/*
 * Success callbacks for AccountModel's balance, account-info and identity requests; failures
 * arrive through BaseDelegate.
 */
package cn.ixlelor.tage.http.model.AccountModel;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.User;

public interface IAccountModelDelegate extends BaseDelegate {
    void getBalanceSuccess(User user);
    void getAccountInfoSuccess(User user);
    void identitySuccess();
}
