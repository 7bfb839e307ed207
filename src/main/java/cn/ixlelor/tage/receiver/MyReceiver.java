/*
 * Handles JPush broadcasts by comparing the intent action against the push library's action
 * strings. Most actions are only logged. A notification being opened goes on to
 * processCustomMessage, which reads the JSON in the EXTRA bundle value, maps it with Gson onto
 * JPushMsgVO and starts the activity chosen by its type. Every branch runs inside one try block,
 * so any exception from parsing, a missing bundle or a null type ends that broadcast with a debug
 * log instead of escaping onReceive. printBundle builds the log text and reads each known key with
 * the getter for its type.
 */
package cn.ixlelor.tage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.activity.WebActivity;
import cn.ixlelor.tage.activity.profile.FreeWebActivity;
import cn.ixlelor.tage.activity.profile.MyMsgActivity;
import cn.ixlelor.tage.activity.wallet.RechargeActivity;
import cn.ixlelor.tage.http.bean.JPushMsgVO;

import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every action before the dispatch, so each broadcast's full
            // extras are logged first.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.w(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification id is an int extra and is read with getInt, which matches how
                // printBundle treats this key.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // Of all the actions, only this one leads to navigation.
                processCustomMessage(context, bundle); //打开自定义的Activity
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Also catches Gson parse errors and a missing type thrown from processCustomMessage,
            // since only JSONException is caught there.
            Log.d(TAG, "Exception: " + e.toString());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The known keys are read with getInt or getBoolean because getString returns null for a
        // value of another type. Every other key is assumed to hold a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds nothing to the log and skips to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                    // Each JSON field becomes its own line. For example, an EXTRA of {"type":"1"}
                    // adds "key:cn.jpush.android.EXTRA, value: [type - 1]".
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed EXTRA is logged and skipped, and the loop goes on with the
                    // remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 根据推送附加数据中的类型打开对应页面
    private void processCustomMessage(Context context, Bundle bundle) {
        // The message text is read but its value is not used.
        bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.e(TAG, "extras JSON error:" + extras);
        // A missing or empty EXTRA opens nothing.
        if (extras == null || extras.length() == 0) {
            return;
        }
        try {
            // The JSONObject parse comes first so that text that is not a JSON object throws
            // JSONException and returns through the catch below. The length check then drops "{}"
            // before Gson runs.
            JSONObject obj = new JSONObject(extras);
            if (obj.length() <= 0) {
                return;
            }
            Gson gson = new Gson();
            JPushMsgVO jPushMsgVO = gson.fromJson(extras, JPushMsgVO.class);
            Log.w(TAG, "type:" + jPushMsgVO.getType());
            Intent intent = null;
            // Only the strings "1" to "5" pick an activity. Any other type leaves intent null, so
            // the block after the switch is skipped and nothing opens.
            switch (jPushMsgVO.getType()) {
                case "1"://充值
                    intent = new Intent(context, RechargeActivity.class);
                    break;
                case "2"://消息列表
                    intent = new Intent(context, MyMsgActivity.class);
                    break;
                case "3"://自由网页跳转
                    intent = new Intent(context, FreeWebActivity.class);
                    // Only type 3 passes data on: the pushed url goes in the "url" extra. The
                    // other types start their activity with no extras.
                    String url = jPushMsgVO.getUrl();
                    intent.putExtra("url", url);
                    break;
                case "4"://h5页面:
                    intent = new Intent(context, WebActivity.class);
                    break;
                case "5":
                    intent = new Intent(context, HomeActivity.class);
                    break;
            }
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // NEW_TASK is needed because the context here is the receiver's, not an Activity.
                // REORDER_TO_FRONT brings forward an instance of the activity already in the task
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Log.w(TAG, "type:" + jPushMsgVO.getType());
            }
        } catch (JSONException e) {
            // Only JSONException from the parse above is caught here.
            Log.w(TAG, "type:" + e.toString());
        }
    }


}
