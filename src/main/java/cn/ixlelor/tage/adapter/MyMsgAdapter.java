/*
 * Shows the user's messages in a BaseLoadAdapter list, drawing each row in read or unread colors.
 * Tapping a row opens MsgActivity with the title, content and formatted time, turns the row grey,
 * and asks MsgModel to mark that message read, passing the adapter itself as the delegate. A
 * shared read flag, set by readAllMessage and cleared by outRead, overrides each message's status
 * so every bound row is drawn grey. The delegate callbacks are all empty, so replies from MsgModel
 * change nothing here.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.activity.profile.MsgActivity;
import cn.ixlelor.tage.http.bean.MyMsg;
import cn.ixlelor.tage.http.model.MsgModel.IMyMsgDelegate;
import cn.ixlelor.tage.http.model.MsgModel.MsgModel;
import cn.ixlelor.tage.utils.DateUtil;

import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class MyMsgAdapter extends BaseLoadAdapter implements IMyMsgDelegate {

    private MsgModel msgModel;
    private ArrayList<MyMsg> myMsgs;
    /**
     * When true, every row is drawn in the read colors whatever its status; starts false.
     */
    private boolean read = false;
    private Context context;

    public MyMsgAdapter(Context context, ArrayList<MyMsg> myMsgs) {
        super(context);
        this.context = context;
        this.myMsgs = myMsgs;
        this.msgModel = new MsgModel();
    }

    @Override
    public ContentViewHolder getContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.pro_recy_my_msg, parent, false);
        return new TestMyMsgViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reports one position more than myMsgs holds; bindView indexes myMsgs directly, so that
        // last position must not be bound through it.
        return myMsgs.size() + 1;
    }

    class TestMyMsgViewHolder extends ContentViewHolder {

        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_content)
        TextView txt_content;
        @BindView(R.id.txt_time)
        TextView txt_time;
        @BindView(R.id.item)
        RelativeLayout item;

        public TestMyMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        void bindView(final int position) {
            MyMsg myMsg = myMsgs.get(position);
            txt_title.setText(myMsg.getTitle());
            txt_content.setText(myMsg.getContent());
            txt_time.setText(DateUtil.getMonthDayString(myMsg.getCreateTime()));
            // A status of "1" draws the row grey as read; any other status uses the darker unread
            // colors.
            if (myMsg.getStatus().equals("1")) {
                reading();
            } else {
                unread();
            }
            // The listener keeps the message taken from the list at bind time. The row turns grey
            // before the activity starts. The message's status in myMsgs is not changed here, so
            // the grey set by a click only lasts until the row is rebound, unless the read flag is
            // on.
            item.setOnClickListener(new View.OnClickListener() {

                private MyMsg myMsg = myMsgs.get(position);

                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, MsgActivity.class);
                    i.putExtra("title", myMsg.getTitle());
                    i.putExtra("content", myMsg.getContent());
                    i.putExtra("time", DateUtil.getMonthDayString(myMsg.getCreateTime()));
                    reading();
                    context.startActivity(i);
                    msgModel.readMessage(MyMsgAdapter.this, myMsg.getId());
                }
            });
            // Runs after the status check so the all-read flag overrides an unread status.
            if (read) {
                reading();
            }
        }

        public void reading() {
            txt_title.setTextColor(0xFFC8C7C7);//灰
            txt_content.setTextColor(0xFFC8C8C8);
            txt_time.setTextColor(0xFFC8C8C8);
        }

        public void unread() {
            txt_title.setTextColor(0xFF333333);
            txt_content.setTextColor(0xFF8D8D8D);//浅灰
            txt_time.setTextColor(0xFFA0A0A0);//浅灰
        }
    }

    /**
     * Sets the flag and rebinds every row, so all rows turn grey without changing any message's
     * status value.
     */
    public void readAllMessage() {
        read = true;
        notifyDataSetChanged();
    }

    /**
     * Only clears the flag; with no notify, rows already drawn stay grey until they are bound
     * again.
     */
    public void outRead() {
        read = false;
    }

    /**
     * readMessage results and errors land in these empty callbacks and are ignored.
     */
    @Override
    public void getMessageCount(String count) {

    }

    @Override
    public void getMyMsgSuccess(ArrayList<MyMsg> msgs) {

    }

    @Override
    public void readAllMessageSuccess() {

    }

    @Override
    public <T> void onAfter(T response, Exception e) {

    }

    @Override
    public void onError(Call call, Response response, Exception e) {

    }

    @Override
    public void onBefore(BaseRequest request) {

    }
}
