/*
 * Turns the flash torch on or off through a camera held in a static field, so every caller shares
 * the one open camera.
 */
package cn.ixlelor.tage.utils;

import android.content.Context;
import android.hardware.Camera;

/**
 * 手电筒。The camera stays open while the torch is on and is released when it is switched off.
 */
public class CameraLightUtil {
    private static Camera camera;

    public static void lightSwitch(Context context, boolean isOn) {
        if (isOn) {
            // Switching on twice reuses the camera that is already open.
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
        } else if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
            camera.release();
            // Set to null so that the next switch-on opens a fresh camera.
            camera = null;
        }
    }
}
