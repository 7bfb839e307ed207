/*
 * Drives the main map screen of a bike rental client: it locates the user, shows nearby bikes and
 * parking or no-parking areas, and runs a ride from unlock to return. Server messages arrive as
 * EventBus events and as overridden notify callbacks, and they set the static isUnLock flag, which
 * judgeRiding turns into the riding panel, the billing timer and a map redraw. Unlocking and
 * locking go through a bound LockService over BLE: a MAC from the server starts a scan, the found
 * device is connected, and onDeviceReady acts on handleCode. Returning the bike uploads a lock
 * status at once and retries through CloseRetryRunnable, which a lock confirmation or a refusal
 * code cuts short. Map, location, geofence receiver, wake lock and service binding are set up in
 * onCreate and released in onDestroy.
 */
package cn.ixlelor.tage.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.netty.ClientTask;
import cn.ixlelor.netty.ProtocolClient;
import cn.ixlelor.netty.protocol.EncoderManager;
import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.Constants;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.about.ReportFaultActivity;
import cn.ixlelor.tage.activity.account.AuthIdCardActivity;
import cn.ixlelor.tage.activity.account.PayDepositActivity;
import cn.ixlelor.tage.activity.profile.ActivityCenterActivity;
import cn.ixlelor.tage.activity.profile.MyMsgActivity;
import cn.ixlelor.tage.activity.profile.RideResultActivity;
import cn.ixlelor.tage.activity.profile.UserCenterActivity;
import cn.ixlelor.tage.activity.unlock.CaptureActivity;
import cn.ixlelor.tage.activity.wallet.MyWalletActivity;
import cn.ixlelor.tage.activity.wallet.RechargeActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.image.RoundImageView;
import cn.ixlelor.tage.eventbus.EventBLEState;
import cn.ixlelor.tage.eventbus.EventDevLockStatus;
import cn.ixlelor.tage.eventbus.EventDeviceInfo;
import cn.ixlelor.tage.eventbus.EventInScope;
import cn.ixlelor.tage.eventbus.EventNotify;
import cn.ixlelor.tage.eventbus.EventPushLocation;
import cn.ixlelor.tage.eventbus.EventQueryOrder;
import cn.ixlelor.tage.eventbus.EventUseBike;
import cn.ixlelor.tage.http.bean.AdActivity;
import cn.ixlelor.tage.http.bean.AdStartVO;
import cn.ixlelor.tage.http.bean.AgentInfoVO;
import cn.ixlelor.tage.http.bean.AroundVorbidVO;
import cn.ixlelor.tage.http.bean.Bike;
import cn.ixlelor.tage.http.bean.BlePile;
import cn.ixlelor.tage.http.bean.DiLiWeiLan;
import cn.ixlelor.tage.http.bean.MyMsg;
import cn.ixlelor.tage.http.model.AdModel.AdModel;
import cn.ixlelor.tage.http.model.AdModel.IAdModelDelegate;
import cn.ixlelor.tage.http.model.AroundModel.AroundModel;
import cn.ixlelor.tage.http.model.AroundModel.IAroundModelDelegate;
import cn.ixlelor.tage.http.model.LoginModel.LoginModel;
import cn.ixlelor.tage.http.model.MsgModel.IMyMsgDelegate;
import cn.ixlelor.tage.http.model.MsgModel.MsgModel;
import cn.ixlelor.tage.http.model.rail.ISRailModelDelegate;
import cn.ixlelor.tage.http.model.rail.RailAgentInfoDelegate;
import cn.ixlelor.tage.http.model.rail.RailModel;
import cn.ixlelor.tage.http.model.rail.RailModelDelegate;
import cn.ixlelor.tage.overlay.WalkRouteOverlay;
import cn.ixlelor.tage.popwindow.Dialog_hint;
import cn.ixlelor.tage.popwindow.ExplainDialog;
import cn.ixlelor.tage.popwindow.Pop_ChooseCancelOrSure;
import cn.ixlelor.tage.popwindow.Pop_CustomService;
import cn.ixlelor.tage.protobuf.xcd;
import cn.ixlelor.tage.receiver.RailContactReceiver;
import cn.ixlelor.tage.service.LockService;
import cn.ixlelor.tage.utils.AMapUtil;
import cn.ixlelor.tage.utils.DateUtil;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.MLog;
import cn.ixlelor.tage.utils.NetUtils;
import cn.ixlelor.tage.utils.RailUtils;
import cn.ixlelor.tage.utils.Ring;
import cn.ixlelor.tage.utils.SensorEventHelper;
import cn.ixlelor.tage.utils.StringUtils;
import cn.ixlelor.tage.utils.ToastUtil;
import cn.ixlelor.tage.utils.ToastUtils;
import cn.ixlelor.tage.view.MarqueeTextView;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the map, location, route and model callbacks itself, so most listeners are registered
 * as this. The PermissionsDispatcher annotation makes the generated
 * HomeActivityPermissionsDispatcher wrap gotoCapture with a camera permission check.
 */
