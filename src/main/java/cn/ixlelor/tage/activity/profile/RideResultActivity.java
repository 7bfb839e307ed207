/*
 * Shows the result of one finished ride. It asks RouteModel for the order's route details and
 * fills the fare, coupon, time and distance labels. It then draws the recorded track with start
 * and end markers on an AMap 2D map, and may pop up an ad URL fetched by AdModel. The map view's
 * lifecycle is forwarded by hand from each activity callback. Sharing chains asynchronous steps:
 * the navigation bar's right action requests a map screenshot, an IO-thread task merges it into a
 * full-screen capture and saves it, and ShareUtils later receives the saved path when the share
 * dialog reports a platform.
 */
package cn.ixlelor.tage.activity.profile;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.component.image.CircleImageView;
import cn.ixlelor.tage.component.image.RoundImageView;
import cn.ixlelor.tage.eventbus.EventInScope;
import cn.ixlelor.tage.http.bean.AdActivity;
import cn.ixlelor.tage.http.bean.AdStartVO;
import cn.ixlelor.tage.http.bean.Route;
import cn.ixlelor.tage.http.bean.Route_Detail;
import cn.ixlelor.tage.http.model.AdModel.AdModel;
import cn.ixlelor.tage.http.model.AdModel.IAdModelDelegate;
import cn.ixlelor.tage.http.model.RouteModel.IRouteModelDelegate;
import cn.ixlelor.tage.http.model.RouteModel.RouteModel;
import cn.ixlelor.tage.popwindow.Dialog_Share;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.PhotoUtils;
import cn.ixlelor.tage.utils.ShareUtils;
import cn.ixlelor.tage.utils.StringUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own delegate for both models, the map screenshot listener and the share
 * dialog listener, so every asynchronous result in this screen arrives back on one of its methods.
 */
public class RideResultActivity extends BaseActivity implements IAdModelDelegate, AMap.OnMapScreenShotListener, IRouteModelDelegate, Dialog_Share.ISharePlatformListener {

