// Stand-in for the AMap search SDK's RouteSearch (com.amap.api.services.route.RouteSearch): walking routes computed locally.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

/**
 * Routes are computed on the device as one straight segment, not fetched along roads from the AMap
 * service as in the SDK; only walking is offered, and every result is reported as success.
 */
public class RouteSearch {

    public static final int WalkDefault = 0;

    private static final double EARTH_RADIUS = 6371008.8;
    /**
     * 步行速度，米/秒
     */
    private static final double WALK_SPEED = 1.2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * Every mode gives the same straight route.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * One path of one straight step from start to end: its length is the great-circle distance,
     * its duration that length at walking speed. The result reaches the listener on the main
     * thread.
     */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        // The result holds its own copies of the query's points.
        LatLonPoint from = new LatLonPoint(query.getFromAndTo().getFrom().getLatitude(), query.getFromAndTo().getFrom().getLongitude());
        LatLonPoint to = new LatLonPoint(query.getFromAndTo().getTo().getLatitude(), query.getFromAndTo().getTo().getLongitude());
        float distance = (float) distance(from, to);
        WalkStep step = new WalkStep(Arrays.asList(from, to));
        // Duration is distance over a fixed walking speed, so 600 m gives round(600 / 1.2) = 500
        // s.
        WalkPath path = new WalkPath(distance, Math.round(distance / WALK_SPEED), Collections.singletonList(step));
        final WalkRouteResult result = new WalkRouteResult(from, to, Collections.singletonList(path));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
