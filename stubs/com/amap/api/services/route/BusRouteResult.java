// Stand-in for the AMap search SDK's BusRouteResult (com.amap.api.services.route.BusRouteResult); never produced here.
package com.amap.api.services.route;

public class BusRouteResult {
}