    @BindString(R.string.ride_detail_cash_desc)
    String ride_cash_desc;
    @BindString(R.string.ride_detail_ride_time)
    String ride_time_desc;
    @BindString(R.string.bike_id)
    String bike_id_desc;
    @BindString(R.string.home_ride_km)
    String ride_km_desc;
    @BindString(R.string.home_ride_mill)
    String ride_mill_desc;
    /**
     * color_app_theme and color_gray are passed to StringUtils.setColorTxt for the value part and
     * the caption part of the time and distance labels.
     */
    @BindColor(R.color.color_app_theme)
    int color_app_theme;
    @BindColor(R.color.gray_83)
    int color_gray;
    @BindString(R.string.home_ride_total_cash)
    String ride_total_desc;
    @BindString(R.string.recharge_unit)
    String cash_unit;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.txt_nickname)
    TextView txt_nickname;
    @BindView(R.id.txt_bike_code)
    TextView txt_bike_code;
    @BindView(R.id.tv_youhuquan)
    TextView tv_youhuquan;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.txt_ride_km)
    TextView txt_ride_km;
    @BindView(R.id.txt_ride_cash)
    TextView txt_ride_cash;
    @BindView(R.id.txt_ride_time)
    TextView txt_ride_time;
    @BindView(R.id.txt_return_status)
    TextView txt_return_status;
    @BindView(R.id.view_info)
    RelativeLayout view_info;
    private AdModel adModel;
    private RouteModel routeModel;
    /**
     * Obtained once from mapView in init and null before that, so map calls must not run before
     * init.
     */
    private AMap aMap;
    private MapView mapView;
    private int returnStatus;
    /**
     * Read from the "orderId" intent extra and sent as is to getRouteDetails; no check is made for
     * a missing extra.
     */
    private String orderId;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_ride_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView.onCreate must receive the saved state before init calls mapView.getMap.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // Must run before init, because init sends orderId with the route details request.
        getIntentData();
        init();
        // With a "title" extra the navigation title changes; without one, a fixed text goes into
        // the nickname label instead.
        if (getIntent().getStringExtra("title") != null) {
            navigationBar.setNaviTitle(getIntent().getStringExtra("title"));
        } else {
            txt_nickname.setText("行程消费");
        }
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        adModel = new AdModel();
        // The result comes back through getAdUrlSuccess.
        adModel.getAdUrl(this);
    }

    private void getIntentData() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void init() {

        // The null check keeps setUpMap to a single run per map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        navigationBar.setNavigationBarListener(this);
        // A first value from the login data; getRouteDetailsSuccess replaces it with the route's
        // own bike id.
        String bikeId = getResources().getString(R.string.bike_id);
        txt_bike_code.setText(bikeId + LoginUtils.getBikeId());
        // The dialog lives as long as the activity and is cancelled in onDestroy.
        dialog_share = new Dialog_Share(this);
        dialog_share.setISharePlatformListener(this);
        routeModel = new RouteModel();
        routeModel.getRouteDetails(orderId, this);
        img_avatar.setImageWithURL(this, LoginUtils.getUserAvatar(), R.mipmap.touxiang);
    }

    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
    }

    @Override
    public void navigationRight() {
        getMapScreenShot();
        dialog_share.show();
    }

    /**
     * Stays null until the first merged screenshot has been saved.
     */
    private String imgPath;
    private Dialog_Share dialog_share;
    private LatLng mStartPoint, mEndPoint; // 起点,终点

    /**
     * Requires mStartPoint and mEndPoint to be set, which getRouteDetailsSuccess does just before
     * calling it. The camera centres on the start point here; the bounds move that follows may
     * replace this view.
     */
    private void addStartEndMarker() {
        aMap.addMarker(new MarkerOptions().position(mStartPoint).icon(BitmapDescriptorFactory.fromResource(R.mipmap.pro_img_start_point)));
        aMap.addMarker(new MarkerOptions().position(mEndPoint).icon(BitmapDescriptorFactory.fromResource(R.mipmap.pro_img_end_point)));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mStartPoint));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each host lifecycle call forwarded; the same pattern repeats in onPause,
        // onSaveInstanceState and onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cancels the dialog, destroys the map and unregisters from EventBus, all before
        // super.onDestroy.
        dialog_share.cancel();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 对地图进行截屏
     */
    public void getMapScreenShot() {
        // The captured bitmap is delivered to onMapScreenShot on this activity.
        aMap.getMapScreenShot(this);
    }

    @Override
    public void onMapScreenShot(final Bitmap bitmap) {
        // A null bitmap skips the merge and leaves imgPath unchanged.
        if (null == bitmap) {
            return;
        }
        // subscribeOn(io) runs mergeBitmap off the main thread, and observeOn(mainThread) makes
        // imgPath get assigned on the main thread. An exception thrown inside call goes to the
        // empty onError, so imgPath keeps its old value.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(mergeBitmap(bitmap));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Can be null when mergeBitmap returns null.
                        imgPath = s;
                    }
                });
    }


    @OnClick({R.id.tv_cha})
    public void onClick(View v) {
        // Uses GONE rather than INVISIBLE, so the info panel and avatar also give up their layout
        // space.
        if (v.getId() == R.id.tv_cha) {
            view_info.setVisibility(View.GONE);
            img_avatar.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a capture of the activity, paints the map bitmap over it at the map view's vertical
     * offset, saves the result as a JPEG and returns its absolute path, or null when backBitmap is
     * null.
     */
    public String mergeBitmap(Bitmap backBitmap) {
        Bitmap bitmap = PhotoUtils.takeScreenShot(this);
        if (backBitmap == null) {
            return null;
        }
        // The output canvas has the capture's size and uses RGB_565, so the result has no alpha
        // channel.
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        // Drawn at x 0 and the map view's y; for example, a map view whose top sits at y 300 gets
        // its bitmap placed with the top-left corner at (0, 300).
        canvas.drawBitmap(backBitmap, 0, mapView.getY(), null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // The file name is fixed, so every merge writes to the same path under
        // PhotoUtils.PICTURE_PATH.
        File file = new File(PhotoUtils.PICTURE_PATH, "66bike_share" + ".jpg");
        PhotoUtils.savePic(bmOverlay, file);
        return file.getAbsolutePath();
    }

    @Override
    public void sharePlatform(String platform) {
        // Shares whatever path imgPath holds when the dialog reports the chosen platform.
        ShareUtils.showShare(this, platform, imgPath, null, true);
    }

    @Override
    public void getRouteDetailsSuccess(Route_Detail route_detail) {
        // Replaces the bike code that init set from the login data.
        txt_bike_code.setText(bike_id_desc + route_detail.getBikeId());
        txt_ride_cash.setText("¥" + StringUtils.int2Decimal(route_detail.getTotalMoney()));
        tv_youhuquan.setText(route_detail.getCouponMoney() / 100 + "");
        tv_yue.setText(StringUtils.int2Decimal(route_detail.getOrderFee()));
        // Rounds the travel time up to whole minutes. For 125000: minutes is 2 and seconds is 5,
        // so 3 is shown. Under one minute, 40000 gives 40 s, which is at least 30, so 1 is shown;
        // 20000 shows 0.
        long minutes = route_detail.getTravelTime() / 1000 / 60;
        long seconds = route_detail.getTravelTime() / 1000 % 60;
        StringUtils.setColorTxt(this, txt_ride_time, color_app_theme, 19, (minutes > 0 ? (seconds > 0 ? minutes + 1 : minutes) : ((route_detail.getTravelTime() / 1000 >= 30) ? 1 : 0)) + "\n", color_gray, 12, ride_time_desc);
        // Rounds up to whole thousands: 2300 gives 2 + 1 = 3, while 2000 gives exactly 2.
        long km = route_detail.getTravel() / 1000 + (route_detail.getTravel() % 1000 > 0 ? 1 : 0);
        StringUtils.setColorTxt(this, txt_ride_km, color_app_theme, 19, km + "\n", color_gray, 12, ride_km_desc);
        // An empty location list leaves the map without a track, markers or camera move.
        if (route_detail.getLocaLsit().size()>0) {
            Route_Detail.LocaLsitBean startBean = route_detail.getLocaLsit().get(0);
            Route_Detail.LocaLsitBean endBean = route_detail.getLocaLsit().get(route_detail.getLocaLsit().size()-1);
            mStartPoint = new LatLng(startBean.getLat(), startBean.getLon());
            mEndPoint = new LatLng(endBean.getLat(), endBean.getLon());
            List<LatLng> pointList = new LinkedList<>();
            // Every point, the first and last included, goes into the polyline in list order, and
            // each one is logged.
            for (Route_Detail.LocaLsitBean latLon : route_detail.getLocaLsit()) {
                pointList.add(new LatLng(latLon.getLat(), latLon.getLon()));
                Log.w("tage23", "latLon.getLat():" + latLon.getLat() + "\tlatLon.getLon():" + latLon.getLon());
            }
            aMap.addPolyline(new PolylineOptions().
                    addAll(pointList).width(8).color(Color.argb(255,35,176,74)));
            // Markers are added after the polyline and the camera is first centred on the start
            // point.
            addStartEndMarker();
            try {
                // The bounds cover only the start and end points, whichever way the ride went, so
                // track points outside that box may fall off screen. The padding is 10 px. If this
                // throws, the camera stays centered on the start point.
                LatLngBounds mapRect = new LatLngBounds(
                        new LatLng(Math.min(mStartPoint.latitude, mEndPoint.latitude), Math.min(mStartPoint.longitude, mEndPoint.longitude)),
                        new LatLng(Math.max(mStartPoint.latitude, mEndPoint.latitude), Math.max(mStartPoint.longitude, mEndPoint.longitude)));
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mapRect, 10));
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a new dialog on each call. FIT_XY stretches the ad image to the view's bounds, and
     * either the close icon or a touch outside the dialog dismisses it.
     */
    private void showAdDialog(String url) {
        final Dialog dialog_ad = new Dialog(this, R.style.Transport_Dialog);
        View view = getLayoutInflater().inflate(R.layout.pro_dialog_ad, null);
        RoundImageView img_ad = (RoundImageView) view.findViewById(R.id.img_ad);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        img_ad.setScaleType(ImageView.ScaleType.FIT_XY);
        img_ad.setImageWithURL(this, url);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_ad.dismiss();
            }
        });
        dialog_ad.setContentView(view);
        dialog_ad.setCanceledOnTouchOutside(true);
        dialog_ad.show();
    }

    @Override
    public void getRouteList(ArrayList<Route> routeList) {

    }

    @Override
    public void getAdUrlSuccess(String url) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither shows a dialog.
        if (!TextUtils.isEmpty(url)) {
            showAdDialog(url);
        }
    }


    @Override
    public void getAdListSuccess(ArrayList<AdActivity> ad) {

    }

    @Override
    public void getAdStartSuccess(AdStartVO adStartVO) {

    }

    /**
     * The EventBus subscriber for EventInScope, run on the main thread; the empty body means
     * received events have no effect.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventInScope event) {
    }

}
