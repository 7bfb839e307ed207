// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo): creates requests and runs them on one shared okhttp3 client.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;
    private static Application context;

    /**
     * OkHttp's default client, with 10-second timeouts, whereas OkGo 2.x builds its own client
     * with 60-second ones.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private int cancelCount;

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    /** 在 Application 中调用，保存全局 Context */
    public static void init(Application app) {
        context = app;
    }

    public static Application getContext() {
        return context;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** 取消所有正在进行和排队中的请求，被取消的请求不再回调（已收到应答、回调尚未执行的也一样） */
    public void cancelAll() {
        cancelCount++;
        okHttpClient.dispatcher().cancelAll();
    }

    /** cancelAll 的次数：请求发出后它变了，回调就不再执行 */
    public int getCancelCount() {
        return cancelCount;
    }
}
