// Stand-in for the AMap 3D map SDK's AMap (com.amap.api.maps.AMap): a map kept as data, no renderer.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Overlays are kept in lists (they may be added from other threads), the camera is a value that
 * moveCamera/animateCamera replace, and taps on the MapView reach the marker and map listeners.
 */
public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;
    /**
     * Size in pixels of a marker without an icon, for taps.
     */
    private static final int DEFAULT_ICON_SIZE = 48;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Circle> circles = new CopyOnWriteArrayList<Circle>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<Polygon>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<Polyline>();
    // 默认视角：北京，缩放级别10
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;
    private Marker infoWindowMarker;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, width(), height()));
    }

    /**
     * The camera reaches its new position when the duration has passed (on the main thread), and
     * then the callback finishes.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        final CameraPosition target = update.apply(camera, width(), height());
        // Unlike AMap, which moves the camera gradually and reports onCameraChange along the way,
        // the camera here jumps to the target once the delay ends; a later move does not cancel a
        // pending one, so onCancel is never called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCamera(target);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, durationMs);
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    /**
     * Turning the location layer on activates the LocationSource, turning it off deactivates it.
     * The fixes it reports are not drawn (there is no location layer to draw them on).
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled || locationSource == null) {
            myLocationEnabled = enabled;
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(android.location.Location location) {
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * The type is stored but never read, so unlike AMap it changes nothing about how the location
     * is shown or followed.
     */
    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Called by an overlay's remove().
     */
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        circles.remove(overlay);
        polygons.remove(overlay);
        polylines.remove(overlay);
        if (overlay == infoWindowMarker) {
            hideInfoWindow();
        }
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polygons.clear();
        polylines.clear();
        hideInfoWindow();
    }

    /**
     * The markers whose position lies inside the map view.
     */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<Marker>();
        Projection projection = getProjection();
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.x <= width() && p.y >= 0 && p.y <= height()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    /**
     * Called by Marker.showInfoWindow(): the adapter's view (getInfoWindow, else getInfoContents,
     * else the title) is put into the MapView just above the marker's icon.
     */
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            if (marker.getTitle() == null) {
                return;
            }
            TextView title = new TextView(mapView.getContext());
            title.setText(marker.getTitle());
            view = title;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Point p = getProjection().toScreenLocation(marker.getPosition());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = p.x - view.getMeasuredWidth() / 2;
        params.topMargin = p.y - (int) (iconHeight(marker) * marker.getOptions().getAnchorV()) - view.getMeasuredHeight();
        mapView.addView(view, params);
        infoWindow = view;
        infoWindowMarker = marker;
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    /**
     * A tap at (x, y) on the MapView: the topmost clickable marker whose icon covers the point gets
     * it (a marker listener that returns false lets a titled marker open its info window);
     * otherwise the open info window closes and the map listener gets the tapped position.
     */
    void onTap(int x, int y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isClickable()) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = iconWidth(marker);
            int h = iconHeight(marker);
            int left = p.x - (int) (w * marker.getOptions().getAnchorU());
            int top = p.y - (int) (h * marker.getOptions().getAnchorV());
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    if (marker.isInfoWindowEnable() && marker.getTitle() != null) {
                        showInfoWindow(marker);
                    }
                }
                return;
            }
        }
        hideInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    private static int iconWidth(Marker marker) {
        BitmapDescriptor icon = marker.getOptions().getIcon();
        return icon == null || icon.getWidth() == 0 ? DEFAULT_ICON_SIZE : icon.getWidth();
    }

    private static int iconHeight(Marker marker) {
        BitmapDescriptor icon = marker.getOptions().getIcon();
        return icon == null || icon.getHeight() == 0 ? DEFAULT_ICON_SIZE : icon.getHeight();
    }

    int width() {
        return mapView.getWidth() > 0 ? mapView.getWidth() : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return mapView.getHeight() > 0 ? mapView.getHeight() : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Called by MapView.onDestroy(): pending camera moves are dropped and the location source is
     * deactivated.
     */
    void destroy() {
        handler.removeCallbacksAndMessages(null);
        setMyLocationEnabled(false);
    }
}
