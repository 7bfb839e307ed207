/*
 * Sends GET requests for a verification code and for login, then reads the JSON reply, where an
 * integer "code" of 0 means success. On any other code the reply's "message" text is shown as a
 * toast and false is returned; a successful login also copies the session fields from "data" into
 * LoginUtils. HttpGet and HttpPost are plain helpers that send to the fixed urlStr and log the
 * reply.
 */
package cn.ixlelor.tage.http;

import android.text.TextUtils;
import android.util.Log;

import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnect {
    private static final String TAG = "HttpClientTest";
    String urlStr = "http://www.baidu.com";
    String params = "id=";
    public String HttpGet(String params) {
        // The argument is appended raw after "?", so the caller must pre-encode it; "id=5" gives
        // urlStr + "?id=5".
        String urlString = urlStr + "?" + params;
        ApacheHttpClient mHTTP = new ApacheHttpClient();
        String response = mHTTP.httpGet(urlString);
        Log.i(TAG, String.valueOf(response));

        return response;
    }

    public String HttpPost(String id) {
        String urlString = urlStr;
        ApacheHttpClient mHTTP = new ApacheHttpClient();
        // The params field supplies the "id=" prefix, so id "12" becomes body "id=12", which
        // ApacheHttpClient parses back into one pair.
        String response = mHTTP.httpPost(urlString, params + id);
        Log.i(TAG, String.valueOf(response));
        return response;
    }

    public boolean getCode(String phone){
        ApacheHttpClient mHTTP = new ApacheHttpClient();
        // The phone value is appended without URL-encoding.
        String url = HttpURL.MOBILE_CODE + "?phone=" + phone;
        String response = mHTTP.httpGet(url);
        // Null appears only when the request threw; a non-200 status returns label text, which
        // then fails JSON parsing and ends in false without a toast.
        if (TextUtils.isEmpty(response)) {
            ToastUtils.showToast("返回数据为null");
            return false;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            // optInt gives 0 when "code" is absent or not numeric, so such a reply also takes the
            // success branch.
            int code = jsonObject.optInt("code");
            if (code == 0) {
                return true;
            } else {
                ToastUtils.showToast(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;

    }

    public boolean login(String phone,String code){
        ApacheHttpClient mHTTP = new ApacheHttpClient();
        String url = HttpURL.LOGIN + "?phone=" + phone + "&code=" + code;
        String response = mHTTP.httpGet(url);
        if (TextUtils.isEmpty(response)) {
            ToastUtils.showToast("返回数据为null");
            return false;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            int resCode = jsonObject.optInt("code");
            if (resCode == 0) {
               JSONObject jo_data =  jsonObject.optJSONObject("data");
                // Success is still reported when "data" is missing; LoginUtils then keeps its
                // earlier values.
                if(jo_data != null){
                    LoginUtils.setSessionKey(jo_data.optString("sessionKey"));
                    // The uin is read as an int while the port stays a string; a missing uin is
                    // stored as 0.
                    LoginUtils.setUIN(jo_data.optInt("uin"));
                    LoginUtils.setIP(jo_data.optString("portIp"));
                    LoginUtils.setPort(jo_data.optString("port"));
                    LoginUtils.setMobile(jo_data.optString("mobile"));
                }
                return true;
            } else {
                ToastUtils.showToast(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;

    }
}
