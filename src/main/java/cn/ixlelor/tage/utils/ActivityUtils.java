package cn.ixlelor.tage.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Remembers the class of the activity resumed last. I66BikeApp registers it for the whole app.
 */
public class ActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static String topActivity;

    /**
     * True when the foreground activity is the class named, e.g. LoginActivity.class.getName().
     */
    public static boolean isTopActivity(String className) {
        return className.equals(topActivity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
