// Stand-in for the AMap search SDK's RideRouteResult (com.amap.api.services.route.RideRouteResult); never produced here.
package com.amap.api.services.route;

public class RideRouteResult {
}
