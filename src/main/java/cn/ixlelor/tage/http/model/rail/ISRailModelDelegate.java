/*
 * Reports geofence check results with an error text, and changes to the loading indicator.
 */
package cn.ixlelor.tage.http.model.rail;

import cn.ixlelor.tage.http.base.BaseDelegate;

public interface ISRailModelDelegate extends BaseDelegate {

    void isOnGeofence(boolean isOnGeofence,String errorStr);
    void showLoading(boolean showLoading);
}
