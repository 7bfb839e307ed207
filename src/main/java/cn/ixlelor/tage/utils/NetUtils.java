/*
 * Reports whether a network is connected and, if so, whether it is Wi-Fi or something else, always
 * through the application's context.
 */
package cn.ixlelor.tage.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.ixlelor.tage.I66BikeApp;

/**
 * State of the active network, read through the application's ConnectivityManager.
 */
public class NetUtils {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * NONE, WIFI or MOBILE; sent as PingRequest.net.
     */
    public static int getAPNType() {
        NetworkInfo info = getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Every connected type other than Wi-Fi, cellular or not, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo() {
        // Uses the application context, so callers need not pass a Context.
        ConnectivityManager manager = (ConnectivityManager) I66BikeApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
