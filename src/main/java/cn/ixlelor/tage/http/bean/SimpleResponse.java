/*
 * Response with only a code and a message. toLzyResponse copies both into a new raw LzyResponse
 * whose data stays null.
 */
package cn.ixlelor.tage.http.bean;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    public int code;
    public String message;

    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.code = code;
        lzyResponse.message = message;
        return lzyResponse;
    }
}
