/*
 * Receives each bill page AccountModel loads; the argument holds only that page's rows.
 */
package cn.ixlelor.tage.http.model.AccountModel;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.Bill;

import java.util.ArrayList;

public interface IBillDelegate extends BaseDelegate {
    void getBillDetailsSuccess(ArrayList<Bill> bills);
}
