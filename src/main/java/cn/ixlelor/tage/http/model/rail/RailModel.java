/*
 * Issues the app's geofence, forbidden-zone, dealer, usage-count and IP-to-city HTTP requests, and
 * hands each result to a delegate callback. Most methods build an OkGo request tagged with this
 * instance and add the session key or user id from LoginUtils. A JsonCallback built with the
 * delegate then unwraps an LzyResponse before the matching delegate method is called.
 * queryGeofence, queryCity and getNetIp instead open an HttpURLConnection on a new thread, read
 * the whole body as text and parse it with Gson, so their delegate calls happen off the main
 * thread. getNetIp chains into queryCity once it has extracted an address, and both retry by
 * recursing with an attempt counter.
 */
package cn.ixlelor.tage.http.model.rail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.AgentInfoVO;
import cn.ixlelor.tage.http.bean.AroundVorbidVO;
import cn.ixlelor.tage.http.bean.DiLiWeiLan;
import cn.ixlelor.tage.http.bean.IpCityVO;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.callback.JsonCallback;
import cn.ixlelor.tage.http.model.IPCityModel.IpCityDelegate;
import cn.ixlelor.tage.utils.LoginUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class RailModel {

    /**
     * 获取地理围栏
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public void getRailBike(Context context, final RailModelDelegate delegate, LatLng latLng, String time, final boolean what) {
        // The IMEI stays empty when reading it throws, for example a SecurityException without the
        // phone-state permission, so the request is still sent with an empty imei.
        String imei = "";
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 时间戳去掉末尾三位
        GetRequest aroundRail = OkGo.get(HttpURL.GEOFENCEBYUSERPOSITION)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("latitude", latLng.latitude + "")
                .params("longitude", latLng.longitude + "")
                .params("imei", imei)
                .params("timestamp", time.substring(0, time.length() - 3));
        // The timestamp sent here has been cut from, say, "1234567890123" to "1234567890"; a time
        // shorter than three characters would already have thrown StringIndexOutOfBoundsException
        // while the request was being built, so no call is made.
        aroundRail.execute(new JsonCallback<LzyResponse<DiLiWeiLan>>(delegate) {
            @Override
            public void onSuccess(LzyResponse<DiLiWeiLan> response, Call call, Response rawResponse) {
                // what is not read here, only echoed back to the delegate together with the
                // unwrapped payload.
                delegate.getAroundRailSuccess(response.data,what);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 获取禁停区等主要信息
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public void getAllMainInfo(Context context, final RailModelDelegate delegate, LatLng latLng, String time, final boolean what) {
        try {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the session key is sent; context, latLng and time do not go into this request.
        PostRequest mainInfoRequest = OkGo.post(HttpURL.GETALLMAININFO)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey());
        mainInfoRequest.execute(new JsonCallback<LzyResponse<AroundVorbidVO>>(delegate) {
            @Override
            public void onSuccess(LzyResponse<AroundVorbidVO> response, Call call, Response rawResponse) {
                // The delegate method is the same one queryGeofence uses, so both paths deliver an
                // AroundVorbidVO; here JsonCallback has already unwrapped the LzyResponse.
                delegate.getAroundForbid(response.data,what);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 经销商查询
     */

    public void getAgentInfo(final RailAgentInfoDelegate delegate) {

        // The dealer lookup is keyed only by the logged-in user's id from LoginUtils.getUIN.
        GetRequest agentInfoRequest = OkGo.get(HttpURL.GETAGENTINFO)
                .tag(this)
                .params("userId", LoginUtils.getUIN());
        agentInfoRequest.execute(new JsonCallback<LzyResponse<AgentInfoVO>>(delegate) {
            @Override
            public void onSuccess(LzyResponse<AgentInfoVO> response, Call call, Response rawResponse) {
                delegate.getAgentInfo(response.data);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 查询地理围栏
     */
    public void queryGeofence(Context context,final RailModelDelegate delegate, final boolean what) {

        // Runs on a plain thread rather than through OkGo, so getAroundForbid is invoked on this
        // background thread and any UI work in the delegate has to be posted to the main thread.
        new Thread() {
            @Override
            public void run() {
                String baseUrl = HttpURL.QUERYGEOFENCE;
                String url = baseUrl + "?sessionKey=" + LoginUtils.getSessionKey();
                // Logs baseUrl rather than url, so the session key does not appear in the log.
                Log.w("tage1", "okgo：" + baseUrl);
                HttpURLConnection conn = null;
                String res = "";
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    //获得结果码
                    int responseCode = conn.getResponseCode();
                    // Any status other than 200 ends the thread with no delegate call and no
                    // retry, unlike queryCity.
                    if (responseCode == 200) {
                        InputStream inputStream = conn.getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader in = new BufferedReader(inputStreamReader);
                        String inputLine = null;
                        // Each line is rejoined with a trailing newline; this reader decodes with
                        // the platform default charset.
                        while (((inputLine = in.readLine()) != null)) {
                            res = res + inputLine + "\n";
                        }
                        Log.w("tage1", "get方法取回内容：" + res);
                        // The body is parsed straight into AroundVorbidVO, not into an LzyResponse
                        // as in getAllMainInfo, so this endpoint's JSON must carry the VO's fields
                        // at top level.
                        AroundVorbidVO vo = new Gson().fromJson(res, AroundVorbidVO.class);
                        delegate.getAroundForbid(vo,what);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success or an IOException; a Gson parse error is not caught here
                    // and ends the thread, but this still disconnects.
                    if (conn != null) conn.disconnect();
                }
            }
        }.start();

    }

    /**
     * 根据IP查询城市
     */
    public void queryCity(final IpCityDelegate delegate, final String ip) {
        queryCity(delegate, ip, 0);
    }

    // 失败时最多重试３次
    private void queryCity(final IpCityDelegate delegate, final String ip, final int attempt) {
        new Thread() {
            @Override
            public void run() {
                String query = HttpURL.QUERYGCITY + "?ip=" + ip;
                String url = query + "&key=" + "YOUR_AMAP_KEY";
                // Logs query, which leaves out the key parameter.
                Log.w("tage1", "okgo：" + query);
                HttpURLConnection conn = null;
                String res = "";
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    //获得结果码
                    int responseCode = conn.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = conn.getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader in = new BufferedReader(inputStreamReader);
                        String inputLine ;
                        while (((inputLine = in.readLine()) != null)) {
                            res = res + inputLine + "\n";
                        }
                        Log.w("tage1", "get方法取回内容：" + res);
                        IpCityVO vo = new Gson().fromJson(res, IpCityVO.class);
                        // getIpCity is called on this background thread.
                        delegate.getIpCity(vo);
                    }else{
                        // Attempts 0, 1 and 2 retry and attempt 3 stops, so a failing status leads
                        // to at most four requests, each from a new thread; after the last one the
                        // delegate is not called.
                        if (attempt < 3) {
                            queryCity(delegate, ip, attempt + 1);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }.start();

    }

    /**
     * 获取ＩＰ地址
     */
    public String getNetIp(final IpCityDelegate delegate){
        return getNetIp(delegate, 0);
    }

    // 失败时最多重试３次；请求在后台线程执行，返回值为调用时的初始值
    private String getNetIp(final IpCityDelegate delegate, final int attempt){
        // A one-element array lets the worker thread store the address, since captured locals must
        // be effectively final.
        final String[] ip = {""};
        new Thread(new Runnable(){
            public void run(){
                URL infoUrl = null;
                InputStream inStream = null;
                HttpURLConnection httpConnection = null;
                try {
                    infoUrl = new URL(HttpURL.IP_SERVICE);
                    URLConnection connection = infoUrl.openConnection();
                    httpConnection = (HttpURLConnection)connection;
                    int responseCode = httpConnection.getResponseCode();
                    if(responseCode == HttpURLConnection.HTTP_OK){
                        inStream = httpConnection.getInputStream();
                        // Unlike the other readers here, this one decodes the body explicitly as
                        // UTF-8.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                        StringBuilder content = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null)
                            content.append(line + "\n");
                        Pattern pattern = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
                        Matcher matcher = pattern.matcher(content.toString());
                        if (matcher.find()) {
                            ip[0] = matcher.group();
                            // With an address found, the city lookup is chained from here, so
                            // results reach the caller through getIpCity; if nothing matches,
                            // nothing further happens.
                            queryCity(delegate, ip[0]);
                        }
                    }else {
                        if(attempt <3){
                            // Same limit as queryCity: attempts 0 to 3, at most four requests.
                            getNetIp(delegate, attempt + 1);
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }finally{
                    try {
                        if (inStream != null) inStream.close();
                        httpConnection.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                Log.e("getNetIp", ip[0]);
            }
        }).start();
        return ip[0];
    }

    /**
     * 更新车辆使用次数
     */
    public void updateDeviceUseCount(BaseDelegate delegate){
        GetRequest getRequest = OkGo.get(HttpURL.UPDATEDEVICEUSECOUNT)
                .tag(this)
                .params("bikeId", LoginUtils.getBikeId())
                .params("userId", LoginUtils.getUIN());
        // onSuccess does nothing, so the caller gets no result from the count update; failures are
        // left to JsonCallback's handling with the delegate.
        getRequest.execute(new JsonCallback<LzyResponse<String>>(delegate) {
            @Override
            public void onSuccess(LzyResponse<String> response, okhttp3.Call call, okhttp3.Response rawResponse) {

            }
        });
    }


    /**
     * 上报地理围栏报警
     */
    @SuppressLint("MissingPermission")
    public void geofenceAlarm(Context context, final RailContactModelDelegate delegate, LatLng latLng, String time, int state) {
        try {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
           // No alarm is reported without a current order id: an empty id returns before any
           // request is built.
           if(LoginUtils.getOrderId().length()==0){
            return ;
           }
            // status carries the caller's state unchanged; timestamp drops its last three
            // characters, as elsewhere in this class.
            PostRequest areRailAlarm = OkGo.post(HttpURL.GEOFENCEALARM)
                    .tag(this)
                    .params("phone", LoginUtils.getMobile())
                    .params("latitude", latLng.latitude + "")
                    .params("longitude", latLng.longitude + "")
                    .params("nearestGid", LoginUtils.getNearestGid())
                    .params("deviceId", LoginUtils.getDevId())
                    .params("userOrder", LoginUtils.getOrderId())
                    .params("timestamp", time.substring(0, time.length() - 3))
                    .params("status", state);
            areRailAlarm.execute(new JsonCallback<LzyResponse<String>>(delegate) {
                @Override
                public void onSuccess(LzyResponse<String> response, okhttp3.Call call, okhttp3.Response rawResponse) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断是否在地理围栏
     */
    @SuppressLint("MissingPermission")
    public void isOnGeofence(Context context, final ISRailModelDelegate delegate, LatLng latLng, String time, String pageTag) {
        String imei = "";
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A one-element array so the anonymous callback can flip it; it stays false unless
        // onSuccess runs.
        final boolean[] show = {false};
        GetRequest isOnGeofence = OkGo.get(HttpURL.ISONGEOFENCE)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("latitude", latLng.latitude + "")
                .params("longitude", latLng.longitude + "")
                .params("imei", imei)
                .params("type", pageTag)
                .params("timestamp", time.substring(0, time.length() - 3));
        isOnGeofence.execute(new JsonCallback<LzyResponse<String>>(delegate) {
            @Override
            public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                show[0] = true;
                // Only the success path reports; a failed check sends no isOnGeofence(false, ...)
                // because onError below is empty.
                delegate.isOnGeofence(true, "");
            }
            @Override
            public void onAfter(LzyResponse<String> response, Exception e) {
                super.onAfter(response, e);
                // In OkGo's callback order onAfter follows both success and error, so showLoading
                // receives true after a successful check and false otherwise.
                delegate.showLoading(show[0]);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }



}
