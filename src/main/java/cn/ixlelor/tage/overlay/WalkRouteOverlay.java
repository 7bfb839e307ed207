/*
 * Draws one walking route on an AMap: the constructor fixes start and end, addToMap builds the
 * point list and adds a line and two markers, zoomToSpan fits the camera to that list, and
 * removeFromMap takes the shapes off again. The list and shape fields are shared between these
 * calls, so zoomToSpan and removeFromMap act on what the last addToMap produced.
 */
package cn.ixlelor.tage.overlay;

import android.content.Context;
import android.graphics.Color;

import cn.ixlelor.tage.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：路线折线加起点、终点标记
 */
public class WalkRouteOverlay {

    private Context mContext;
    private AMap mAMap;
    private WalkPath walkPath;
    /**
     * Kept as LatLng for the markers and the camera bounds.
     */
    private LatLng startPoint;
    private LatLng endPoint;
    private List<LatLng> points = new ArrayList<>();
    private Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = amap;
        walkPath = path;
        // The search-side LatLonPoint values are copied into map-side LatLng, which the drawing
        // calls need.
        startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        endPoint = new LatLng(end.getLatitude(), end.getLongitude());
    }

    /**
     * The line runs from the start through every step's points to the end.
     */
    public void addToMap() {
        // Cleared first so that a repeated call does not append a second copy of the route.
        points.clear();
        points.add(startPoint);
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        points.add(endPoint);
        // The line has width 18 and an opaque colour, and it joins the points in list order.
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(points).width(18).color(Color.argb(255, 35, 176, 74)));
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pro_img_start_point)));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pro_img_end_point)));
    }

    /**
     * 移动镜头到整条路线，四边留100像素
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startPoint);
        builder.include(endPoint);
        // Before addToMap the list is empty, so the bounds then hold only the start and end.
        for (LatLng point : points) {
            builder.include(point);
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    public void removeFromMap() {
        // The null checks let this run before addToMap without failing.
        if (polyline != null) {
            polyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }
}
