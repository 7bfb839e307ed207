/*
 * Callback contract for message requests: a fetched page, completion of mark-all-read, and a
 * message count returned as a string.
 */
package cn.ixlelor.tage.http.model.MsgModel;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.MyMsg;

import java.util.ArrayList;

public interface IMyMsgDelegate extends BaseDelegate {
    void getMyMsgSuccess(ArrayList<MyMsg> myMsgs);
    void readAllMessageSuccess();
    void getMessageCount(String messageCount);
}
