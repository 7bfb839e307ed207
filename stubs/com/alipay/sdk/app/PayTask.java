// Stand-in for the Alipay SDK's PayTask (billing, no network but the merchant's notify): answers "6001" (user cancelled) unless a test sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    /**
     * Only tests set this; with it the order is reported paid ("9000").
     */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the SDK does, so call it off the main thread. A paid order is first notified to
     * the order's notify_url, as Alipay tells the merchant.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) notifyMerchant(orderInfo);
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }

    private static void notifyMerchant(String orderInfo) {
        Matcher url = Pattern.compile("notify_url=([^&]*)").matcher(orderInfo);
        Matcher order = Pattern.compile("\"out_trade_no\":\"([^\"]*)\"").matcher(orderInfo);
        if (!url.find() || !order.find()) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url.group(1)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("out_trade_no=" + order.group(1) + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
