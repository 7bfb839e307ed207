/*
 * Three-callback contract for one okgo HTTP request: onBefore takes the outgoing request, onAfter
 * takes a result or exception, and onError takes the failed call and response.
 */
package cn.ixlelor.tage.http.base;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public interface BaseDelegate {


    /**
     * start request
     */
    void onBefore(BaseRequest request);

    /**
     * end request
     */
    <T> void onAfter(T t, Exception e);


    /**
     * Error exception callback
     */
    void onError(Call call, Response response, Exception e);
}