@RuntimePermissions
public class HomeActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener,
        AMap.CancelableCallback, Handler.Callback, IAdModelDelegate, Pop_ChooseCancelOrSure.OnPop_CancelOrSureLister, IAroundModelDelegate, RailModelDelegate, ISRailModelDelegate, IMyMsgDelegate, RailAgentInfoDelegate {

    public static final int AROUND_RADIUS = 500;
    public static final int BILL_TIME = 30;
    public static final float BILL_UNIT = 0.5F;
    public static final int LOCATION_LIMIT = 2;
    public static final int MAXEAGE_LIMIT = 50;
    public static final int MILEAGE_LIMIT = 10;
    private static final String TAG = "HomeActivity";
    /**
     * Message code of the billing tick. It is handled in handleMessage(Message) further down, not
     * in the switch of the Handler subclass.
     */
    public static final int TIMER_BILL = 1;

    /**
     * Found by id in onCreate rather than bound by ButterKnife. Its lifecycle calls are forwarded
     * from onCreate, onResume, onPause, onSaveInstanceState and onDestroy.
     */
    private MapView mapView;
    @BindView(R.id.img_account)
    ImageView img_account;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.view_riding)
    View view_riding;
    @BindView(R.id.txt_bike_code)
    TextView txt_bike_code;
    @BindView(R.id.txt_ride_state)
    TextView txt_ride_state;
    @BindView(R.id.txt_ride_time)
    TextView txt_ride_time;
    @BindView(R.id.txt_km)
    TextView txt_km;
    @BindView(R.id.txt_km_desc)
    TextView txt_km_desc;
    @BindView(R.id.txt_ride_cash)
    TextView txt_ride_cash;
    @BindView(R.id.img_center_map)
    ImageView img_center_map;
    @BindView(R.id.bt_customer)
    ImageView bt_customer;
    @BindView(R.id.bt_unlock)
    ImageView bt_unlock;
    /**
     * Prefix that is joined with the bike id in txt_bike_code.
     */
    @BindString(R.string.bike_id)
    String bike_id_desc;
    @BindView(R.id.bt_position)
    ImageView bt_position;
    @BindView(R.id.bt_gift)
    ImageView bt_gift;
    @BindView(R.id.tv_guangao)
    MarqueeTextView tv_guangao;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.btn_quick_start)
    TextView btn_quick_start;
    @BindView(R.id.btn_quick_lock)
    TextView btn_quick_lock;
    @BindView(R.id.ll_huodong)
    LinearLayout ll_huodong;
    @BindView(R.id.tv_plan_km)
    TextView tv_plan_km;

    private Pop_CustomService pop_custom;
    private AroundModel aroundModel;
    private ExplainDialog explainDialog;
    private MsgModel msgModel;

    /**
     * 起点
     */
    private LatLonPoint mStartPoint = new LatLonPoint(39.942295,
            116.335891);
    /**
     * 终点
     */
    private LatLonPoint mEndPoint = new LatLonPoint(39.995576,
            116.481288);

    private final int ROUTE_TYPE_WALK = 3;
    private RouteSearch mRouteSearch;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Set once the location marker has been placed. clearMarkers and onPause clear it, so
     * addLocationMarker goes through addMarker again, and addMarker keeps an existing mLocMarker.
     */
    private boolean mFirstFix = false;
    /**
     * The user's own marker. It is dropped whenever aMap.clear wipes the overlays, and it is tied
     * to the sensor helper for heading.
     */
    private Marker mLocMarker;
    private SensorEventHelper mSensorHelper;
    /**
     * Only addCircle sets it. While it is non-null, addLocationMarker just moves mLocMarker.
     */
    private Circle mCircle;
    /**
     * Title of the user's own marker. getInfoWindow returns null for it, while bike markers carry
     * their list index as title.
     */
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    private Pop_ChooseCancelOrSure pop_cancelOrSure;
    /**
     * Latest good fix, kept in a static field. onCreate replaces the declared literal with the
     * pair stored in LoginUtils, and handleMessage and updateElectric treat that declared literal
     * pair as meaning no fix yet.
     */
    public static LatLng currentPoint = new LatLng(39.942295, 116.335891);
    /**
     * Camera target after each camera move. It stays null until the first onCameraChangeFinish.
     */
    private LatLng centerPosition;
    /**
     * True until the first good fix, which centers the camera and fetches rails and bikes once.
     */
    private boolean isLocation = true;
    /**
     * Zoom used for every camera move. onCameraChangeFinish copies the user's zoom into it, so
     * recentering keeps the current zoom.
     */
    private float zoomSize = 18;
    private float accuracy;
    private AdModel adModel;
    private ProgressDialog progDialog = null;// 搜索时进度条
    private WalkRouteOverlay walkRouteOverlay;
    private AMap aMap;
    /**
     * Popup for a position outside the served area, built by initPopInScope and shown from
     * EventInScope.
     */
    private Pop_ChooseCancelOrSure pop_inScope;
    /**
     * Rebuilt by the two return buttons and created on demand by isOnGeofence. onDestroy cancels
     * it.
     */
    private Dialog_hint dialog_hint;
    private RailUtils railUtils;
    /**
     * Rail and area requests. The boolean passed to getRailBike comes back through
     * getAroundRailSuccess and decides whether a return starts.
     */
    private RailModel railModel = new RailModel();
    private RailContactReceiver railContactReceiver;
    private GeoFenceClient mGeoFenceClient;

    private String deviceMac;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Time of the first fix, taken from AMapLocation.getTime.
     */
    private long time;
    /**
     * Bound lock service. It is null until onServiceConnected, and again after
     * onServiceDisconnected or onDestroy, so the BLE paths check it before use.
     */
    private LockService mService = null;
    private Intent intentService;
    /**
     * Set when a fix fails. onResume restarts location while it is set, and the next good fix
     * clears it.
     */
    private boolean isBreak = false;

    /**
     * True while riding and false while the bike is temporarily locked. iv_start sends 1 or 2
     * based on it, and a successful reply flips it.
     */
    private boolean isUseBike = true;
    private BluetoothDevice currentDevice;

    /**
     * Static riding flag. judgePush, dealRiding and lockNotify set it; judgeRiding,
     * setCenterVisible, showAroundBike and the camera listener read it.
     */
    public static boolean isUnLock;
    /**
     * Instruction for the next onDeviceReady: 0 or 1 opens the lock and 2 uploads a close. It is
     * reset to 0 after each ready callback.
     */
    private int handleCode;

    private LatLng unlockPoint;
    private LatLng lockPoint;
    /**
     * total_mileage at the last accepted billing tick. It stays 0 until the first tick is
     * accepted.
     */
    private int lastMileage;
    /**
     * currentPoint at the last accepted billing tick. The next tick measures the added distance
     * from it.
     */
    private LatLng lastMileagePoint;
    long[] mHits = new long[2];
    private boolean isAgentInfo = true;

    /**
     * Handler built with this as its Callback. Android's dispatch runs the Callback first, and
     * handleMessage(Message) further down returns false, so every message also reaches this
     * subclass's handleMessage. TIMER_BILL is handled only in the Callback. Codes 111 and 222 come
     * from isUseBike, and the other codes come from EventDevLockStatus actions.
     */
    private Handler mHandler = new Handler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 2, 3, 4, -25 and 128 end a return attempt: each hides the loading view and
            // removes closeRetryRunnable, so no further upload is posted. 111 and 222 only switch
            // the riding panel between riding and temporary lock. Any other code is ignored.
            switch (msg.what) {
                case 2:
                    dismissLoading();
                    mHandler.removeCallbacks(closeRetryRunnable);
                    isOnGeofence(false, "您处于禁停范围内，此时无法还车，请将车骑至红色范围外结束用车。");
                    break;
                case 111:
                    iv_start.setImageDrawable(getResources().getDrawable(R.mipmap.jixuqixing));
                    txt_ride_state.setText("骑行中...");
                    btn_quick_start.setText("临时锁车");
                    break;
                case 222:
                    iv_start.setImageDrawable(getResources().getDrawable(R.mipmap.linshitingche));
                    txt_ride_state.setText("临时锁车中...");
                    btn_quick_start.setText("继续骑行");
                    break;
                case 128:
                    Toast.makeText(HomeActivity.this, "骑行中不能还车，请先将车停稳", Toast.LENGTH_LONG).show();
                    dismissLoading();
                    mHandler.removeCallbacks(closeRetryRunnable);
                    break;
                case -25:
                    dismissLoading();
                    isOnGeofence(false, getResources().getString(R.string.exceed_atlas));
                    mHandler.removeCallbacks(closeRetryRunnable);
                    break;
                case 3:
                    dismissLoading();
                    isOnGeofence(false, "您不在可停范围内，此时无法还车，请将车骑至绿色范围内结束用车。");
                    mHandler.removeCallbacks(closeRetryRunnable);
                    break;
                case 4:
                    dismissLoading();
                    isOnGeofence(false, getResources().getString(R.string.exceed_atlas));
                    mHandler.removeCallbacks(closeRetryRunnable);
                    break;
            }
        }

        ;

    };
    /**
     * True until the fence polygon is first added on a zoom-out.
     */
    boolean isPolygon = true;
    /**
     * Good fixes counted since the last periodic around-bike fetch.
     */
    int locationTime = 0;

    /**
     * False while a ring-to-find thread runs. It blocks further rings until that thread's 2 s
     * sleep ends.
     */
    private boolean isCartoon = true;

    /**
     * Order of steps: mapView.onCreate must run before initView, which calls getMap.
     * initGeoFenceClient must come before initView, because RailUtils is built with
     * mGeoFenceClient. EventBus is registered before the TCP client thread starts, so events
     * posted from that thread can reach this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the stored nearest rail gid to this literal. getAroundRailSuccess adds a rail
        // only when the reply's gid differs from it, and the two return buttons check for this
        // literal to decide whether to fetch rails first.
        LoginUtils.setNearestGid("123456789--");
        String[] latLon = LoginUtils.getLatLon();
        // Parses the stored pair as latitude, then longitude. handleMessage stores it with
        // setLatLon during rides. A stored value that is not a number throws here.
        currentPoint = new LatLng(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initGeoFenceClient();
        initView();
        LoginUtils.setHomeIsActive(true);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Null on a device without Bluetooth. openBLE checks for that case.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        EventBus.getDefault().register(this);
        //开启长连接
        Thread clientThread = new Thread(new ClientTask());
        clientThread.start();
        // Takes a partial wake lock that onDestroy releases.
        acquireWakeLock();
        //保存启动信息
        new LoginModel().savePhoneInfo();
        // Enters riding mode if the launch intent carries unLock set to true.
        judgePush(getIntent());
        aroundModel = new AroundModel();
        explainDialog = new ExplainDialog(this);
        // The explanation dialog opens on every creation of this screen and again from
        // ll_shuoming.
        explainDialog.show();
        msgModel = new MsgModel();
        Log.w("tgxing", "Sha1:" + sHA1(this));
        // Registers the user's UIN as the push alias.
        JPushInterface.setAlias(this, LoginUtils.getUIN(), "" + LoginUtils.getUIN());
    }

    /**
     * Restarts the TCP client thread if the protocol client is no longer alive, then handles two
     * optional extras. A latlng extra moves the camera there, and an unLock extra goes to
     * judgePush; unlockNotify starts this activity with unLock set to true.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!ProtocolClient.getInstance().isAlive()) {
            Thread clientThread = new Thread(new ClientTask());
            clientThread.start();
        }
        LatLng latLng = intent.getParcelableExtra("latlng");
        if (latLng != null) {
            //切换到停车点
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomSize));
        }
        if (intent.hasExtra("unLock")) {
            judgePush(intent);
        }
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs joined by colons,
     * or null if the package or the algorithm is missing. Bytes 0x0A and 0xFF give "0A:FF": each
     * byte is masked to 0-255, padded to two digits and followed by a colon, and the last colon is
     * cut off.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void judgePush(Intent intent) {
        // A missing extra reads as false. onNewIntent hands on only intents that carry it, so a
        // later intent without it leaves riding mode as it is.
        isUnLock = intent.getBooleanExtra("unLock", false);
        judgeRiding();
    }

    /**
     * aMap and railUtils are each created only once. setUpMap makes this the location source, so
     * the map calls activate and location starts from there. pop_cancelOrSure reports its buttons
     * to this activity's choose4Sure and choose4Cancel.
     */
    private void initView() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        if (railUtils == null) {
            railUtils = new RailUtils(mGeoFenceClient, aMap);
        }
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        mSensorHelper = new SensorEventHelper(this);
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        pop_cancelOrSure = new Pop_ChooseCancelOrSure(this);
        pop_cancelOrSure.setOnPop_CancelOrSureLister(this);
        pop_cancelOrSure.setTxtSure(getResources().getString(R.string.gotoVerify));
        pop_cancelOrSure.setTxtCancel(getResources().getString(R.string.cancel));
        pop_cancelOrSure.setContent(getResources().getString(R.string.auth_title));
        pop_custom = new Pop_CustomService(this);
        initPopInScope();
    }

    /**
     * Builds the out-of-scope popup. Cancel only dismisses it, and sure opens ReportFaultActivity.
     */
    private void initPopInScope() {
        pop_inScope = new Pop_ChooseCancelOrSure(this);
        pop_inScope.setContent(getResources().getString(R.string.exceed_atlas));
        pop_inScope.setTxtCancel("知道了");
        pop_inScope.setTxtSure("联系客服");
        pop_inScope.setTxtSureColor(getResources().getColor(R.color.gray_83));
        pop_inScope.setTxtCancelColor(getResources().getColor(R.color.color_app_theme));
        pop_inScope.setOnPop_CancelOrSureLister(new Pop_ChooseCancelOrSure.OnPop_CancelOrSureLister() {
            @Override
            public void choose4Sure() {
                Intent intent = new Intent(HomeActivity.this, ReportFaultActivity.class);
                startActivity(intent);
            }

            @Override
            public void choose4Cancel() {
                pop_inScope.dismiss();
            }
        });
    }

    /**
     * One handler for every bound view, switched on the view id.
     */
    @OnClick({R.id.bt_unlock, R.id.img_search, R.id.img_account, R.id.bt_customer, R.id.bt_position, R.id.iv_close, R.id.bt_gift, R.id.ll_huodong,
            R.id.tv_guangao, R.id.iv_start, R.id.iv_jieshu, R.id.btn_quick_lock, R.id.ll_shuoming})
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in order before scanning: no location, then identity status "0", then a
            // negative balance, then a deposit of 0 or less. Each sends the user elsewhere, and
            // only when all pass does the camera permission check open CaptureActivity. Example: a
            // balance of 0 with a deposit of 0 passes the balance check and stops at the deposit
            // screen.
            case R.id.bt_unlock:
                if (currentPoint == null) {
                    ToastUtils.showToast("定位成功才能开锁");
                    return;
                }
                if (LoginUtils.getIdentityStatus().equals("0")) {
                    Intent intent = new Intent(HomeActivity.this, AuthIdCardActivity.class);
                    startActivity(intent);
                } else if (LoginUtils.getUserBalance() < 0) {
                    Intent intent = new Intent(HomeActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                } else if (LoginUtils.getDeposit() <= 0) {
                    Intent intent = new Intent(HomeActivity.this, PayDepositActivity.class);
                    intent.putExtra("isRechargeLimit", true);
                    startActivityForResult(intent, 1012);
                    ToastUtils.showToast("\n" +
                            "\t\t您的账号押金不足\t\n" +
                            "\t请充押 金后在尝试开锁\t\n");
                } else {
                    HomeActivityPermissionsDispatcher.gotoCaptureWithCheck(HomeActivity.this, null);
                }
                break;
            case R.id.img_search:
                // REORDER_TO_FRONT brings an existing search screen forward. Its RESULT_OK reply
                // with a latlng moves the camera in onActivityResult.
                Intent intent = new Intent(HomeActivity.this, SearchPositionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, CommonCodeConst.RQ_LOCATION);
                break;
            case R.id.img_account:
                startActivity(new Intent(HomeActivity.this, UserCenterActivity.class));
                break;
            case R.id.bt_customer:
                // Here only a negative deposit leads to the deposit screen. A deposit of zero
                // still opens the customer-service popup.
                if (LoginUtils.getDeposit() < 0) {

                    Intent intent2 = new Intent(HomeActivity.this, PayDepositActivity.class);
                    intent2.putExtra("isRechargeLimit", true);
                    startActivityForResult(intent2, 1012);
                    ToastUtils.showToast("\n" +
                            "\t\t您的账号押金不足\t\n" +
                            "\t请充押金后在尝试开锁\t\n");
                } else {
                    pop_custom.showPopView();
                }
                break;
            case R.id.bt_position:
                AMapUtils.calculateLineDistance(currentPoint, lastCameraCenter);
                // Refreshes bikes and rails around the user's point, removes any walking route and
                // recenters at the current zoom.
                aroundModel.getAroundBike(this, true, currentPoint);
                railModel.getRailBike(this, this, currentPoint, "" + System.currentTimeMillis(), true);
                clearWalkRoute();
                setCenterVisible(true);
                if (currentPoint != null) {
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentPoint, zoomSize, 0, 0)), null);
                } else {
                    ToastUtils.showToast("定位有误，请检测是否开启定位权限");
                }

                break;
            case R.id.bt_gift:
                startActivity(new Intent(HomeActivity.this, ActivityCenterActivity.class));
                break;
            case R.id.iv_close:
                ll_huodong.setVisibility(View.GONE);
                break;
            case R.id.tv_guangao:
                Intent intent2 = new Intent(this, RechargeActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent2);
                break;
            case R.id.ll_huodong:
                Intent intent3 = new Intent(this, RechargeActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent3);
                break;
            case R.id.iv_start:
                // Sends 1 while riding and 2 while temporarily locked. The loading view stays
                // until onEventUseBike gets the reply.
                showLoading("加载中..");
                if (isUseBike) {
                    EncoderManager.getInstance().parseUseBike(LoginUtils.getDevId(), 1);
                } else {
                    EncoderManager.getInstance().parseUseBike(LoginUtils.getDevId(), 2);
                }
                break;
            case R.id.btn_quick_lock:
                // Quick lock and end ride take the same path. While the stored gid still equals
                // the literal and type is "-1", rails are fetched first with the flag false;
                // getAroundRailSuccess passes that flag on to getAllMainInfo, and getAroundForbid
                // calls closeLock when it receives false. Otherwise closeLock runs at once.
                dialog_hint = new Dialog_hint(this);
                if (LoginUtils.getNearestGid().equals("123456789--") && type.equals("-1")) {
                    railModel.getRailBike(this, this, centerPosition, "" + System.currentTimeMillis(), false);
                } else {
                    closeLock();
                }
                break;
            case R.id.ll_shuoming:
                explainDialog.show();
                break;
            // Same path as btn_quick_lock.
            case R.id.iv_jieshu:
                dialog_hint = new Dialog_hint(this);
                if (LoginUtils.getNearestGid().equals("123456789--") && type.equals("-1")) {
                    railModel.getRailBike(this, this, centerPosition, "" + System.currentTimeMillis(), false);
                } else {
                    closeLock();
                }
                break;
        }
    }

    /**
     * Starts a return: it shows loading, uploads a close with the current Unix seconds and type,
     * and arms the 5 s retry. lockNotify, a refusal code in mHandler or the last step of the chain
     * ends it.
     */
    private void closeLock() {
        showLoading("正在还车");
        // Order matters: retryCount is zeroed and any pending retry removed before the new one is
        // posted, so only one retry chain runs at a time.
        retryCount = 0;
        unLockOrLockUpload(System.currentTimeMillis() / 1000, true, type);
        mHandler.removeCallbacks(closeRetryRunnable);
        mHandler.postDelayed(closeRetryRunnable, 5 * 1000);
    }

    /**
     * With Bluetooth off, it asks the system to enable it, and onActivityResult rescans for the
     * stored deviceMac after RESULT_OK. With no adapter, it only shows a toast.
     */
    private void openBLE(String deviceMac) {
        if (mBluetoothAdapter == null) {
            ToastUtils.showToast(R.string.not_support_ble);
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            // 提示是否需要打开蓝牙
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, CommonCodeConst.RQ_ENABLE_BT);

        } else {
            // 开启蓝牙扫描
            startLeScanDevice(deviceMac);
        }
    }

    /**
     * An empty MAC is ignored. The MAC is stored for matching in onLeScan, and a running scan is
     * stopped before a new one starts.
     */
    private void startLeScanDevice(String deviceMac) {
        if (TextUtils.isEmpty(deviceMac)) return;
        this.deviceMac = deviceMac;
        if (mScanning) {
            scanLeDevice(false);
        }
        scanLeDevice(true);
    }

    // BLE扫描周期以及是否在扫描中
    private boolean mScanning;
    /**
     * Each scan stops itself after 20 s.
     */
    private static final long SCAN_PERIOD = 20 * 1000;
    /**
     * Devices seen in the current scan, each added once. The list is cleared when a scan starts.
     */
    private ArrayList<BluetoothDevice> mLeDevices = new ArrayList<BluetoothDevice>();

    /**
     * Enabling posts a stop after SCAN_PERIOD. That stop posts SCAN_NOT_FOUND when currentDevice
     * was not among the devices seen and Bluetooth is still on.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // 指定一定时间之后，停止扫描
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    if (!mLeDevices.contains(currentDevice) && mBluetoothAdapter.isEnabled()) {
                        EventBus.getDefault().post(new EventNotify(EventNotify.SCAN_NOT_FOUND));
                    }
                }
            }, SCAN_PERIOD);
            // 开始扫描
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            mLeDevices.clear();
        } else {
            // 停止扫描
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }

    }

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                // Matches by exact string against deviceMac, so the MAC must be in the uppercase
                // colon form that getFullMac produces. On the first match, the scan stops and the
                // lock service is bound or asked to connect.
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    if (!mLeDevices.contains(device)) {
                        mLeDevices.add(device);
                        MLog.i("LockService", device.getName() + "\t" + device.getAddress());
                        if (device.getAddress().equals(deviceMac)) {
                            currentDevice = device; //对currentDevice赋值
                            //找到目标蓝牙后 停止扫描
                            scanLeDevice(false);
                            //开启连接蓝牙的Service
                            startBleService(deviceMac);
                        }
                    }
                }
            };

    /**
     * Reached through HomeActivityPermissionsDispatcher.gotoCaptureWithCheck once camera
     * permission is granted. The intent argument is not read.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void gotoCapture(Intent intent) {
        startActivity(new Intent(HomeActivity.this, CaptureActivity.class));
    }

    /**
     * The dispatcher calls this before asking again after an earlier refusal. The request object
     * lets the dialog go on with the request or cancel it.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        ToastUtils.showToast(R.string.permission_camera_denied);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        ToastUtils.showToast(R.string.permission_camera_never_askagain);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Acts only on RESULT_OK. RQ_LOCATION expects a latlng extra and moves the camera to it at the
     * current zoom. RQ_ENABLE_BT follows openBLE and rescans for the MAC stored earlier.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //跳转到目的地
                case CommonCodeConst.RQ_LOCATION:
                    LatLng latLng = data.getParcelableExtra("latlng");
                    //切换到停车点
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomSize));
                    break;
                case CommonCodeConst.RQ_ENABLE_BT:
                    startLeScanDevice(deviceMac);
                    break;
            }
        }
    }

    /**
     * The center pin stays hidden while riding or while a walking route is drawn, whatever visible
     * asks for.
     */
    private void setCenterVisible(boolean visible) {
        if (isUnLock || walkRouteOverlay != null) {
            img_center_map.setVisibility(View.GONE);
        } else {
            img_center_map.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies isUnLock to the screen: the unlock button, the riding panel and the billing timer.
     * When riding, it also wipes the map and redraws the parking areas and the location marker, so
     * no bike markers show during a ride.
     */
    private void judgeRiding() {
        bt_unlock.setVisibility(isUnLock ? View.INVISIBLE : View.VISIBLE);
        showRiding(isUnLock);
        if (isUnLock) {
            startBilling();
        } else {
            cancelBilling();
        }
        if (isUnLock) {
            clearMarkers();
            addArea();
            addLocationMarker(currentPoint);
        }

    }

    /**
     * The slide animation is set only when the panel's shown state changes, so repeated calls do
     * not replay it.
     */
    private void showRiding(boolean isRiding) {
        Log.w("tage1", "judgeRiding isRiding:" + isRiding);
        boolean isShown = view_riding.isShown();
        if (!isShown && isRiding) {
            view_riding.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
        } else if (isShown && !isRiding) {
            view_riding.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
        }
        view_riding.setVisibility(isRiding ? View.VISIBLE : View.GONE);
        txt_bike_code.setText(bike_id_desc + LoginUtils.getBikeId());
        setCenterVisible(isUnLock);
    }

    /**
     * Ride distance in meters, held as an int. Server replies set it, and billing ticks grow it by
     * calculateLineDistance.
     */
    private int total_mileage;

    /**
     * 初始化骑行数据
     */
    private void initRiding() {
        // Clears the ride panel after lockNotify, so the next ride starts from zero.
        total_mileage = 0;
        txt_ride_cash.setText("0");
        txt_km.setText("0");
        txt_ride_time.setText("0");
    }

    /**
     * post事件处理
     */

    @Subscribe
    public void onEventMainThread(EventNotify notify) {
        // TCP_SUCCESS binds the lock service or starts its ping. OPEN_BLE and OPENED_BLE_SUCCESS
        // reuse the last deviceMac.
        switch (notify.notifyType) {
            case EventNotify.TCP_SUCCESS:
                //长连接实现
                startPingService();
                break;
            case EventNotify.OPEN_BLE:
                openBLE(deviceMac);
                break;
            case EventNotify.OPENED_BLE_SUCCESS:
                startLeScanDevice(deviceMac);
                break;
        }
    }

    /**
     * Unlockable -2 sets handleCode 2 (upload a close when ready), and -1 sets 1 (open). Both go
     * through openBLE, which may ask to enable Bluetooth. Values 0 and 2 scan only if Bluetooth is
     * already on and keep the current handleCode. Any other value only stores the MAC.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventDeviceInfo eventDeviceInfo) {
        xcd.GetDeviceInfoRep deviceInfoRep = eventDeviceInfo.getDeviceInfoRep();
        deviceMac = getFullMac(deviceInfoRep.getMac());
        MLog.i("HomeActivity", "EventDeviceInfo Unlockable: " + deviceInfoRep.getUnlockable() + "-" + deviceMac);
        switch (deviceInfoRep.getUnlockable()) {
            case -2:
                handleCode = 2;
                openBLE(deviceMac);
                break;
            case -1:
                handleCode = 1;
                openBLE(deviceMac);
                break;
            case 0:
            case 2:
                if (mBluetoothAdapter.isEnabled()) {
                    startLeScanDevice(deviceMac);
                }
                break;
        }
    }

    /**
     * Forwards the server's action code as the message id. mHandler turns codes 2, 3, 4, -25 and
     * 128 into the end of a return attempt.
     */
    @Subscribe
    public void onEventMainThread(EventDevLockStatus eventDevLockStatus) {
        mHandler.sendEmptyMessage(eventDevLockStatus.getLockStatusResponse().getAction());
    }

    /**
     * Reconnects after Bluetooth is switched back on. Other adapter states are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBLEState eventBLEState) {
        switch (eventBLEState.ble_state) {
            case BluetoothAdapter.STATE_ON:    //蓝牙已打开
                String devMac = LoginUtils.getDevMac();
                // Reconnects only for a stored MAC while the service reports connection state 0,
                // using handleCode 2. Nothing happens while mService is not bound yet.
                if (!TextUtils.isEmpty(devMac) && mService != null && mService.mConnectionState == LockService.STATE_DISCONNECTED) {
                    handleCode = 2;
                    openBLE(devMac);
                }
                break;
        }
    }

    /**
     * isInScope 0 shows the location marker's info window. Any other value shows the out-of-scope
     * popup.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventInScope eventInScope) {
        if (eventInScope.getQueryInScopeRequest().getIsInScope() == 0) {
            mLocMarker.showInfoWindow();
        } else {
            pop_inScope.showPopView();
        }
    }

    //上传单车使用状态
    @Subscribe
    public void onEventUseBike(EventUseBike eventUseBike) {
        // Hides the loading view set by iv_start whatever the result. Only result 0 flips
        // isUseBike and switches the panel. Example: riding (true) with reply 0 becomes false,
        // which posts message 222 and shows the temporary lock.
        dismissLoading();
        if (eventUseBike.getUseBikeResponse().getResult() == 0) {
            isUseBike = !isUseBike;
            isUseBike(isUseBike);
        }
    }

    /**
     * Posts 111 or 222, so the panel text and icons change on the handler.
     */
    public void isUseBike(boolean isUseBike) {
        if (isUseBike) {//骑行
            mHandler.sendEmptyMessage(111);
        } else {        //临时停车
            mHandler.sendEmptyMessage(222);
        }
    }

    /**
     * Refreshes the ride panel from a server notice, but only once currentPoint has moved off the
     * declared literal pair. Bike id, miles, unlock time and fee go to initDealRiding.
     */
    @Override
    public void updateElectric(xcd.UnlockedNotifyReq notifyReq) {
        super.updateElectric(notifyReq);
        float electric = Math.max((notifyReq.getVoltage() - 43500) / 10000f * 100, 0);
        MLog.i("tage1", "更新里程记录:" + isUnLock + "/t:" + notifyReq.getVoltage());
        if (currentPoint.latitude != 39.942295 || currentPoint.longitude != 116.335891) {
            initDealRiding(false, notifyReq.getBikeId(), "", notifyReq.getMiles(), notifyReq.getUnlockTime(), notifyReq.getFee());
        }
    }

    /**
     * Stores the bike, order and unlock time and shows the range from the voltage. It then starts
     * this activity with unLock set to true, so judgePush enters riding mode.
     */
    @Override
    public void unlockNotify(xcd.UnlockedNotifyReq notifyReq) {
        MLog.i("tage1", "解锁操作:" + isUnLock + "/t:" + notifyReq.getMiles() + "\tnotifyReq.getDevId():" + notifyReq.getDevId());
        railModel.updateDeviceUseCount(this);
        // Range is (voltage - 43500) / 10000 * 100, floored at 0. A voltage of 48500 gives 50.0,
        // and a voltage of 40000 gives 0.
        float electric = Math.max((notifyReq.getVoltage() - 43500) / 10000f * 100, 0);
        tv_plan_km.setText("可骑行约" + String.format("%.1f", electric) + "公里");
        LoginUtils.setBikeId(notifyReq.getBikeId());
        LoginUtils.setOrderId(notifyReq.getOrderId());
        LoginUtils.setUnlockTime(notifyReq.getUnlockTime());
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("unLock", true);
        startActivity(intent);
    }

    /**
     * Only an IllegalStateException is handled. Its message must begin with a numeric code before
     * any '&', so "-44&..." gives -44. Codes -44, -42, -27 and -25 show the matching no-return
     * dialog through isOnGeofence(false, ...), -11 triggers relogin, and other codes are ignored.
     */
    @Override
    public <T> void onAfter(T in, Exception e) {
        super.onAfter(in, e);
        if (e != null) {

            if (e instanceof IllegalStateException) {
                int errorCode = Integer.parseInt(e.getMessage().split("&")[0]);
                switch (errorCode) {
                    //不在可停区域  -44
                    case -44:
                        isOnGeofence(false, "您不在可停范围内，此时无法还车，请将车骑至绿色范围内结束用车。");
                        break;
                    case -42:
                        isOnGeofence(false, "您处于禁停范围内，此时无法还车，请将车骑至红色范围外结束用车。");
                        break;
                    case -27:
                        isOnGeofence(false, getResources().getString(R.string.exceed_atlas));
                        break;
                    //   地图范围外    -25
                    case -25:
                        isOnGeofence(false, getResources().getString(R.string.exceed_atlas));
                        break;
                    case -11:
                        relogin();
                        break;
                }
            }
        }
    }

    /**
     * Ends the ride after the server confirms the lock. It sets isUseBike back to true and posts
     * 111, clears the stored MAC and bike id, and leaves riding mode. It subtracts the fee in
     * cents from the stored balance and stops both the retry chain and the per-minute upload. A
     * fee of 250 lowers a balance of 10.0 to 7.5.
     */
    @Override
    public void lockNotify(xcd.UnlockedNotifyReq notifyReq) {
        MLog.i("tage12", "关锁操作:" + isUnLock);
        isUseBike = true;
        isUseBike(isUseBike);
        super.lockNotify(notifyReq);
        isUnLock = false;
        LoginUtils.setDevMac("");
        LoginUtils.setBikeId("");
        judgeRiding();
        LoginUtils.setUserBalance(LoginUtils.getUserBalance() - (notifyReq.getFee() / 100f));
        MLog.i("HomeActivity", "userBalance：" + LoginUtils.getUserBalance());
        mHandler.removeCallbacks(closeRetryRunnable);
        cancelCloseUploadTimer();
        dismissLoading();
        // Reloads bikes around the camera center, not around the user's point.
        aroundModel.getAroundBike(this, true, centerPosition);
        initRiding();
    }

    /**
     * Replies to the server's location push, then refreshes the panel through dealRiding without
     * opening BLE.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventPushLocation locationRequest) {
        xcd.PushUserLocationRequest request = locationRequest.getLocationRequest();
        //推位置回复
        EncoderManager.getInstance().pushLocationRep(request.getUserId());
        //显示里程费用
        dealRiding(false, request.getBikeId(), "", request.getDistance(), request.getLastUserLong(),
                request.getLastUserLang(), request.getUnlockTime(), request.getFee());
    }

    /**
     * Restores an order that is still open on the server; an empty order id means there is none,
     * and nothing changes. isLock 1 puts the panel into temporary lock. The device id is taken
     * from the reply only if none is stored. dealRiding gets isNeedOpen true, so a MAC in the
     * reply starts a BLE scan with handleCode 2.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventQueryOrder eventQueryOrder) {
        xcd.QueryOrderResponse queryOrderResponse = eventQueryOrder.getQueryOrderResponse();
        if (!TextUtils.isEmpty(queryOrderResponse.getOrderId())) {
            if (queryOrderResponse.getIsLock() == 1) {
                isUseBike = false;
            } else {
                isUseBike = true;
            }
            isUseBike(isUseBike);
            if (LoginUtils.getDevId() == null || LoginUtils.getDevId().length() <= 0) {
                LoginUtils.setDevId(queryOrderResponse.getDevId());
            }
            startBilling();
            dealRiding(true, queryOrderResponse.getBikeId(), queryOrderResponse.getMac(),
                    queryOrderResponse.getDistance(), queryOrderResponse.getLastUserLong(),
                    queryOrderResponse.getLastUserLang(), queryOrderResponse.getUnlockTime(), queryOrderResponse.getFee());
            // Same range formula as unlockNotify.
            float electric = Math.max((queryOrderResponse.getVoltage() - 43500) / 10000f * 100, 0);
            tv_plan_km.setText("可骑行约" + String.format("%.1f", electric) + "公里");
            Log.w("tage1", "查询订单         rep.getOrderId():" + queryOrderResponse.getOrderId() + "/trep.fee:" + queryOrderResponse.getFee() + "\trep.getVoltage()"
                    + queryOrderResponse.getVoltage() + "\tmiles:" + queryOrderResponse.getVoltage() + "\trep.getDevId():" + queryOrderResponse.getDevId());
        }
    }

    /**
     * Sets the mileage to the server distance and uses lastUserTime as the new unlock time. Ride
     * minutes round up: 125 s since unlock gives 3, exactly 60 s gives 1, 20 s gives 0 and 45 s
     * gives 1.
     */
    private void initDealRiding(boolean isNeedOpen, String bikeId, String mac, int distance, int lastUserTime, int fee_cent) {
        //骑行里程
        total_mileage = distance;
        LoginUtils.setUnlockTime(lastUserTime);
        // The fee arrives in cents and is divided by 100 before formatting, so 350 becomes 3.5.
        float total_fee = fee_cent / 100f;
        txt_ride_cash.setText(StringUtils.float2Decimal(total_fee));
        Log.w("tage1", "里程返回 fee:" + fee_cent + "/ttotal_mileage:" + total_mileage + "/tlatitude:"
                + currentPoint.latitude + "/tlongitude" + currentPoint.longitude);
        txt_bike_code.setText(bike_id_desc + bikeId);
        long minutes = ((System.currentTimeMillis() / 1000 - LoginUtils.getUnlockTime()) / 60);
        long seconds = (System.currentTimeMillis() / 1000 - LoginUtils.getUnlockTime()) % 60;
        txt_ride_time.setText("" + (minutes > 0 ? (seconds > 0 ? (int) (minutes + 1) : (int) (minutes)) : (System.currentTimeMillis()
                / 1000 - LoginUtils.getUnlockTime() < 30 ? 0 : 1)));
        fillMileage();
    }

    /**
     * The server position arrives as integer micro-degrees, so 30123456 becomes 30.123456. When
     * both values are non-zero, mileage becomes the server distance plus the straight line from
     * currentPoint to that position; otherwise total_mileage stays as it was. The method always
     * switches to riding mode. With isNeedOpen, a valid MAC and Bluetooth on, it also stores the
     * MAC and scans with handleCode 2.
     */
    private void dealRiding(boolean isNeedOpen, String bikeId, String mac, int distance, int nLastUserLon, int nLastUserLat, int lastUserTime, int fee_cent) {
        if (nLastUserLat != 0 && nLastUserLon != 0) {
            LatLng nLastUserLatLng = new LatLng((double) nLastUserLat / 1000000, (double) nLastUserLon / 1000000);
            double lineDistance = AMapUtils.calculateLineDistance(currentPoint, nLastUserLatLng);
            //骑行里程
            total_mileage = (int) (distance + lineDistance);
        }
        LoginUtils.setUnlockTime(lastUserTime);
        LoginUtils.setBikeId(bikeId);
        float total_fee = fee_cent / 100f;
        // Unlike initDealRiding, the fee is formatted here with String.format to one decimal
        // place.
        txt_ride_cash.setText(String.format("%.1f", total_fee));
        Log.w("tage1", "里程返回 fee:" + fee_cent + "/ttotal_mileage:" + total_mileage + "/tlatitude:"
                + currentPoint.latitude + "/tlongitude" + currentPoint.longitude + "/nlatitude:" + nLastUserLat + "/tlongitude" + nLastUserLon);
        txt_bike_code.setText(bike_id_desc + LoginUtils.getBikeId());
        long minutes = ((System.currentTimeMillis() / 1000 - LoginUtils.getUnlockTime()) / 60);
        long seconds = (System.currentTimeMillis() / 1000 - LoginUtils.getUnlockTime()) % 60;
        txt_ride_time.setText("" + (minutes > 0 ? (seconds > 0 ? (int) (minutes + 1) : (int) (minutes)) : (System.currentTimeMillis()
                / 1000 - LoginUtils.getUnlockTime() < 30 ? 0 : 1)));
        fillMileage();
        isUnLock = true;
        judgeRiding();
        String fullMac = getFullMac(mac);
        if (isNeedOpen && !TextUtils.isEmpty(fullMac) && mBluetoothAdapter.isEnabled()) {
            LoginUtils.setDevMac(fullMac);
            handleCode = 2;
            startLeScanDevice(fullMac);
        }
    }

    /**
     * A 12-character input gets a colon every two characters from the right and is uppercased, so
     * "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6". A 17-character input is returned as it is. Any
     * other non-empty length shows a toast and comes back unchanged, and an empty string comes
     * back empty. The length is read first, so the argument must not be null.
     */
    private String getFullMac(String macTemp) {
        String mac = macTemp;
        if (mac.length() == 12) {
            // Inserting from the right keeps the earlier indices valid: i runs 10, 8, 6, 4, 2.
            for (int i = mac.length() - 2; i > 1; i -= 2) {
                mac = mac.substring(0, i) + ":" + mac.substring(i);
            }
            mac = mac.toUpperCase();
            return mac;
        }
        if (mac.length() == 17) {
            return mac;
        }
        if (mac.length() != 0)
            ToastUtils.showToast("从服务器获取信息失败!");
        return mac;
    }

    /**
     * The first call only binds; BIND_AUTO_CREATE creates LockService, and onServiceConnected
     * initializes it. Later calls, with mService set, start the ping.
     */
    private void startPingService() {
        if (mService == null) {
            intentService = new Intent(this, LockService.class);
            // Bound through the application context, and onDestroy unbinds through the same
            // context, as Android requires.
            getApplicationContext().bindService(intentService, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            mService.startPing();
        }
    }

    /**
     * Binds on the first call. Once the service is bound, it asks the service to connect to the
     * MAC.
     */
    private void startBleService(String macTemp) {
        if (mService == null) {
            intentService = new Intent(this, LockService.class);
            getApplicationContext().bindService(intentService, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            mService.connect(macTemp);
        }
    }

    //关锁关锁上报
    private Timer closeUploadTimer;
    private TimerTask closeUploadTask;

    /**
     * Does nothing while a timer exists, so repeated closes keep the first timestamp. The task
     * runs at once, then every 60 s on the timer thread, until cancelCloseUploadTimer runs.
     */
    private void startUploadTimer(final long time) {
        if (closeUploadTimer == null && closeUploadTask == null) {
            closeUploadTimer = new Timer();
            closeUploadTask = new TimerTask() {
                @Override
                public void run() {
                    MLog.i("HomeActivity", "关锁上报：" + DateUtil.getFullTimeString(time));
                    unLockOrLockUpload(time, true, type);
                }
            };
            closeUploadTimer.schedule(closeUploadTask, 0, 60 * 1000);
        }
    }

    /**
     * Nulls both fields so that the next startUploadTimer can create a new pair.
     */
    private void cancelCloseUploadTimer() {
        if (closeUploadTimer != null) {
            closeUploadTimer.cancel();
            closeUploadTimer = null;
            MLog.i("HomeActivity", "关闭关锁上报Timer");
        }
        if (closeUploadTask != null) {
            closeUploadTask.cancel();
            closeUploadTask = null;
        }
    }

    // 位置上报计数
    private int sendCount = 0;

    /**
     * Sends a lock status for the stored device id. With isClose true it sends 1, puts the time in
     * the second time argument and the last known location in the last coordinate pair; with false
     * it sends 2 and uses the first ones, and the unused slots are 0. It does nothing while the
     * location client is null, which deactivate causes. electric is the last battery level from
     * onDeviceReady, or 0 before any.
     */
    private void unLockOrLockUpload(long time, boolean isClose, String type) {
        if (mlocationClient == null) return;
        AMapLocation lastKnownLocation = mlocationClient.getLastKnownLocation();
        double lon = 0, lat = 0;
        if (lastKnownLocation != null) {
            lon = lastKnownLocation.getLongitude();
            lat = lastKnownLocation.getLatitude();
        }

        EncoderManager.getInstance().
                sendDeviceLockStatusReq(LoginUtils.getDevId(),
                        isClose ? 1 : 2,      //1表示关锁 2表示开锁
                        electric,
                        isClose ? 0 : (int) time,
                        isClose ? (int) time : 0,
                        LoginUtils.getOrderFee(),
                        isClose ? 0 : lon,
                        isClose ? 0 : lat,
                        isClose ? lon : 0,
                        isClose ? lat : 0, type);
    }

    /**
     * Same upload, but the status code is sent as given (CloseRetryRunnable sends 3). With no last known
     * location both coordinates are 0.
     */
    private void unLockOrLockUpload(long time, boolean isClose, int bikeLockStatus, String type) {
        if (mlocationClient == null) return;
        AMapLocation lastKnownLocation = mlocationClient.getLastKnownLocation();
        double lon = lastKnownLocation == null ? 0 : lastKnownLocation.getLongitude();
        double lat = lastKnownLocation == null ? 0 : lastKnownLocation.getLatitude();
        EncoderManager.getInstance().
                sendDeviceLockStatusReq(LoginUtils.getDevId(),
                        bikeLockStatus,
                        electric,
                        isClose ? 0 : (int) time,
                        isClose ? (int) time : 0,
                        LoginUtils.getOrderFee(),
                        isClose ? 0 : lon,
                        isClose ? 0 : lat,
                        isClose ? lon : 0,
                        isClose ? lat : 0, type);
    }

    /**
     * Stops billing and opens the ride result for the stored order id.
     */
    private void gotoRideEndAc() {
        cancelBilling();
        Intent rideEndIntent = new Intent(this, RideResultActivity.class);
        rideEndIntent.putExtra("orderId", LoginUtils.getOrderId());
        startActivity(rideEndIntent);
    }

    /**
     * The my-location button is enabled and then disabled again, so it ends up hidden.
     * setMyLocationEnabled with this as the source makes the map call activate.
     */
    private void setUpMap() {
        aMap.setLocationSource(this); // 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //变换地图中缩放大小
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomSize));
        registerListener();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                try {
                    // When the zoom has changed and is now 15 or less, the fence polygon is added
                    // once. Later calls only mark railUtils' polygon options visible.
                    if (zoomSize != cameraPosition.zoom && cameraPosition.zoom <= 15) {
                        if (isPolygon) {
                            aMap.addPolygon(railUtils.getPolygonOption().visible(true));
                            isPolygon = false;
                        } else {
                            railUtils.getPolygonOption().visible(true);
                        }
                    }
                } catch (Exception e) {
                    Log.e("HomeActivity", e.toString());
                }
                zoomSize = cameraPosition.zoom;
                centerPosition = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                MLog.i("HomeActivity", "centerPosition：lat：" + centerPosition.latitude + "\tlon：" + centerPosition.longitude
                + "\tzoomSize: " + zoomSize);
                // The first camera stop becomes the reference point for reloads.
                if (lastCriticalPosition == null) {
                    lastCriticalPosition = centerPosition;
                }
                lastCameraCenter = centerPosition;
                // Outside a ride, bikes are reloaded when the camera center has moved more than
                // 500 m from the reference, and the reference then moves to the new center.
                // Example: one 620 m pan reloads. Two 300 m pans in the same direction reload on
                // the second, because distance is measured from the reference, not from the last
                // stop.
                if (!isUnLock) {
                    //移动距离
                    int movedDistance = (int) AMapUtils.calculateLineDistance(centerPosition, lastCriticalPosition);
                    if (movedDistance > 500) {
                        lastCriticalPosition = centerPosition;
                        aroundModel.getAroundBike(HomeActivity.this, true, centerPosition);
                    }
                }
            }
        });
    }

    /**
     * Camera center at the last around-bike reload.
     */
    private LatLng lastCriticalPosition;
    /**
     * Latest camera center.
     */
    private LatLng lastCameraCenter;

    /**
     * 注册监听
     */
    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult() {
        // Computes a walking route from mStartPoint to mEndPoint in the default walk mode,
        // asynchronously. onWalkRouteSearched hides the spinner and draws the result.
        if (mStartPoint == null) {
            ToastUtils.showToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showToast("终点未设置");
        }
        showProgressDialog();

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        MLog.i("HomeActivity", "mStartPoint：lat：" + mStartPoint.getLatitude() + "\tlon：" + mStartPoint.getLongitude());
        MLog.i("HomeActivity", "mEndPoint：lat：" + mEndPoint.getLatitude() + "\tlon：" + mEndPoint.getLongitude());
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
                fromAndTo, RouteSearch.WalkDefault);
        mRouteSearch.calculateWalkRouteAsyn(query);

    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // The progress dialog is created once and reused, and the user can cancel it.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * 给marker添加动画
     */
    private void startGrowAnimation(Marker marker) {
        // Scales the marker from 0 to full size over 500 ms. A null marker, which showAroundBike
        // passes for other bike types, is skipped.
        if (marker != null) {
            Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(500);// 设置动画持续时间
            marker.setAnimation(animation);
            marker.startAnimation();
        }
    }

    /**
     * 清除marker
     */
    private void clearMarkers() {
        // aMap.clear removes every overlay, including the location marker and any circle, so their
        // references are dropped and the sensor helper is detached. The fence is drawn again right
        // away and mFirstFix is cleared, so the next addLocationMarker adds a fresh marker.
        if (aMap != null) {
            aMap.clear();
        }
        if (mCircle != null) {
            mCircle = null;
        }
        if (mLocMarker != null) {
            mLocMarker = null;
            if (mSensorHelper != null) {
                mSensorHelper.setCurrentMarker(null);
            }
        }
        if (railUtils != null) {
            railUtils.drawFence2Map(aMap);
        }
        mFirstFix = false;
    }

    /**
     * Refreshes the message badge, reattaches the sensor helper that onPause dropped, and restarts
     * location if the last fix failed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        msgModel.messageCount(this);
        setSensorMarker();
        if (isBreak) {
            startLocation();
        }
        setCenterVisible(true);
    }

    /**
     * Creates the helper if onPause cleared it, registers its sensor listener, and binds the
     * location marker to it when it has none.
     */
    private void setSensorMarker() {
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        } else {
            mSensorHelper = new SensorEventHelper(this);
            if (mSensorHelper != null) {
                mSensorHelper.registerSensorListener();
            }
        }
        if (mSensorHelper.getCurrentMarker() == null && mLocMarker != null) {
            mSensorHelper.setCurrentMarker(mLocMarker);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Cleared so the next fix goes back through addMarker and setSensorMarker, which
        // reattaches the marker to the new helper.
        mFirstFix = false;
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate. It resets the gid literal, stops the map and location, and
        // unbinds and stops the service. It also unregisters EventBus and the geofence receiver,
        // releases the wake lock, cancels the timers and disconnects the TCP client.
        // super.onDestroy runs last.
        LoginUtils.setNearestGid("123456789--");
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        deactivate();
        if (dialog_hint != null) {
            dialog_hint.cancel();
        }
        // Unbinds only when a connection exists, then stops the service and drops the reference.
        if (mServiceConnection != null && mService != null) {
            getApplicationContext().unbindService(mServiceConnection);
            mService.stopSelf();
            mService = null;
            MLog.i("HomeActivity", "close service");
        }
        EventBus.getDefault().unregister(this);
        releaseWakeLock();
        Ring.getInstance().releasePlayer();
        if (pop_cancelOrSure != null) {
            pop_cancelOrSure.dismiss();
            pop_cancelOrSure = null;
        }
        if (pop_inScope != null) {
            pop_inScope.dismiss();
            pop_inScope = null;
        }
        if (pop_custom != null) {
            pop_custom.dismiss();
            pop_custom = null;
        }
        if (explainDialog != null) {
            explainDialog.dismiss();
        }
        cancelBilling();
        cancelCloseUploadTimer();
        // Pairs with the registerReceiver call in initGeoFenceClient.
        unregisterReceiver(railContactReceiver);
        LoginUtils.setHomeIsActive(false);
        ProtocolClient.getInstance().disconnect();
        super.onDestroy();
    }

    /**
     * 底图移动动画的结束和取消回调接口。
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {
    }

    // 回调
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Animates the camera over 500 ms. Callers in this class pass no callback.
        aMap.animateCamera(update, 500, callback);
    }

    /**
     * Action of the geofence client's pending intent and of the receiver's filter. The two must
     * match for fence events to reach RailContactReceiver.
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    /**
     * Fence events for entering, leaving and staying go out as broadcasts with the action above.
     * The receiver is registered here and unregistered in onDestroy, and onLocationChanged feeds
     * it the latest position.
     */
    private void initGeoFenceClient() {
        // 初始化地理围栏
        mGeoFenceClient = new GeoFenceClient(this);
        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

        railContactReceiver = new RailContactReceiver();
        //注册地理围栏广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        registerReceiver(railContactReceiver, filter);
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are used only while the map has activated the source, that is, while mListener is
        // set. A fix with error code 0 moves the custom marker and updates the geofence receiver
        // and currentPoint; the map's listener itself is never fed. A failed fix sets isBreak and
        // shows a toast only when offline.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                accuracy = amapLocation.getAccuracy();
                addLocationMarker(location);
                railContactReceiver.setLocation(location);
                // On the first good fix: center the camera, save the city, create railUtils if
                // needed, and fetch rails and, outside a ride, nearby bikes.
                if (isLocation) {
                    isLocation = !isLocation;
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, zoomSize, 0, 0)), null);
                    LoginUtils.setCity(amapLocation.getCity());
                    MLog.i("loaction", "isLocation: " + isLocation);
                    if (railUtils == null) {
                        railUtils = new RailUtils(mGeoFenceClient, aMap);
                    }
                    //获取暗锁电子围栏信息
                    time = amapLocation.getTime();
                    railModel.getRailBike(this, this, location, amapLocation.getTime() + "", true);
                    if (!isUnLock) {
                        aroundModel.getAroundBike(this, true, location);
                    }
                }
                isBreak = false;
                currentPoint = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                MLog.i("loaction", "onLocationChanged: " + amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict()
                        + amapLocation.getLocationDetail() + amapLocation.getLatitude() + amapLocation.getAdCode() + amapLocation.getPoiName());
                latLngAt = location;
                // Outside a ride, nearby bikes are fetched again on every 31st good fix. The
                // counter climbs from 0 to 30, and the next fix fetches and resets it.
                if (!isUnLock) {
                    if (locationTime >= 30) {
                        aroundModel.getAroundBike(this, true, location);
                        locationTime = 0;
                    } else {
                        locationTime++;
                    }
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                MLog.e("loaction", errText);
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast(R.string.network_state_no);
                }
                isBreak = true;
            }

        }
    }

    /**
     * Kilometres are rounded up from meters: 2300 shows 3, 2000 shows 2 and 0 shows 0.
     */
    private void fillMileage() {
        int integer_part = total_mileage / 1000;
        int decimal_part = total_mileage % 1000;
        String km = "" + (integer_part + (decimal_part > 0 ? 1 : 0));
        Log.w("tage1", "km:" + km);
        if (txt_km != null) {
            txt_km.setText(km);
            txt_km_desc.setText(getResources().getString(R.string.home_ride_km));
        }

    }

    /**
     * activate sets it and deactivate clears it. onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LatLng latLngAt;

    /**
     * 开始定位
     */
    public void startLocation() {
        // The client and its high-accuracy options are created once, and each call starts the
        // client again. onResume relies on that after a failed fix.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setSensorEnable(true);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * The map calls this once this class is the location source and my-location is on. It starts
     * location updates.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        startLocation();
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it. startLocation then builds a new one, and
        // until then unLockOrLockUpload returns without sending.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 添加地图中心标志点
     */
    private void addLocationMarker(LatLng currentPoint) {
        // On the first fix since a clear or a pause, it adds the marker (keeping one that already
        // exists) and ties it to the sensor helper. After that it only moves the marker, so
        // mLocMarker must exist on that second path.
        if (!mFirstFix && mCircle == null) {
            mFirstFix = true;
            // 设置自定义定位蓝点
            addMarker(currentPoint);
            setSensorMarker();
        } else {
            mLocMarker.setPosition(currentPoint);
        }

    }

    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * 添加精度圈
     */
    private void addCircle(LatLng latlng, double radius) {
        // Draws an accuracy circle with a thin stroke. Once it is stored in mCircle,
        // addLocationMarker only moves the marker.
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1.5f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }

    /**
     * 添加中心点
     */
    private void addMarker(LatLng latlng) {
        // Creates a flat, centered, unclickable icon titled LOCATION_MARKER_FLAG. An existing
        // marker is kept as it is.
        if (mLocMarker != null) {
            return;
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.pro_img_gps_locked);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);

        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        options.setFlat(true);
        mLocMarker = aMap.addMarker(options);
        mLocMarker.setFlat(true);
        mLocMarker.setTitle(LOCATION_MARKER_FLAG);
        mLocMarker.setClickable(false);
    }

    /**
     * With a route shown, the camera first returns to the route start. Then the custom info window
     * is hidden and dropped, the route is removed and the center pin shows again.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (walkRouteOverlay != null) {
            LatLng routeStart = new LatLng(mStartPoint.getLatitude(),
                    mStartPoint.getLongitude());
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(routeStart, zoomSize, 0, 0)), null);
        }
        if (infoWindow != null) {
            infoWindow.setVisibility(View.GONE);
            infoWindow = null;
        }
        clearWalkRoute();
        setCenterVisible(true);
    }

    /**
     * Only markers without a title set the end point, and the start point is taken from the camera
     * center when no route is shown. Returning false lets the map handle the click as usual,
     * including opening the info window.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (TextUtils.isEmpty(marker.getTitle())) {
            mEndPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
            if (walkRouteOverlay == null) {
                mStartPoint.setLatitude(centerPosition.latitude);
                mStartPoint.setLongitude(centerPosition.longitude);
            }
            setCenterVisible(false);
        }
        return false;
    }

    /**
     * 获取屏幕中心经纬度
     *
     * @return
     */
    private LatLng getCenterScreenLatLng() {
        // Projects the middle of the display, so a 1080 x 1920 screen gives pixel (540, 960).
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int mTextureX = dm.widthPixels / 2;
        int mTextureY = dm.heightPixels / 2;
        return getXYPoint(mTextureX, mTextureY);
    }

    /**
     * 获取屏幕某点经纬度
     *
     * @param x
     * @param y
     * @return
     */
    private LatLng getXYPoint(int x, int y) {
        Point point = new Point(x, y);
        return aMap.getProjection().fromScreenLocation(point);
    }

    private View infoWindow;

    /**
     * Returning null here leaves the whole window to getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    /**
     * Start of the current ring-to-find window, shared by all info windows.
     */
    private long startTime, endTime;

    /**
     * Bike markers are titled with their index in aroundModel.bikes, and the title is parsed back
     * to that index, so the list must still match the markers. The window shows the bike id and
     * range and has two actions: the navigate icon searches a walking route from the user to the
     * bike, and the gif rings the bike.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        marker.setInfoWindowEnable(true);
        // The location marker is no bike: the map's default window shows it.
        if (LOCATION_MARKER_FLAG.equals(marker.getTitle())) {
            return null;
        }
        infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        RelativeLayout mPopView = (RelativeLayout) infoWindow;
        TextView tvContent = (TextView) mPopView.findViewById(R.id.tv_content);
        final ImageView iv_daohang = (ImageView) mPopView.findViewById(R.id.iv_daohang);
        final int title = Integer.parseInt(marker.getTitle());
        final Bike bike = aroundModel.bikes.get(title);
        tvContent.setText(Html.fromHtml("<font color='#989898'>车辆编号：" +
                "</font><font color='#1c1c1c'>" + bike.getBikeId() + "</font><br>" +
                "<font color='#989898'>可骑行：" +
                "</font><font color='#1c1c1c'>" + StringUtils.float2Decimal(bike.getResidualMileage()) + "公里" + "</font>"));
            final GifImageView gifView = (GifImageView) mPopView.findViewById(R.id.gif);
            gifDrawable = (GifDrawable) gifView.getDrawable();
            gifDrawable.setLoopCount(2);
            gifDrawable.stop();
            iv_daohang.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Skips routing when the bike lies within 0.000015 degrees of the user on both
                    // axes.
                    if (Math.abs(bike.getLat() - currentPoint.latitude) < 0.000015 && Math.abs(bike.getLon() - currentPoint.longitude) < 0.000015) {
                        return;
                    }
                    mEndPoint = new LatLonPoint(bike.getLat(), bike.getLon());
                    mStartPoint = new LatLonPoint(currentPoint.latitude, currentPoint.longitude);
                    searchRouteResult();
                }
            });

            gifView.setOnClickListener(new View.OnClickListener() {
                // Count of ring taps in this window, starting at 0.
                int time = 0;

                @Override
                public synchronized void onClick(View view) {
                    // 一分钟内最多响铃找车三次
                    if (time == 0)
                        startTime = System.currentTimeMillis();
                    else if (time >= 3) {
                        endTime = System.currentTimeMillis();
                        if (endTime - startTime > 60 * 1000) {
                            time = 0;
                        }
                    }
                    // The first three taps ring. After that, a tap rings again only once more than
                    // 60 s have passed since startTime; that tap resets the count, and startTime
                    // is taken only when a tap starts with the count at 0. While a ring thread
                    // runs, isCartoon is false, so a tap rings nothing but is still counted.
                    if (time < 3 && isCartoon) {
                        // The ring thread plays the gif, sends the find request for the bike's
                        // device id, and holds isCartoon false for 2 s.
                        new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                isCartoon = false;
                                gifDrawable.start();
                                EncoderManager.getInstance().findBikeRequest(bike.getDeviceId());
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    isCartoon = true;
                                    e.printStackTrace();
                                }
                                isCartoon = true;
                            }
                        }).start();
                    }
                    time++;
                }
            });

        return mPopView;
    }

    /**
     * Drawable of the latest window's gif. It is set to loop twice and stays stopped until a ring
     * starts it.
     */
    private GifDrawable gifDrawable;

    /**
     * On success with at least one path, the old route is removed, the center pin hidden, and the
     * first path drawn and zoomed to fit. A null result or null paths shows no_result, and other
     * error codes go to ToastUtil.showerror.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        dismissProgressDialog();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    clearWalkRoute();
                    setCenterVisible(false);
                    mWalkRouteResult = result;
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    walkRouteOverlay = new WalkRouteOverlay(this, aMap,
                            walkPath, mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    String des = AMapUtil.getFriendlyTime(dur) + "("
                            + AMapUtil.getFriendlyLength(dis) + ")";
                    MLog.i("HomeActivity", "walkRouteOverlay：" + walkRouteOverlay);
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showToast(R.string.no_result);
                }
            } else {
                ToastUtils.showToast(R.string.no_result);
            }
        } else {
            ToastUtil.showerror(this, errorCode);
        }
    }

    /**
     * Nulling the overlay is what lets setCenterVisible show the pin again.
     */
    private void clearWalkRoute() {
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay = null;
        }
    }

    /**
     * 以下是Demo不需要的方法
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult,
                                     int errorCode) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult,
                                    int errorCode) {
    }

    private boolean isExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back needs two presses within 3 s to finish. Every other key goes on to the system.
            if (!isExit) {
                isExit = true;
                ToastUtils.showToast(getBaseContext().getResources().getString(R.string.again_exit));
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 3000);
            } else {
                finish();
                return false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    PowerManager.WakeLock wakeLock = null;

    /**
     * A partial wake lock keeps the CPU running while the screen is off. It is taken once and held
     * until releaseWakeLock runs in onDestroy.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    getClass().getCanonicalName());//第一个参数是：类型
            if (null != wakeLock) {
                MLog.i("HomeActivity", "call acquireWakeLock");
                wakeLock.acquire();
            }

        }
    }

    // 释放设备电源锁
    private void releaseWakeLock() {
        // Releases the lock only if it is still held, then drops it.
        if (null != wakeLock && wakeLock.isHeld()) {
            MLog.i("HomeActivity", "call releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Billing timer. timer and timerTask are either both set or both null.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    public void readAllMessageSuccess() {

    }

    public void startJumpAnimation() {

    }

    //开始计费
    public void startBilling() {
        // Creates at most one timer. The task runs at once and then every 3 s on the timer thread,
        // and it posts TIMER_BILL to the main handler with the ride minutes, rounded up as in
        // initDealRiding.
        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    long minutes = ((System.currentTimeMillis() / 1000 - LoginUtils.getUnlockTime()) / 60);
                    long seconds = (System.currentTimeMillis() / 1000 - LoginUtils.getUnlockTime()) % 60;
                    Message message = new Message();
                    message.what = TIMER_BILL;
                    message.obj = minutes > 0 ? ((seconds > 0 ? (int) (minutes + 1) : (int) (minutes))) : (System.currentTimeMillis()
                            / 1000 - LoginUtils.getUnlockTime() < 30 ? 0 : 1);
                    mHandler.sendMessage(message);
                }
            };
            timer.schedule(timerTask, 0, 3000);
        }
    }

    //关闭计费
    public void cancelBilling() {
        Log.w("tage1", "关闭轨迹上传");
        // Cancels and nulls both fields, so that startBilling can start again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    // 计费计时回调：刷新骑行时间、费用与里程，并上报位置
    @Override
    public boolean handleMessage(Message msg) {
        // Handles only TIMER_BILL and returns false, so every message, this one included, also
        // reaches the Handler subclass's handleMessage.
        if (msg.what == TIMER_BILL) {
            int rideMinutes;
            if (msg != null && msg.obj != null) {
                rideMinutes = (Integer) msg.obj;
            } else {
                rideMinutes = 0;
            }
            if (txt_ride_time != null) {
                txt_ride_time.setText("" + rideMinutes);
            }
            float expense;
            // No charge in the first minute. From then on, Constants.getExpense computes the fee
            // from minutes and mileage. The fee is stored in cents, so 1.5 becomes 150.
            if (rideMinutes >= 1) {
                expense = Constants.getExpense(rideMinutes, total_mileage);
            } else {
                expense = 0;
            }
            if (txt_ride_cash != null) {
                txt_ride_cash.setText(StringUtils.float2Decimal(expense));
            }
            MLog.i("HomeActivity", "计费开始：time：" + rideMinutes + " money：" + expense + "/ttotal_mileage:" + total_mileage);
            LoginUtils.setOrderFee((int) (expense * 100));
            // Runs only once currentPoint has moved off the literal default it is declared with.
            // It also needs the distance added since the last accepted tick to be at most 50, or
            // no tick accepted yet (lastMileage 0). lastMileage is set before this tick's segment is
            // added, so the next check measures this segment plus any server update that came in
            // between.
            if ((currentPoint.latitude != 39.942295 || currentPoint.longitude != 116.335891)
                    && (50 >= total_mileage - lastMileage || lastMileage == 0)) {
                MLog.i("tage1", "上报经纬度centerPosition：lat：" + currentPoint.latitude + "\tlon：" + currentPoint.longitude
                        + "\ttotal_mileage: " + total_mileage);
                // 每隔若干次计时上报一次位置
                if (sendCount == 9) {
                    // sendCount counts accepted ticks from 0. The first upload goes out on the
                    // 10th tick, about 30 s at 3 s per tick. Later uploads come every 9th tick,
                    // because the reset to 0 is followed by the increment below.
                    EncoderManager.getInstance().updateUserLocationReq(LoginUtils.getDevId(), LoginUtils.getOrderId(),
                            currentPoint.longitude, currentPoint.latitude, total_mileage);
                    sendCount = 0;
                }
                sendCount++;
                // Stores the point so that onCreate can restore currentPoint next time.
                LoginUtils.setLatLon(currentPoint.latitude, currentPoint.longitude);
                lastMileage = total_mileage;
                if (currentPoint.latitude != 0 && currentPoint.longitude != 0 && lastMileagePoint != null) {
                    // Adds the straight-line distance from the previous tick's point to this one.
                    // It is skipped on the first tick, while lastMileagePoint is still null,
                    // and for a zero coordinate.
                    total_mileage = (int) (total_mileage + AMapUtils.calculateLineDistance(currentPoint, lastMileagePoint));
                }
                lastMileagePoint = currentPoint;
                fillMileage();
            }
        }
        return false;
    }

    /**
     * Battery level from the last onDeviceReady, sent with every lock status upload.
     */
    private int electric;
    // 连接service启动
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Initializes Bluetooth in the service with mOnBleCallback. If that fails, the
            // activity finishes.
            mService = ((LockService.LocalBinder) service).getService();
            MLog.i("LockService", "onServiceConnected mService= " + mService);
            if (!mService.initialize(mOnBleCallback)) {
                MLog.i("LockService", "Unable to initialize Bluetooth");
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            MLog.i("LockService", "onServiceDisconnected: ");
        }
    };

    /**
     * Callbacks from LockService. onDisconnected posts CONNECT_FAILED, onDeviceReady acts on
     * handleCode, onOpenLock reports the unlock, and onCloseLock starts the per-minute close
     * upload.
     */
    private LockService.OnBleCallback mOnBleCallback = new LockService.OnBleCallback() {
        @Override
        public void onConnected() {
            MLog.i("LockService", "设备连接成功");
        }

        @Override
        public void onDisconnected() {
            MLog.i("LockService", "onDisconnected: 设备断开连接");
            EventBus.getDefault().post(new EventNotify(EventNotify.CONNECT_FAILED));
        }

        @Override
        public void onDeviceReady(LockService.BleInfo bleInfo) {
            // Status 1: if the userid differs from getUIN() the device is disconnected; otherwise
            // the lock opens only when handleCode is 1. Any other status: handleCode 2 uploads a
            // close and disconnects, and handleCode 0 or 1 opens. handleCode is then reset to 0, so
            // each instruction applies to one ready callback only. The key is over the lock's MAC.
            if (bleInfo.lockStatus == 1) {
                if (bleInfo.userid != LoginUtils.getUIN()) {
                    mService.disconnect();
                } else {
                    if (handleCode == 1) { //开锁
                        mService.openLock(deviceMac, LoginUtils.getPlatformId());
                    }
                }
            } else {
                if (handleCode == 2) {   //关锁
                    showLoading(getResources().getString(R.string.loading));
                    unLockOrLockUpload(System.currentTimeMillis() / 1000, true, type);
                    mService.disconnect();
                }
                if (handleCode == 0 || handleCode == 1) {
                    mService.openLock(deviceMac, LoginUtils.getPlatformId());
                }
            }
            handleCode = 0;
            String macStringID = "userid：" + bleInfo.userid + "\t" + "MAC:" + LoginUtils.getDevId() + "\n";
            String batteryLevel = macStringID + "电量:" + bleInfo.batteryLevel + "%\n";
            MLog.i("LockService", "onDeviceReady: " + batteryLevel);
            // Stored for the next lock status upload.
            electric = bleInfo.batteryLevel;
        }

        @Override
        public void onOpenLock(int openResult, long unlockTime) {
            MLog.i("OpenResultActivity", "onOpenLock result is" + openResult);
            // The MAC is stored whatever the result. On success, the unlock time, the sound, the
            // unlock point and an open upload follow, then UNLOCK_SUCCESS is posted.
            LoginUtils.setDevMac(deviceMac);
            if (openResult == 0) {    //code 0表示成功
                LoginUtils.setUnlockTime(unlockTime);
                Ring.getInstance().playSound();
                unlockPoint = new LatLng(mlocationClient.getLastKnownLocation().getLatitude(),
                        mlocationClient.getLastKnownLocation().getLongitude());

                //开锁上报
                unLockOrLockUpload(unlockTime, false, type);
                EventBus.getDefault().post(new EventNotify(EventNotify.UNLOCK_SUCCESS));
            } else {
                //开锁失败
                EventBus.getDefault().post(new EventNotify(EventNotify.UNLOCK_FAILED));
                MLog.d("LockService", "onOpenLock result is" + openResult);
            }
            MLog.i("HomeActivity", "开锁时间:" + DateUtil.getFullTimeString(unlockTime));
        }

        @Override
        public void onCloseLock(int closeResult, long cur_unix_timestamp) {
            //开始上报
            MLog.i("HomeActivity", "关锁时间:" + DateUtil.getFullTimeString(cur_unix_timestamp));
            // Starts the repeating close upload with the lock's own timestamp. The same timestamp
            // is resent every minute until lockNotify confirms the return (or Home is destroyed).
            startUploadTimer(cur_unix_timestamp);
            mService.disconnect();
        }
    };

    @Override
    public void getMyMsgSuccess(ArrayList<MyMsg> myMsgs) {

    }

    /**
     * Shows the ad only when the URL is not empty.
     */
    @Override
    public void getAdUrlSuccess(String adUrl) {
        if (!TextUtils.isEmpty(adUrl)) {
            showAdDialog(adUrl);
        }
    }

    /**
     * Tapping the image opens the activity center and closes the dialog. The close icon or a touch
     * outside only closes it.
     */
    private void showAdDialog(String url) {
        final Dialog dialog = new Dialog(this, R.style.Transport_Dialog);
        View contentView = getLayoutInflater().inflate(R.layout.pro_dialog_ad, null);
        RoundImageView img_ad = (RoundImageView) contentView.findViewById(R.id.img_ad);
        ImageView img_close = (ImageView) contentView.findViewById(R.id.img_close);
        img_ad.setScaleType(ImageView.ScaleType.FIT_XY);
        img_ad.setImageWithURL(this, url);
        img_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, ActivityCenterActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Rebuilds the map. clearMarkers wipes all overlays, then the location marker is drawn again.
     * Outside a ride, one marker per bike is added, and the saved parking areas are redrawn. Types
     * "0", "1" and "2" get different icons and a title holding the bike's list index; other types
     * get no marker.
     */
    private void showAroundBike() {
        clearMarkers();
        addLocationMarker(currentPoint);
        Log.w("tage123", "isUnLock:" + isUnLock);
        if (!isUnLock) {
            for (int i = 0; i < aroundModel.bikes.size(); i++) {
                Bike bike = aroundModel.bikes.get(i);
                LatLng point = new LatLng(bike.getLat(), bike.getLon());
                Marker mBlueMarker = null;
                if (bike.getType() != null && bike.getType().equals("0")) {        //临时停车点
                    mBlueMarker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_hong))
                            .position(point).title(i + ""));
                } else if (bike.getType() != null && bike.getType().equals("1")) { //可骑行车辆
                    mBlueMarker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pro_img_bike_marker))
                            .position(point).title(i + ""));
                } else if (bike.getType() != null && bike.getType().equals("2")) { //问题车辆
                    mBlueMarker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pro_img_bike_marker2))
                            .position(point).title(i + ""));
                } else if (bike.getType() != null) {
                    bike.getType().equals("3");
                }
                startGrowAnimation(mBlueMarker);
            }
        }
        // Redraws the saved areas with the flag true, so no return is started.
        getAroundForbid(aroundVorbidVO, true);

    }

    private AroundVorbidVO aroundVorbidVO;

    /**
     * Markers are drawn from aroundModel.bikes.
     */
    @Override
    public void getAroundBikeSuccess(ArrayList<Bike> bikes) {
        showAroundBike();
    }

    /**
     * Takes the same redraw path as getAroundBikeSuccess.
     */
    @Override
    public void getAroundProblemBikeSuccess(ArrayList<Bike> bikes) {
        showAroundBike();
    }

    /**
     * Parking area type from the last area reply, or "0" when the reply has none. It is sent with
     * each lock status upload and used to draw each rail, and "-1" makes the return buttons fetch
     * rails first.
     */
    private String type = "0";

    /**
     * A null reply changes nothing. Otherwise the areas and type are saved and drawn and the agent
     * info applied. With whatEver false, a return then starts through closeLock.
     */
    @Override
    public void getAroundForbid(AroundVorbidVO aroundVorbidVO, boolean whatEver) {
        Log.w("tage123", "what:" + whatEver);
        if (aroundVorbidVO == null) return;
        this.aroundVorbidVO = aroundVorbidVO;
        if (aroundVorbidVO != null && aroundVorbidVO.getParkingAreaResp().getParkingArea() != null && aroundVorbidVO.getParkingAreaResp().getParkingArea() != null) {
            datas = aroundVorbidVO.getParkingAreaResp().getParkingArea();
            type = aroundVorbidVO.getParkingAreaResp().getType();
            addArea();
        } else {
            type = "0";
        }
        getAgentInfo(aroundVorbidVO);
        if (!whatEver) {
            closeLock();
        }
    }

    private List<AroundVorbidVO.ParkingAreaRespBean.ParkingAreaBean> datas;

    /**
     * Draws the first entry of each area's list through railUtils with the current type. A null or
     * empty list draws nothing, and each area's list must have at least one entry.
     */
    public void addArea() {
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            AroundVorbidVO.ParkingAreaRespBean.ParkingAreaBean data = datas.get(i);
            railUtils.addRail(data.getList().get(0), aMap, type);

            Log.w("tage1", "datas.size():" + datas.size() + "\tdata.getList().size():" + data.getList().size() + "\tdata.getList().get(0).size():" + data.getList().get(0).size() + "" +
                    "\tdata.getList().get(0).get(0).size():" + data.getList().get(0).get(0).size());
            Log.w("tage1", data.getList().get(0).get(0).get(0) + "\t" + data.getList().get(0).get(0).get(1));
        }
    }

    @Override
    public void getAroundBLESuccess(ArrayList<BlePile> blePiles) {

    }

    @Override
    public void getAdStartSuccess(AdStartVO adStartVO) {

    }

    @Override
    public void getAdListSuccess(ArrayList<AdActivity> adActivities) {

    }

    @Override
    public void choose4Cancel() {

    }

    /**
     * The sure button of pop_cancelOrSure opens the deposit screen.
     */
    @Override
    public void choose4Sure() {
        startActivity(new Intent(HomeActivity.this, PayDepositActivity.class));
    }

    /**
     * The rail is added to the geofence client only when its gid differs from the stored one, so
     * the same rail is not added twice in a row. The gid is then stored, and the main info is
     * requested with the same flag.
     */
    @Override
    public void getAroundRailSuccess(DiLiWeiLan diLiWeiLan, boolean what) {

        if (!LoginUtils.getNearestGid().equals(diLiWeiLan.getGid())) {
            railUtils.addRail(diLiWeiLan, mGeoFenceClient);
        }
        LoginUtils.setNearestGid(diLiWeiLan.getGid());
        railModel.getAllMainInfo(this, this, currentPoint, System.currentTimeMillis() + "", what);
    }

    /**
     * Tags the push registration with the agent id, and any exception from that is swallowed. It
     * stores the agent id as the platform id that openLock sends, and it stores the phone number.
     * When meilMoney is present, it sets the fare rule; timeMoney is parsed as well, so both must
     * be numeric.
     */
    @Override
    public void getAgentInfo(AroundVorbidVO aroundVorbidVO) {
        Set<String> set = new CopyOnWriteArraySet<>();
        AroundVorbidVO.AgentInfoBean agentInfo = aroundVorbidVO.getAgentInfo();
        set.add(agentInfo.getAgentId());
        try {
            JPushInterface.setTags(HomeActivity.this, LoginUtils.getAccountID(), set);
        } catch (Exception e) {

        }
        LoginUtils.setPlatformId(agentInfo.getAgentId());
        LoginUtils.setAndroidTel(agentInfo.getAndroidTel());
        if (aroundVorbidVO != null && agentInfo.getMeilMoney() != null) {
            Constants.setRule(Float.parseFloat(agentInfo.getMeilMoney()), Float.parseFloat(agentInfo.getTimeMoney()), 1);
        }
    }

    @Override
    public void getAgentInfo(AgentInfoVO agentInfoVO) {

    }

    @Override
    public void getAroundProblemRailSuccess(DiLiWeiLan diLiWeiLan) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_home;
    }

    /**
     * Posted on mHandler, so it runs on the main thread and shares retryCount with closeLock and
     * isOnGeofence, which reset it.
     */
    class CloseRetryRunnable implements Runnable {
        @Override
        public void run() {
            // Retry chain for returning the bike. closeLock or isOnGeofence uploads once and
            // schedules this after 5 s. The first run (retryCount 0) uploads again and
            // reschedules. The second run (retryCount 1) stops the chain, hides the loading view
            // and sends status 3. Uploads therefore go out at 0 s, 5 s and 10 s unless a lock
            // reply or an error code removes the callback first.
            if (retryCount < 1) {
                Log.w("tage1", "关锁..." + LoginUtils.getDevId());
                unLockOrLockUpload(System.currentTimeMillis() / 1000, true, type);
                mHandler.removeCallbacks(closeRetryRunnable);
                mHandler.postDelayed(closeRetryRunnable, 5 * 1000);
            } else {
                retryCount = 0;
                mHandler.removeCallbacks(closeRetryRunnable);
                dismissLoading();
                unLockOrLockUpload(System.currentTimeMillis() / 1000, true, 3, type);
            }
            // Runs on both paths, so retryCount ends at 1 after the final step. Callers reset it
            // to 0 before posting a new chain.
            retryCount++;
        }
    }

    /**
     * Runs of the current retry chain: 0 before the first run and 1 after it.
     */
    int retryCount = 0;
    /**
     * A single shared instance, so removeCallbacks drops any pending run.
     */
    CloseRetryRunnable closeRetryRunnable = new CloseRetryRunnable();

    /**
     * With false, the explanation shows in the hint dialog, which is created here if the buttons
     * have not created one.
     */
    @Override
    public void isOnGeofence(boolean isOnGeofence, String explain) {
        if (!isOnGeofence) {
            if (dialog_hint == null) {
                dialog_hint = new Dialog_hint(this);
            }
            dialog_hint.setContent(explain);
            dialog_hint.show();
        } else {
            Log.w("tage1", "在电子围栏内");
            // Same start as closeLock: retryCount is zeroed and any earlier retry removed before
            // the new one is posted.
            retryCount = 0;
            unLockOrLockUpload(System.currentTimeMillis() / 1000, true, type);
            mHandler.removeCallbacks(closeRetryRunnable);
            mHandler.postDelayed(closeRetryRunnable, 5 * 1000);
        }
    }

    /**
     * Only true shows the return loading view. False does nothing.
     */
    @Override
    public void showLoading(boolean b) {
        if (b) {
            showLoading("正在还车");
        }
    }

    /**
     * "0" hides the badge. Any other string is shown as given.
     */
    @Override
    public void getMessageCount(String count) {
        if (count.equals("0")) {
            tv_count.setText("");
            tv_count.setVisibility(View.GONE);
        } else {
            tv_count.setText(count);
            tv_count.setVisibility(View.VISIBLE);
        }
    }
}
