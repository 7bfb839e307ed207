// Stand-in for the WeChat open SDK's WXAPIFactory and WeChat itself (billing, no network): pay answers errCode -2 (user cancelled) unless a test sets paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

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
             * its return to the app's entry activity does.
             */
            @Override
            public boolean sendReq(BaseReq req) {
                if (!registered || !(req instanceof PayReq)) return false;
                final PayResp resp = new PayResp();
                resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) handler.onResp(resp);
                    }
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                this.handler = handler;
                return false;
            }
        };
    }
}
