/*
 * Runs one payment per launch. The signed order from the intent goes to PayTask.payV2 on a new
 * thread, and the outcome is posted back to the UI thread, which sets the result and closes. A
 * caller reads RESULT_OK or RESULT_CANCELED in onActivityResult.
 */
package cn.ixlelor.tage.activity.alipay;

import android.os.Bundle;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.utils.ToastUtils;

/**
 * Pays the server-signed order string ("signedstr") with Alipay, then finishes with RESULT_OK
 * only when Alipay reports it paid (resultStatus 9000).
 */
public class PayDemoActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String orderInfo = getIntent().getStringExtra("signedstr");
        // 支付宝支付不能在主线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, then gives a map whose resultStatus
                // entry is read below.
                final Map<String, String> result = new PayTask(PayDemoActivity.this).payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Comparing from the literal side sends a missing resultStatus down the
                        // failure path instead of throwing.
                        if ("9000".equals(result.get("resultStatus"))) {
                            setResult(RESULT_OK);
                        } else {
                            ToastUtils.showToast(R.string.pay_failure);
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }
}
