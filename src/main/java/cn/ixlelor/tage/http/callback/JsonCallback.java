/*
 * Connects an OkGo request callback to a BaseDelegate and turns each JSON reply into the success
 * value. The lifecycle hooks onBefore, onAfter and onError first run the OkGo base behaviour and
 * then forward to the delegate given at construction. convertSuccess reads the wrapper type from
 * the subclass's generic argument and parses the body with Gson through Convert. A reply whose
 * code is not 0 is thrown as an IllegalStateException whose message is "code&message".
 */
package cn.ixlelor.tage.http.callback;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.bean.SimpleResponse;
import cn.ixlelor.tage.http.utils.Convert;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private BaseDelegate delegate;

    public JsonCallback(BaseDelegate delegate) {
        super();
        this.delegate = delegate;
    }


    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        delegate.onBefore(request);
    }

    /**
     * 解析网络返回的 response 对象,生成 onSuccess 回调中需要的数据对象
     */
    @Override
    public T convertSuccess(Response response) throws Exception {
        // Reads T from the direct subclass's declared superclass, so callers must write an
        // anonymous subclass with a concrete argument; for
        // JsonCallback<LzyResponse<ArrayList<Bill>>>, rawType is LzyResponse and typeArgument is
        // ArrayList<Bill>.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        ParameterizedType realType = (ParameterizedType) type;
        Type rawType = realType.getRawType();  //得到当前的Response类型
        Type typeArgument = realType.getActualTypeArguments()[0]; //得到当前传入的实体类

        JsonReader jsonReader = new JsonReader(response.body().charStream());
        // A Void payload carries no data field, so the body is parsed as SimpleResponse and
        // converted with toLzyResponse.
        if (typeArgument == Void.class) {
            //无数据时按 SimpleResponse 解析，再转换为 LzyResponse
            SimpleResponse baseResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
            response.close();
            // For example, code 3 with message "x" is thrown as "3&x", which keeps the code and
            // message apart for whoever splits the error text.
            if (baseResponse.code != 0) {
                throw new IllegalStateException(baseResponse.code + "&" + baseResponse.message);
            }
            return (T) baseResponse.toLzyResponse();
        } else if (rawType == LzyResponse.class) {
            // Parsing with the full generic type gives data its real element type instead of
            // Gson's default maps.
            LzyResponse<T> baseResponse = Convert.fromJson(jsonReader, type);
            response.close();
            int code = baseResponse.code;
            if (code != 0) {
                //对于返回code非0的请求，我们统一按照异常错误处理
                throw new IllegalStateException(code + "&" + baseResponse.message);
            } else {
                return (T) baseResponse;
            }
        } else {
            // Any wrapper other than LzyResponse is rejected, and the response is closed before
            // the throw.
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        delegate.onAfter(t, e);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        delegate.onError(call, response, e);
    }
}
