/*
 * Issues message requests with OkGo and hands parsed results to an IMyMsgDelegate, which each call
 * also passes into JsonCallback. getMyMsg keeps paging state in start, adds every loaded page to
 * myMsgs and updates hasNext from each response. A call with false must come first so that the
 * first page at offset 0 is loaded. The other calls keep no state and only forward the server
 * data.
 */
package cn.ixlelor.tage.http.model.MsgModel;

import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.bean.MyMsg;
import cn.ixlelor.tage.http.callback.JsonCallback;
import cn.ixlelor.tage.utils.LoginUtils;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class MsgModel {
    /**
     * Zero-based page index of the last getMyMsg request; the offset sent is start*size.
     */
    private int start = 0;
    /**
     * Page size shared by every instance because it is static and not final; changing it alters
     * both the requested size and the hasNext test.
     */
    public static int size = 10;

    public boolean hasNext;
    public ArrayList<MyMsg> myMsgs= new ArrayList<>();
    /**
     * Example: false empties myMsgs and resets start to 0, giving offset 0. True pre-increments
     * start, so start 2 becomes 3 and the request asks for offset 30 with size 10.
     */
    public void getMyMsg(boolean defaultRefresh, IMyMsgDelegate delegate) {
        if (!defaultRefresh)
            myMsgs.clear();
        int nextStart = 0;
        if (defaultRefresh)
            nextStart=++start;
        start=nextStart;
        OkGo.<LzyResponse<ArrayList<MyMsg>>>post(HttpURL.SYSTEM_MSG)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("size",size)
                .params("start",start*size)
                .execute(new JsonCallback<LzyResponse<ArrayList<MyMsg>>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<MyMsg>> mArrayListLzyResponse, Call call, Response response) {
                        // A full page of 10 or more items means more may exist; a shorter page
                        // ends paging.
                        hasNext = mArrayListLzyResponse.data.size()>=size;
                        // Appends to the accumulated list, while the delegate receives only this
                        // page.
                        myMsgs.addAll(mArrayListLzyResponse.data);
                        delegate.getMyMsgSuccess(mArrayListLzyResponse.data);
                    }
                });
    }

    /**
     * Sends only the message id, with no session key.
     */
    public void readMessage(IMyMsgDelegate delegate,String messageId){
        OkGo.<LzyResponse<ArrayList<MyMsg>>>post(HttpURL.READMESSAGE)
                .tag(this)
                .params("messageId",messageId)
                .execute(new JsonCallback<LzyResponse<ArrayList<MyMsg>>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<MyMsg>> mArrayListLzyResponse, Call call, Response response) {

                    }
                });
    }

    /**
     * Identifies the user by UIN rather than session key, and reports success without reading the
     * response data.
     */
    public void readAllMessage(IMyMsgDelegate delegate){
        OkGo.<LzyResponse<String>>post(HttpURL.READALLMESSAGE)
                .tag(this)
                .params("userId",LoginUtils.getUIN())
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> mArrayListLzyResponse, Call call, Response response) {
                        delegate.readAllMessageSuccess();
                    }
                });
    }
    /**
     * Uses GET, unlike the other calls here, and passes the data string straight to the delegate.
     */
    public void messageCount(IMyMsgDelegate delegate){
        OkGo.<LzyResponse<String>>get(HttpURL.MESSAGECOUNT)
                .tag(this)
                .params("userId",LoginUtils.getUIN())
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> mArrayListLzyResponse, Call call, Response response) {
                        delegate.getMessageCount(mArrayListLzyResponse.data);
                    }
                });
    }
}
