/*
 * Shows a paged list of routes fetched through RouteModel, which answers through the
 * IRouteModelDelegate callbacks on this activity. The first request starts in onCreate with the
 * spinner showing. Pull-to-refresh asks for the first page again, and scrolling to the last row
 * while routeModel.hasNext is set asks for the next page. getRouteList builds or refreshes the
 * adapter, switches the empty-state image and sets the footer load status. Tapping a route opens
 * RideResultActivity for that route's order.
 */
package cn.ixlelor.tage.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.adapter.BaseLoadAdapter;
import cn.ixlelor.tage.adapter.RouteAdapter;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.Route;
import cn.ixlelor.tage.http.bean.Route_Detail;
import cn.ixlelor.tage.http.model.RouteModel.IRouteModelDelegate;
import cn.ixlelor.tage.http.model.RouteModel.RouteModel;

import java.util.ArrayList;

/**
 * "我的路线" activity
 */
public class MyRouteActivity extends BaseActivity implements IRouteModelDelegate, RouteAdapter.IChooseRouteListener {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;//titleBar

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;//刷新控件

    @BindView(R.id.recy_route)
    RecyclerView recy_route;//路线信息列表

    @BindView(R.id.no_msg)
    ImageView no_msg;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Last visible row position, updated while scrolling and again when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Built on the first getRouteList call, so it is null before that.
     */
    private RouteAdapter adapter;
    /**
     * Holds routes and hasNext along with the request methods; it is created in initModel.
     */
    private RouteModel routeModel;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_my_route;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the bound views, so they must already be filled when it runs.
        initView();
        initModel();
    }

    private void initModel() {
        routeModel = new RouteModel();
        // Shows the spinner for the first load; getRouteList turns it off.
        setRefresh(true);
        routeModel.getRoute(false, this);
    }


    private void initView() {
        navigationBar.setNavigationBarListener(this);
        // Without the refresh layout, pull-to-refresh is not set up, but the list still pages on
        // scroll.
        if (swipeLayout != null) {
            swipeLayout.setColorSchemeResources(R.color.color_app_theme);
            // The spinner's end offset is 24 dp in pixels, e.g. 48 px at density 2.
            swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    setRefresh(true);
                    routeModel.getRoute(false, MyRouteActivity.this);
                }
            });
        }

        linearLayoutManager = new LinearLayoutManager(this);
        recy_route.setLayoutManager(linearLayoutManager);
        recy_route.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With only one item in the list, LOAD_END is set and paging is skipped.
                    if (linearLayoutManager.getItemCount() == 1) {
                        //只剩一条 是不是就是footer
                        adapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);//更换底部刷新状态
                        return;
                    }
                    // E.g. 21 items with the last visible row at position 20 gives 20 + 1 == 21,
                    // so the next page is requested with true; a list that stops short of the end
                    // asks for nothing.
                    if ((lastVisibleItem + 1) == linearLayoutManager.getItemCount() && routeModel.hasNext) {
                        // 滑到底部且还有下一页时加载更多
                        adapter.updateLoadStatus(BaseLoadAdapter.LOAD_PULL_TO);
                        adapter.updateLoadStatus(BaseLoadAdapter.LOAD_MORE);
                        // The footer stays at LOAD_MORE until getRouteList sets a new status.
                        routeModel.getRoute(true, MyRouteActivity.this);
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
     * 通知界面更新
     */
    private void setAdapter() {
        if (adapter == null || recy_route.getAdapter() == null) {
            // Wraps routeModel.routes, the list onItemClick indexes into, and registers this
            // activity for taps.
            adapter = new RouteAdapter(this, routeModel.routes);
            adapter.setIChooseRouteListener(this);
            recy_route.setAdapter(adapter);
            return;
        }
        // Later fetches only redraw every row of the existing adapter.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(int position) {
        // position indexes routeModel.routes directly, so it must fall within that list; a
        // position past its end makes get throw IndexOutOfBoundsException.
        Intent intent = new Intent(this, RideResultActivity.class);
        // The chosen route's order ID goes into the extra named orderId.
        intent.putExtra("orderId", routeModel.routes.get(position).getOrderId());
        startActivity(intent);
    }

    /**
     * Description :设置刷新 加载状态
     */

    private void setRefresh(boolean isRefresh) {
        // Guards against swipeLayout being null, which is the state unbind leaves behind.
        if (swipeLayout == null) return;
        swipeLayout.setRefreshing(isRefresh);
    }

    @Override
    public void getRouteList(ArrayList<Route> routes) {//请求成功返回数据  判断当前状态
        // The model's list is read here, not the routes argument, both for the adapter and for the
        // empty check.
        setAdapter();
        swipeLayout.setRefreshing(false);
        if (routeModel.routes.size() > 0) {
            no_msg.setVisibility(View.GONE);
        } else {
            no_msg.setVisibility(View.VISIBLE);
        }
        //判断当前是第几页时候还有下一页 如果有下一页通知adapter
        if (RouteModel.size > routeModel.routes.size()) {
            // The page size is compared with the total number of routes loaded so far. E.g. 8
            // routes gives LOAD_END. 12 or more gives LOAD_PULL_TO when hasNext is set, else
            // LOAD_NONE.
            adapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
        } else {
            adapter.updateLoadStatus(routeModel.hasNext ? BaseLoadAdapter.LOAD_PULL_TO : BaseLoadAdapter.LOAD_NONE);
        }
    }

    @Override
    public void getRouteDetailsSuccess(Route_Detail routeDetails) {

    }
}
