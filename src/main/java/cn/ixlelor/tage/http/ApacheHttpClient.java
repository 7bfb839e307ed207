/*
 * Sends blocking GET and form-encoded POST requests through Apache HttpClient and returns the
 * response body as a string. Each call builds its own client and shuts down its connection manager
 * in finally, so no connection state carries between calls. A 200 status yields the entity text,
 * any other status yields a label followed by the code (404 gives the label plus "404"), and any
 * exception yields null after printing its stack trace. The string-body POST parses its text into
 * pairs and hands them to the list-based POST.
 */
package cn.ixlelor.tage.http;

import java.util.List;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ApacheHttpClient {
    public String httpGet(String url) {

        HttpClient client = new DefaultHttpClient();
        HttpGet mGet = new HttpGet(url);
        try {
            HttpResponse response = client.execute(mGet);
            int responseCode = response.getStatusLine().getStatusCode();
            String responseString = null;
            // Only an exact 200 counts as success; 201 or 204 also take the else branch.
            if (responseCode == 200) {
                responseString = EntityUtils.toString(response.getEntity());
            } else {
                responseString = "返回码：" + responseCode;
            }
            return responseString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the return value is computed, so the body has already been read before
            // the connections close.
            client.getConnectionManager().shutdown();
        }
        // Reached only when the try block threw.
        return null;
    }

    public String httpPost(String url, List<NameValuePair> params) throws Exception {
        // 创建httpClient
        HttpClient client = new DefaultHttpClient();
        HttpPost mPost = new HttpPost(url);
        try {
            // Each pair is URL-encoded as UTF-8 and joined with "&", so pairs id=12 and x="a b"
            // become "id=12&x=a+b".
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            mPost.setEntity(entity);
            HttpResponse response = client.execute(mPost);
            int responseCode = response.getStatusLine().getStatusCode();
            String responseString = null;
            if (responseCode == 200) {
                responseString = EntityUtils.toString(response.getEntity());
            } else {
                responseString = "返回码：" + responseCode;
            }
            return responseString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * body is form-encoded text such as "id=12".
     */
    public String httpPost(String url, String body) {
        try {
            // parse splits on "&" and "=" and decodes UTF-8, so "id=12&x=a%20b" becomes pairs
            // id="12" and x="a b".
            return httpPost(url, URLEncodedUtils.parse(body, Consts.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
