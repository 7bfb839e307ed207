/*
 * Waits for the unlock of the bike whose number LoginUtils holds, while a two-second progress
 * timer runs. onCreate starts the timer and asks AroundModel for the bike's device data. The
 * answer arrives in getKeyBikeSuccess(DeviceIdAndDistanceVO), which may send a device-info
 * request, and the replies come back as EventBus events. Device-info, abnormal and notify events
 * either close the screen or return to HomeActivity, telling it whether the unlock succeeded. If
 * nothing ends the screen first, the timer's onFinish returns home with a failure, and Bluetooth
 * is requested only when the device info reports it off.
 */
package cn.ixlelor.tage.activity.unlock;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixlelor.netty.protocol.EncoderManager;
import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.eventbus.EventAbnormal;
import cn.ixlelor.tage.eventbus.EventDeviceInfo;
import cn.ixlelor.tage.eventbus.EventNotify;
import cn.ixlelor.tage.http.bean.DeviceIdAndDistanceVO;
import cn.ixlelor.tage.http.model.AroundModel.AroundModel;
import cn.ixlelor.tage.http.model.AroundModel.IKeyModelDelegate;
import cn.ixlelor.tage.protobuf.xcd;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @ClassName: WaitUnlockActivity
 * @Description: 等待开锁页面
 */
