/*
 * Shows paged ad activities from AdModel, which owns both the list (adActivities) and the hasNext
 * flag. The adapter is built on that same list, so rows the model adds show up through it. The
 * first load and pull-to-refresh call getActivityCenter(false). Reaching the last item while idle
 * calls it with true. Every request ends in onAfter, which stops the refresh spinner.
 */
package cn.ixlelor.tage.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.adapter.ActivityAdapter;
import cn.ixlelor.tage.adapter.BaseLoadAdapter;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.AdActivity;
import cn.ixlelor.tage.http.bean.AdStartVO;
import cn.ixlelor.tage.http.model.AdModel.AdModel;
import cn.ixlelor.tage.http.model.AdModel.IAdModelDelegate;

import java.util.ArrayList;

/**
 * 活动中心：代理商活动列表，下拉刷新，滑到底部加载下一页，点击打开活动详情
 */
public class ActivityCenterActivity extends BaseActivity implements IAdModelDelegate {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recy_activity)
    RecyclerView recy_activity;

    private AdModel adModel = new AdModel();
    private ActivityAdapter activityAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_activity_center;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        swipeLayout.setColorSchemeResources(R.color.color_app_theme);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adModel.getActivityCenter(false, ActivityCenterActivity.this);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recy_activity.setLayoutManager(linearLayoutManager);
        recy_activity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has stopped, the model reports more pages, and
                // the last visible position is the final item. For example, with 20 items and the
                // last visible at 19, 19 + 1 == 20 triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adModel.hasNext
                        && linearLayoutManager.findLastVisibleItemPosition() + 1 == linearLayoutManager.getItemCount()) {
                    // The footer switches to loading before the request starts. getAdListSuccess
                    // later sets it to pull-to-load or none.
                    activityAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_MORE);
                    adModel.getActivityCenter(true, ActivityCenterActivity.this);
                }
            }
        });
        adModel.getActivityCenter(false, this);
    }

    @Override
    public void getAdListSuccess(ArrayList<AdActivity> adActivities) {
        // The adapter is created on the first success only and then reused. Later pages reach it
        // through the shared adModel.adActivities list.
        if (activityAdapter == null) {
            activityAdapter = new ActivityAdapter(this, adModel.adActivities);
            activityAdapter.setOnItemClickListener(new ActivityAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(ActivityCenterActivity.this, FreeWebActivity.class);
                    // position indexes the model's list, the same list the adapter shows. That
                    // item's detail image address is opened as the page URL in FreeWebActivity.
                    intent.putExtra("url", adModel.adActivities.get(position).getDetailImg());
                    startActivity(intent);
                }
            });
            recy_activity.setAdapter(activityAdapter);
        }
        // hasNext picks the footer: with more pages it shows the pull-to-load hint, otherwise
        // there is no footer.
        activityAdapter.updateLoadStatus(adModel.hasNext ? BaseLoadAdapter.LOAD_PULL_TO : BaseLoadAdapter.LOAD_NONE);
    }

    @Override
    public <T> void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        // Runs after every request, whether it succeeded or raised an exception, so the spinner
        // stops in both cases. The null check skips the call when the view field is no longer set.
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
    }

    @Override
    public void getAdUrlSuccess(String result) {

    }

    @Override
    public void getAdStartSuccess(AdStartVO result) {

    }
}
