/*
 * Calls ApacheHttpClient against the test/getInfoById path under the configured base URL, once as
 * a bare GET and once as a POST with a single id pair. Both methods write into the shared response
 * field, so each call overwrites the previous result, and a request that fails leaves null there.
 */
package cn.ixlelor.tage.http;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApacheHttpClientTest {
    private static final String TAG = "ApacheHttpClientTest";
    String urlStr = HttpURL.staticUrl + "test/getInfoById";
    String response = "";

    public String HttpGet() {
        String urlString = urlStr;
        ApacheHttpClient mHTTP = new ApacheHttpClient();
        try {
            response = mHTTP.httpGet(urlString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, String.valueOf(response));

        return response;
    }

    public String HttpPost(String id) {
        String urlString = urlStr;
        ApacheHttpClient mHTTP = new ApacheHttpClient();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // For id "7" the form body sent is "id=7".
        nvps.add(new BasicNameValuePair("id", id));
        try {
            response = mHTTP.httpPost(urlString, nvps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
