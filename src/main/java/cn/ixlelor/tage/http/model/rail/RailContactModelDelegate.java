/*
 * Callbacks that deliver a fence, one for nearby fences and one for nearby problem fences.
 */
package cn.ixlelor.tage.http.model.rail;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.DiLiWeiLan;

public interface RailContactModelDelegate extends BaseDelegate {
    void getAroundRailSuccess(DiLiWeiLan diLiWeiLan);

    void getAroundProblemRailSuccess(DiLiWeiLan diLiWeiLan);
}
