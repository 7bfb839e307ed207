/*
 * Scans QR codes from the camera preview to start an unlock. The camera opens when the preview
 * surface is created and sends each frame to onPreviewFrame. It is released when the surface goes
 * away, on a match, or in onDestroy. A matching text yields the DEVICE_LENGTH characters after
 * LockService.DOMAIN_URL as the bike id, which is stored through LoginUtils before
 * WaitUnlockActivity opens. The buttons toggle the torch, switch to manual entry, or get Bluetooth
 * enabled and then post an OPEN_BLE event.
 */
package cn.ixlelor.tage.activity.unlock;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.CommonCodeConst;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.eventbus.EventNotify;
import cn.ixlelor.tage.service.LockService;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 扫码开锁：从相机预览帧中识别车身二维码，链接为 LockService.DOMAIN_URL + 车辆编号
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @BindView(R.id.txt_light)
    TextView txt_light;
    @BindView(R.id.bt_light)
    View bt_light;
    @BindView(R.id.bt_manual)
    View bt_manual;
    @BindView(R.id.bt_open_ble)
    TextView bt_open_ble;
    @BindString(R.string.flashlight_on)
    String flashlight_on;
    @BindString(R.string.flashlight_off)
    String flashlight_off;

    /**
     * Null when no camera is held. releaseCamera and the light button check it before use.
     */
    private Camera camera;
    /**
     * Frame size is read once when the camera opens. onPreviewFrame assumes every frame has these
     * dimensions.
     */
    private Camera.Size previewSize;
    /**
     * Torch state as last set by the light button; it starts false.
     */
    private boolean isLightOn;
    /**
     * A single reader is reused for every frame.
     */
    private QRCodeReader reader = new QRCodeReader();

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_capture;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((NavigationBar) findViewById(R.id.navigationBar)).setNavigationBarListener(this);
        // 预览在 surface 创建后开始，销毁时释放相机
        ((SurfaceView) findViewById(R.id.surface_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open with no argument opens the first back-facing camera.
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rotates only the on-screen preview by 90 degrees. Frame bytes passed to onPreviewFrame
        // keep the sensor orientation.
        camera.setDisplayOrientation(90);
        previewSize = camera.getParameters().getPreviewSize();
        // Frames arrive only after startPreview, delivered on the thread that opened the camera.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        // Returns at once when nothing is held, so the surface, match and onDestroy paths can each
        // call it in any order.
        if (camera == null) return;
        // The callback is cleared before stopping, so no further frame reaches onPreviewFrame
        // after release.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * 预览帧为 NV21，取其亮度平面识别二维码
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        String text;
        try {
            // Only the first width × height bytes are read, which is the Y plane. At 1280 × 720
            // that is 921600 bytes; the chroma bytes after it are ignored. The whole frame is
            // used, unrotated and uncropped.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                    0, 0, previewSize.width, previewSize.height, false);
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return;//本帧没有识别到二维码
        }
        // For example, with a prefix of length 10 and DEVICE_LENGTH 8, a text of at least 18
        // characters passes, characters 10 to 17 become the bike id, and anything after them is
        // ignored.
        int start = LockService.DOMAIN_URL.length();
        // Texts from other QR codes, or texts too short to hold a full id, are skipped, and
        // scanning continues with the next frame.
        if (!text.startsWith(LockService.DOMAIN_URL) || text.length() < start + LockService.DEVICE_LENGTH) {
            return;
        }
        // The camera is released first so that no later frame can match again and open a second
        // unlock screen.
        releaseCamera();
        LoginUtils.setBikeId(text.substring(start, start + LockService.DEVICE_LENGTH));
        startActivity(new Intent(CaptureActivity.this, WaitUnlockActivity.class));
        finish();
    }

    @OnClick({R.id.bt_light, R.id.bt_manual, R.id.bt_open_ble})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_light:
                if (camera == null) return;
                isLightOn = !isLightOn;
                Camera.Parameters parameters = camera.getParameters();
                // TORCH keeps the flash lit continuously until it is set back to OFF.
                parameters.setFlashMode(isLightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                // The label names the action the next tap will take: off while lit, on while dark.
                txt_light.setText(isLightOn ? flashlight_off : flashlight_on);
                break;
            case R.id.bt_manual:
                startActivity(new Intent(CaptureActivity.this, ManualUnlockActivity.class));
                finish();
                break;
            case R.id.bt_open_ble:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A null default adapter means the device has no Bluetooth.
                if (adapter == null) {
                    ToastUtils.showToast(R.string.not_support_ble);
                } else if (!adapter.isEnabled()) {
                    // The system asks the user to turn Bluetooth on, and the event is posted later
                    // from onActivityResult only if they accept.
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), CommonCodeConst.RQ_ENABLE_BT);
                } else {
                    EventBus.getDefault().post(new EventNotify(EventNotify.OPEN_BLE));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted request with this code posts the event; a refusal does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == CommonCodeConst.RQ_ENABLE_BT) {
            EventBus.getDefault().post(new EventNotify(EventNotify.OPEN_BLE));
        }
    }

    @Override
    protected void onDestroy() {
        // Covers destruction while the camera is still held. If the surface callback already
        // released it, this returns at once.
        releaseCamera();
        super.onDestroy();
    }
}
