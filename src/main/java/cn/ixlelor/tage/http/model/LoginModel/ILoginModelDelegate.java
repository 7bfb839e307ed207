/*
 * Success callbacks for LoginModel; getCode, getIdCardCode and checkCode all share getCodeSuccess,
 * so it cannot tell them apart.
 */
package cn.ixlelor.tage.http.model.LoginModel;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.LoginInfo;

public interface ILoginModelDelegate extends BaseDelegate {

    void loginSuccess(LoginInfo loginInfo);

    void getCodeSuccess();

    void newPhoneSuccess();

    void logoutSuccess();

}