public class WaitUnlockActivity extends BaseActivity implements IKeyModelDelegate {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_process)
    TextView txt_process;

    private BluetoothAdapter mBluetoothAdapter;
    private CountDownTimer countDownTimer;
    private AroundModel aroundModel;
    /**
     * Set once the device-info request has been sent; it decides whether the timeout toast appears
     * when the timer ends.
     */
    boolean infoRequested=false;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_wait_unlock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        EventBus.getDefault().register(this);
        // getAdapter gives null when the device has no Bluetooth adapter, and both later uses
        // check for that.
        mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        aroundModel = new AroundModel();
        // This activity is passed as the callback target for the lookup of the stored bike id.
        aroundModel.getDeviceIdAndDistance(this, LoginUtils.getBikeId());
    }


    private void initCountDown() {
        // Two seconds in one-second ticks. progress climbs to at most 2, and onFinish forces 2,
        // which shows 100%.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // progress is never reset, so the timer must only run once per activity.
                progress++;
                progressBar.setProgress(progress);
                setRemindStr(progress);
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(2);
                setRemindStr(2);
                countDownTimer.cancel();
                if (infoRequested){
                    ToastUtils.showToast(R.string.unlock_count_down);
                }
                // The user is sent home with unLock false whether or not a request went out.
                returnToHome(false);
            }
        };
    }

    private void initConfig() {
        progressBar.setMax(2);
        initCountDown();
        // initCountDown must run first, because startCountDownTimer calls start on the field
        // without a null check.
        startCountDownTimer();
    }

    private int progress = 0;

    private void setRemindStr(int progress) {
        String progressStr = getResources().getString(R.string.unlock_process_precent);
        // For example, progress 1 shows the prefix followed by "50%", and progress 2 shows "100%".
        txt_process.setText(progressStr + progress * 50 + "%");
    }

    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cancelling first means a second call restarts the count instead of running two timers on
        // the same field.
        countDownTimer.start();
    }

    @Override
    public void unlockNotify(xcd.UnlockedNotifyReq notifyReq) {
        // Closes the screen without going home or touching the timer; onDestroy then cancels the
        // timer.
        finish();
    }

    /**
     * @return void
     * @Title: returnToHome
     * @Description: 回到主页
     */
    private void returnToHome(boolean unLock) {
        // The unLock extra tells HomeActivity whether the unlock succeeded, and finish keeps this
        // screen out of the back stack.
        Intent intent = new Intent(WaitUnlockActivity.this, HomeActivity.class);
        intent.putExtra("unLock",unLock);
        startActivity(intent);
        finish();
    }

    /**
     * @param eventAbnormal
     * @return void
     * @Title: onEventMainThread
     * @Description: 收到异常时回到主页
     */
    @Subscribe
    public void onEventMainThread(EventAbnormal eventAbnormal) {
        int abnormalCode = eventAbnormal.getAbnormalRequest().getAbnormalCode();

        // Code 1 reuses the timeout text and code 2 reports a problem bike; any code, known or
        // not, ends on the home screen.
        switch (abnormalCode) {
            case 1:
                ToastUtils.showToast(R.string.unlock_count_down);
                break;
            case 2:
                ToastUtils.showToast(getResources().getString(R.string.home_problem_bike));
                break;
            default:

                break;
        }
        returnToHome(false);
    }

    @Subscribe
    public void onEventMainThread(EventNotify eventNotify) {
        int notifyType = eventNotify.notifyType;
        // Only OTHER_RIDING and UNLOCK_SUCCESS act here; any other type falls through and leaves
        // the timer running.
        switch (notifyType) {
            case EventNotify.OTHER_RIDING:
                returnToHome(false);
                break;
            //接收到开锁成功
            case EventNotify.UNLOCK_SUCCESS:
                returnToHome(true);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the toasts and finish calls here run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventDeviceInfo eventDeviceInfo) {
        xcd.GetDeviceInfoRep deviceInfoRep = eventDeviceInfo.getDeviceInfoRep();
        Log.w("tage12345","infoRep.getUnlockable():"+deviceInfoRep.getUnlockable());
        // Values 1 and 8, 4, 5, 6 and 7 each show a message and finish without starting
        // HomeActivity. Value 2 asks to turn on Bluetooth if it is off and keeps waiting, and any
        // other value changes nothing.
        switch (deviceInfoRep.getUnlockable()) {
            case 8:
            case 1:
                ToastUtils.showToast(R.string.home_problem_bike);
                finish();
                break;
            case 4:
                ToastUtils.showToast(R.string.home_other_is_using);
                finish();
                break;
            case 6:
                ToastUtils.showToast(R.string.order_lock);
                finish();
                break;
            case 7:
                ToastUtils.showToast(R.string.home_bike_not_belong);
                finish();
                break;
            //未开蓝牙
            case 2:
                if(mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()){
                    openBLE();
                }
                break;
            case 5:
                ToastUtils.showToast(R.string.home_unlock_timeout);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable request (RQ_ENABLE_BT, from openBLE) posts notify type 10.
        if (resultCode == Activity.RESULT_OK && requestCode == CommonCodeConst.RQ_ENABLE_BT) {
            EventBus.getDefault().post(new EventNotify(EventNotify.OPENED_BLE_SUCCESS));
        }
    }

    /**
     * @return void
     * @Title: openBLE
     * @Description: 打开蓝牙
     */
    private void openBLE() {
        // A null adapter means the device has no Bluetooth, so there is nothing to enable.
        if (mBluetoothAdapter == null) {
            ToastUtils.showToast(R.string.not_support_ble);
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer returns through onActivityResult under RQ_ENABLE_BT.
            startActivityForResult(enableBtIntent, CommonCodeConst.RQ_ENABLE_BT);
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling here stops onFinish from opening HomeActivity after the screen has already
        // closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer=null;
        }
        super.onDestroy();
    }

    @Override
    public void getKeyBikeSuccess(String devId) {
        // Stores the id only; the device-info request is sent from the other overload.
        LoginUtils.setDevId(devId);
    }

    @Override
    public void getKeyBLESuccess(String key) {

    }

    @Override
    public void getKeyProblemBikeSuccess(String bikeId) {
    }

    @Override
    public void getKeyBikeSuccess(DeviceIdAndDistanceVO deviceIdAndDistanceVO) {
        // The checks run in order and the first match returns: lock status "1", then "2", then
        // voltage under 44. For example, lock status "0" with voltage 43 shows the low-battery
        // message and sends nothing, so the timer later ends the screen.
        if(deviceIdAndDistanceVO.getLockStatus().equals("1")){
            ToastUtils.showToast("该车辆已经被用户临时锁车，请选择附近其他车辆。");
            return;
        }
        if(deviceIdAndDistanceVO.getLockStatus().equals("2")){
            ToastUtils.showToast("该车辆已经被其他用户使用，请选择附近其他车辆。");
            return;
        }
        if(deviceIdAndDistanceVO.getVoltage()<44){
            ToastUtils.showToast("该车辆电量过低,工作人员正赶来换取电池,请选择附近车辆。");
            return;
        }
        // Only isOk "0" stores the device id, sends the info request with the unlock time and sets
        // infoRequested.
        if (deviceIdAndDistanceVO.getIsOk().equals("0")) {
            LoginUtils.setDevId(deviceIdAndDistanceVO.getDeviceId());
            EncoderManager.getInstance().sendGetDeviceInfoReq(LoginUtils.getDevId(),deviceIdAndDistanceVO.getUnlockTime());
            infoRequested=true;
        } else {
            ToastUtils.showToast("超出车辆可租借范围");
        }
    }

    /**
     * Back is ignored, so only the timer, the events or the device-info reply can close this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }
}
