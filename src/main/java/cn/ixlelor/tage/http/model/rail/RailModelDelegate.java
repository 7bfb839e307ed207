/*
 * Callbacks through which RailModel delivers geofence results and forbidden-zone data, the latter
 * from both getAllMainInfo and queryGeofence; what echoes the caller's flag unchanged.
 */
package cn.ixlelor.tage.http.model.rail;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.AroundVorbidVO;
import cn.ixlelor.tage.http.bean.DiLiWeiLan;

public interface RailModelDelegate extends BaseDelegate{

    /**
     * 获取地理围栏
     */
    void getAroundRailSuccess(DiLiWeiLan diLiWeiLan,boolean what);

    /**
     * 获取禁区
     */
    void getAroundForbid(AroundVorbidVO aroundVorbidVO, boolean what);

    /**
     * 获取故障区
     */
    void getAroundProblemRailSuccess(DiLiWeiLan diLiWeiLan);

}
