// Stand-in for OkGo 2.x (com.lzy.okgo.request.BaseRequest): url, tag and string params, and execute() over okhttp3.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    /** 不带参数的请求地址 */
    public String getBaseUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** 值为 null 的参数不发送 */
    public R params(String key, String value) {
        if (value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    /** 由子类生成 GET / POST 请求 */
    protected abstract Request generateRequest(Request.Builder builder);

    /**
     * 异步执行：onBefore → (子线程) convertSuccess → (主线程) onSuccess / onError → onAfter
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final int cancelCount = OkGo.getInstance().getCancelCount();
        Request request = generateRequest(new Request.Builder().tag(tag));
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                sendError(mainHandler, cancelCount, callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                // Every non-2xx status fails here, whereas OkGo 2.x fails only 404 and 5xx and
                // hands other codes to convertSuccess.
                if (!response.isSuccessful()) {
                    response.close();
                    sendError(mainHandler, cancelCount, callback, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    sendSuccess(mainHandler, cancelCount, callback, call, response, callback.convertSuccess(response));
                } catch (Exception e) {
                    sendError(mainHandler, cancelCount, callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void sendSuccess(Handler handler, final int cancelCount, final AbsCallback<T> callback, final Call call, final Response response, final T t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled() || cancelCount != OkGo.getInstance().getCancelCount()) return;
                callback.onSuccess(t, call, response);
                callback.onAfter(t, null);
            }
        });
    }

    private static <T> void sendError(Handler handler, final int cancelCount, final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled() || cancelCount != OkGo.getInstance().getCancelCount()) return;
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
