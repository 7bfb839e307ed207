// Stand-in for the AMap search SDK's DriveRouteResult (com.amap.api.services.route.DriveRouteResult); never produced here.
package com.amap.api.services.route;

public class DriveRouteResult {
}
