/*
 * Draws electronic fences on an AMap map in two ways. addRail with a DiLiWeiLan registers a
 * polygon fence with a GeoFenceClient. The listener set up by the constructor receives the created
 * fences asynchronously and stores them in fenceList, and drawFence2Map then draws each one on a
 * background thread as a circle or polygon, adding every point to boundsBuilder. addRail with raw
 * coordinate lists bypasses the fence client and adds a coloured polygon directly to the map. The
 * instance keeps the last circle and polygon options drawn, the fence ids from the latest drawing
 * pass, and a flag marking whether any polygon has been drawn yet.
 */
package cn.ixlelor.tage.utils;

import android.graphics.Color;
import android.util.Log;

import cn.ixlelor.tage.http.bean.DiLiWeiLan;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RailUtils {
    private List<GeoFence> fenceList;
    /**
     * Fence ids drawn in the current drawFence2Map pass. It is cleared at the start of each pass,
     * so an id is drawn once per list.
     */
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    /**
     * Monitor for drawFence2Map, so two redraw threads never clear and fill fenceMap at the same
     * time.
     */
    Object lock = new Object();
    /**
     * Collects every circle centre and polygon vertex drawn by this instance; nothing here resets
     * it.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    private CircleOptions circleOptions;
    private PolygonOptions polygonOption;
    private List<DiLiWeiLan.PointArrBean> pointArr;

    /**
     * Options of the latest polygon drawn by drawPolygon, or whatever setPolygonOption stored; the
     * raw-coordinate addRail does not change it.
     */
    public PolygonOptions getPolygonOption() {
        return polygonOption;
    }

    public void setPolygonOption(PolygonOptions polygonOption) {
        this.polygonOption = polygonOption;
    }


    /**
     * Styling for fences drawn from GeoFence objects.
     */
    public static class Const {
        public static final int STROKE_COLOR = Color.argb(250, 117, 146, 232);
        public static final int FILL_COLOR = Color.argb(88, 201, 209, 240);
        public static final float STROKE_WIDTH = 5f;
    }
    /**
     * Cleared by the first polygon that drawPolygon draws, which is the only one given an explicit
     * visible(true).
     */
    public boolean firstPolygon=true;
    /**
     * Registers this instance's listener on the client, replacing any listener it had, so fences
     * added afterwards are drawn on mAMap.
     */
    public RailUtils(GeoFenceClient fenceClient,AMap mAMap){
        setGeoFenceListener(fenceClient,mAMap);
    }

    /**
     * Each point's lat and lon strings are parsed to doubles. A null or unparsable value throws,
     * the exception is swallowed, and no part of the fence is added. The fence is named by
     * recordsBean.getName() and is drawn only later, when the client reports that it was created.
     */
    public void addRail(DiLiWeiLan recordsBean, GeoFenceClient mGeoFenceClient){
        try {
            pointArr = recordsBean.getPointArr();
            List<DPoint> list = new ArrayList<>();
            for (DiLiWeiLan.PointArrBean pointArrBean : pointArr) {
                double lat = Double.parseDouble(pointArrBean.getLat());
                double lon = Double.parseDouble(pointArrBean.getLon());
                list.add(new DPoint(lat, lon));
            }
            // 添加电子围栏
            mGeoFenceClient.addGeoFence(list, recordsBean.getName());
        } catch (Exception e) {
        }
    }
    /**
     * Each inner list is [longitude, latitude], so [116.3, 39.9] becomes LatLng(39.9, 116.3).
     * fenceId "1" gets the red stroke and fill, and any other id or null gets the green pair; both
     * use width 3 with fill alpha 30. A short inner list or any other failure is swallowed and
     * nothing is drawn.
     */
    public void addRail(List<List<Double>> points, AMap mAMap,String fenceId){
        try {
            // This local variable shadows the field, so getPolygonOption is unaffected.
            PolygonOptions polygonOption = new PolygonOptions();
            for (List<Double> point : points) {
                polygonOption.add(new LatLng(point.get(1), point.get(0)));
            }
            if(fenceId!=null && fenceId.equals("1")) {
                polygonOption.strokeWidth(3)
                        .strokeColor(Color.argb(250, 255, 118, 120))
                        .fillColor(Color.argb(30, 255, 118, 120));
            }else {
                polygonOption.strokeWidth(3)
                        .strokeColor(Color.argb(250, 109, 220, 109))
                        .fillColor(Color.argb(30, 109, 220, 109));
            }
            mAMap.addPolygon(polygonOption);
        } catch (Exception e) {
        }
    }

    /**
     * 绘制所有的围栏到地图上
     */
    public void drawFence2Map(AMap mAMap) {
        // Runs off the calling thread, so fences appear on the map some time after this method
        // returns.
        new Thread() {
            @Override
            public void run() {
                // Any Throwable, including one from a map call, ends the pass silently; fences
                // drawn before it stay on the map.
                try {
                    synchronized (lock) {
                        // A missing or empty list leaves fenceMap empty and draws nothing;
                        // duplicate ids within one list are drawn once.
                        fenceMap.clear();
                        if (fenceList == null || fenceList.isEmpty()) {
                            return;
                        }
                        for (GeoFence fence : fenceList) {
                            if (fenceMap.containsKey(fence.getFenceId())) {
                                continue;
                            }
                            drawFence(fence,mAMap);
                            fenceMap.put(fence.getFenceId(), fence);
                        }
                    }

                } catch (Throwable e) {
                }
            }
        }.start();
    }

    private void drawFence(GeoFence fence,AMap mAMap) {
        Log.w("tage1","绘制围栏");
        // Round and POI fences become circles, and polygon and district fences become polygons;
        // other types are skipped.
        switch (fence.getType()) {
            case GeoFence.TYPE_ROUND:
            case GeoFence.TYPE_AMAPPOI:
                drawCircle(fence,mAMap);
                break;
            case GeoFence.TYPE_POLYGON:
            case GeoFence.TYPE_DISTRICT:
                drawPolygon(fence,mAMap);
                break;
            default:
                break;
        }
    }

    /**
     * 画出围栏
     *
     * @param fence
     *            围栏
     */
    private void drawCircle(GeoFence fence,AMap mAMap) {
        // Overwrites circleOptions on each call; only the centre, not the radius, is added to
        // boundsBuilder.
        LatLng center = new LatLng(fence.getCenter().getLatitude(), fence
                .getCenter().getLongitude());
        circleOptions = new CircleOptions();
        circleOptions.center(center).radius(fence.getRadius())
                .strokeColor(Const.STROKE_COLOR).fillColor(Const.FILL_COLOR)
                .strokeWidth(Const.STROKE_WIDTH);
        mAMap.addCircle(circleOptions);
        //设置所有maker显示在View中
        boundsBuilder.include(center);
    }

    /**
     * 画出围栏
     *
     * @param fence
     *            围栏
     */
    private void drawPolygon(GeoFence fence,AMap mAMap) {
        // A fence can hold several point lists; each one becomes its own polygon, and the
        // polygonOption field ends up holding the last.
        List<List<DPoint>> pointList = fence.getPointList();
        if (pointList == null || pointList.isEmpty()) {
            return;
        }
        for (List<DPoint> subList : pointList) {
            List<LatLng> lst = new ArrayList<LatLng>();
            polygonOption = new PolygonOptions();

            for (DPoint point : subList) {
                lst.add(new LatLng(point.getLatitude(), point.getLongitude()));
                // Every vertex also widens boundsBuilder.
                boundsBuilder.include(new LatLng(point.getLatitude(), point.getLongitude()));

            }
            if(firstPolygon) {
                polygonOption.visible(true);
                firstPolygon=!firstPolygon;
            }
            polygonOption.addAll(lst);
            polygonOption.strokeColor(Const.STROKE_COLOR)
                    .strokeWidth(Const.STROKE_WIDTH)
                    .fillColor(Const.FILL_COLOR);
            mAMap.addPolygon(polygonOption);
        }

    }

    /**
     * 设置围栏监听
     */
    public  void setGeoFenceListener(GeoFenceClient fenceClient,AMap mAMap) {
        GeoFenceListener mGeoFenceListener = new GeoFenceListener() {

            @Override
            public void onGeoFenceCreateFinished(
                    final List<GeoFence> geoFenceList, int errorCode,
                    String customId) {
                // Errors are ignored. On success the new list replaces fenceList and the whole
                // list is redrawn.
                if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
                    fenceList = geoFenceList;
                    drawFence2Map(mAMap);
                }
            }
        };
        fenceClient.setGeoFenceListener(mGeoFenceListener);
    }


}
