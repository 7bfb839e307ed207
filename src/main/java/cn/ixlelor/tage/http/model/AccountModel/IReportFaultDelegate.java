/*
 * Reports whether a bike id exists, and a successful fault upload.
 */
package cn.ixlelor.tage.http.model.AccountModel;

import cn.ixlelor.tage.http.base.BaseDelegate;

public interface IReportFaultDelegate extends BaseDelegate {
    void isHasThisBikeId(boolean hasThisBike);
    void net4uploadFault();
}
