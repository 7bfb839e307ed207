/*
 * Callback contract for route requests: a page of routes and the detail of one route selected by
 * order id.
 */
package cn.ixlelor.tage.http.model.RouteModel;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.Route;
import cn.ixlelor.tage.http.bean.Route_Detail;

import java.util.ArrayList;

public interface IRouteModelDelegate extends BaseDelegate {

    void getRouteList(ArrayList<Route> route);

    void getRouteDetailsSuccess(Route_Detail route_detail);
}
