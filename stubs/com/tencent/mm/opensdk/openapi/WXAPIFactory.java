// Stand-in for the WeChat open SDK's WXAPIFactory and WeChat itself (billing, no network but the merchant's notify): pay answers errCode -2 (user cancelled) unless a test sets paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    /**
     * Only tests set this; with it a pay request is answered with success (errCode 0).
     */
    public static boolean paid;

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private boolean registered;
            private IWXAPIEventHandler handler;

            @Override
            public boolean registerApp(String id) {
                registered = appId != null && appId.equals(id);
                return registered;
            }

            /**
             * WeChat answers later, on the main thread, to the handler given to handleIntent, as
             * its return to the app's entry activity does; a paid order is first notified to the
             * merchant.
             */
            @Override
            public boolean sendReq(final BaseReq req) {
                if (!registered || !(req instanceof PayReq)) return false;
                final PayResp resp = new PayResp();
                resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                final Handler main = new Handler(Looper.getMainLooper());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (resp.errCode == BaseResp.ErrCode.ERR_OK) notifyMerchant(((PayReq) req).prepayId);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null) handler.onResp(resp);
                            }
                        });
                    }
                }).start();
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                this.handler = handler;
                return false;
            }
        };
    }

    /**
     * WeChat pay's notice to the merchant's notify address (the backend the app is set to by
     * bike.api.url) that the prepay order is paid.
     */
    private static void notifyMerchant(String prepayId) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("bike.api.url") + "payNotify").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("out_trade_no=" + prepayId + "&result_code=SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
