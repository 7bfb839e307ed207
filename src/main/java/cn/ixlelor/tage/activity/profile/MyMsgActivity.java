/*
 * Shows a paged list of messages fetched through MsgModel, which answers through the
 * IMyMsgDelegate callbacks on this activity. The first request starts in onCreate. Pull-to-refresh
 * asks for the first page again, and scrolling to the last row while msgModel.hasNext is set asks
 * for the next page. Each successful fetch goes through getMyMsgSuccess, which builds or refreshes
 * the adapter, switches the empty-state image and sets the adapter's footer load status. The right
 * navigation button asks the model to mark every message read, and the adapter is told once that
 * request succeeds.
 */
package cn.ixlelor.tage.activity.profile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.adapter.BaseLoadAdapter;
import cn.ixlelor.tage.adapter.MyMsgAdapter;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.MyMsg;
import cn.ixlelor.tage.http.model.MsgModel.IMyMsgDelegate;
import cn.ixlelor.tage.http.model.MsgModel.MsgModel;

import java.util.ArrayList;

/**
 * "我的消息" activity
 */
public class MyMsgActivity extends BaseActivity implements IMyMsgDelegate {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;//titleBar

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;//刷新控件

    @BindView(R.id.recy_msg)
    RecyclerView recy_msg;//消息列表

    @BindView(R.id.no_msg)
    ImageView no_msg;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Position of the last visible row, updated on each scroll and read again when scrolling
     * stops.
     */
    private int lastVisibleItem;

    /**
     * Holds the fetched list myMsgs, the hasNext flag and the request methods; it is null until
     * initModel creates it.
     */
    private MsgModel msgModel;
    /**
     * Built on the first successful fetch, so it stays null until then.
     */
    private MyMsgAdapter myMsgAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_my_msg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the bound views, so they must be filled before it runs. initModel
        // then starts the first request with false, the same flag the refresh path passes, while
        // the scroll path passes true to ask for the next page.
        initView();
        initModel();
    }

    private void initModel() {
        msgModel = new MsgModel();
        msgModel.getMyMsg(false, this);
    }

    @Override
    public void navigationRight() {
        super.navigationRight();
        // The outcome arrives in readAllMessageSuccess.
        msgModel.readAllMessage(this);
    }

    private void initView() {
        navigationBar.setNavigationBarListener(this);
        swipeLayout.setColorSchemeResources(R.color.color_app_theme);//设置刷新控件样式
        // The spinner's end offset is 24 dp converted to pixels for the current screen density,
        // e.g. 72 px at density 3.
        swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics()));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner; getMyMsgSuccess hides it again.
                setRefresh(true);
                msgModel.getMyMsg(false, MyMsgActivity.this);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recy_msg.setLayoutManager(linearLayoutManager);
        recy_msg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Read fresh here instead of relying on the value kept by onScrolled.
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // A count of 1 sets LOAD_END and skips paging entirely.
                    if (linearLayoutManager.getItemCount() == 1) {
                        myMsgAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
                        return;
                    }
                    // E.g. 11 items with the last visible row at position 10 gives 10 + 1 == 11,
                    // so the next page is requested with true; with the last visible row at
                    // position 9 nothing happens.
                    if ((lastVisibleItem + 1) == linearLayoutManager.getItemCount() && msgModel.hasNext) {
                        // 滑到底部且还有下一页时加载更多
                        myMsgAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_PULL_TO);
                        // The footer ends at LOAD_MORE while the request runs, until
                        // getMyMsgSuccess replaces that status.
                        myMsgAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_MORE);
                        msgModel.getMyMsg(true, MyMsgActivity.this);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Description :设置刷新 加载状态
     */

    private void setRefresh(boolean isRefresh) {
        // swipeLayout is null after the view binding's unbind, so this returns instead of
        // throwing.
        if (swipeLayout == null) return;
        swipeLayout.setRefreshing(isRefresh);
    }

    /**
     * 通知界面更新
     */
    private void setMyMsgAdapter() {
        // The adapter is rebuilt when none exists or the list has lost it. It wraps
        // msgModel.myMsgs, the same list getMyMsgSuccess checks for emptiness.
        if (myMsgAdapter == null || recy_msg.getAdapter() == null) {
            myMsgAdapter = new MyMsgAdapter(this, msgModel.myMsgs);
            recy_msg.setAdapter(myMsgAdapter);
            return;
        }
        // On later fetches the existing adapter gets outRead before every row is redrawn.
        myMsgAdapter.outRead();
        myMsgAdapter.notifyDataSetChanged();
    }


    @Override
    public void getMyMsgSuccess(ArrayList<MyMsg> myMsgs) {//请求成功返回数据  判断当前状态
        // The model's list is read here, not the myMsgs argument, both for the adapter and for the
        // empty check.
        setMyMsgAdapter();
        if (msgModel.myMsgs.size() > 0) {
            no_msg.setVisibility(View.GONE);
        } else {
            no_msg.setVisibility(View.VISIBLE);
        }
        swipeLayout.setRefreshing(false);
        //判断当前是第几页时候还有下一页 如果有下一页通知adapter
        if (MsgModel.size > msgModel.myMsgs.size()) {
            // This compares the whole accumulated list with MsgModel.size, not the last page. E.g.
            // 7 messages against a size of 10 gives LOAD_END. Otherwise hasNext picks LOAD_PULL_TO or LOAD_NONE.
            myMsgAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
        } else {
            myMsgAdapter.updateLoadStatus(msgModel.hasNext ? BaseLoadAdapter.LOAD_PULL_TO : BaseLoadAdapter.LOAD_NONE);
        }
    }


    @Override
    public void readAllMessageSuccess() {
        // Reached after the request started by navigationRight succeeds. Before the first list has
        // loaded there are no rows to mark; the list then comes with the read status.
        if (myMsgAdapter != null) {
            myMsgAdapter.readAllMessage();
        }
    }

    /**
     * Required by IMyMsgDelegate; this screen does not use the count.
     */
    @Override
    public void getMessageCount(String count) {

    }

}
