/*
 * Holds at most one partial wake lock for the whole app through a static field shared by both
 * methods, keeping the CPU running while the screen is off. acquireWakeLock creates and acquires
 * the lock only when none exists, so repeated calls do nothing. releaseWakeLock releases it only
 * if it is held, then clears the field so the next acquire creates a new lock.
 */
package cn.ixlelor.tage.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import cn.ixlelor.tage.I66BikeApp;

public class PowerWakeLockUtils {
    private static final String TAG = "PowerWakeLockUtils";
    private static PowerManager.WakeLock wakeLock;

    private PowerWakeLockUtils()
    {
    }

    @SuppressLint("InvalidWakeLockTag")
    public static void acquireWakeLock()
    {
        if (null == wakeLock)
        {
            PowerManager pm = (PowerManager) I66BikeApp.getInstance().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, I66BikeApp.getInstance().getClass().getCanonicalName());
            if (null != wakeLock)
            {
                Log.i(TAG, "call acquireWakeLock");
                wakeLock.acquire();
            }
        }
    }

    // 释放设备电源锁
    public static void releaseWakeLock()
    {
        if (null != wakeLock && wakeLock.isHeld())
        {
            Log.i(TAG, "call releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }

    }
}
