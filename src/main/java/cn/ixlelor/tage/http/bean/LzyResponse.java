/*
 * Generic envelope holding a code, a message and a typed data payload in public fields.
 */
package cn.ixlelor.tage.http.bean;

import java.io.Serializable;

/**
 * 描述：服务器返回数据的封装
 */
public class LzyResponse<T> implements Serializable {

    public int code;
    public String message;

    public T data;    //有数据的时候解析data


}
