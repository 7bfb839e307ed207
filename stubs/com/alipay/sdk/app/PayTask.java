// Stand-in for the Alipay SDK's PayTask (billing, no network): answers "6001" (user cancelled) unless a test sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * Only tests set this; with it the order is reported paid ("9000").
     */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the SDK does, so call it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
