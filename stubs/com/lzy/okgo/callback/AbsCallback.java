// Stand-in for OkGo 2.x (com.lzy.okgo.callback.AbsCallback): the request callback the project's JsonCallback extends.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** 请求开始前，在调用 execute 的线程 */
    public void onBefore(BaseRequest request) {
    }

    /** 在子线程中把响应转换成 T，抛出的异常交给 onError */
    public abstract T convertSuccess(Response response) throws Exception;

    /** 主线程 */
    public abstract void onSuccess(T t, Call call, Response response);

    /** 主线程；网络失败、非 2xx 响应或 convertSuccess 抛出异常 */
    public void onError(Call call, Response response, Exception e) {
    }

    /** 主线程，onSuccess 或 onError 之后 */
    public void onAfter(T t, Exception e) {
    }
}
