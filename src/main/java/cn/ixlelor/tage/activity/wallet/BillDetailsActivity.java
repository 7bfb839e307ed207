/*
 * Shows the user's bill list, with pull-to-refresh and paged loading at the bottom. getData drives
 * both paths: it shows the refresh spinner only for a first or refreshed load, and it asks
 * AccountModel.getBill for a page with this activity as delegate. Results arrive in
 * getBillDetailsSuccess. That method builds or refreshes the adapter over accountModel.bills,
 * toggles the empty image, and sets the footer load status from accountModel.size and hasNext.
 * onAfter also hides the spinner.
 */
package cn.ixlelor.tage.activity.wallet;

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
import cn.ixlelor.tage.adapter.BillDetailsAdapter;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.Bill;
import cn.ixlelor.tage.http.model.AccountModel.AccountModel;
import cn.ixlelor.tage.http.model.AccountModel.IBillDelegate;

import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;

public class BillDetailsActivity extends BaseActivity implements IBillDelegate {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recy_bill)
    RecyclerView recy_bill;

    private BillDetailsAdapter adapter;

    private AccountModel accountModel;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Position of the last visible row, updated on every scroll and read again when scrolling
     * stops.
     */
    private int lastVisibleItem;

    @BindView(R.id.no_msg)
    ImageView no_msg;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_bill_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initModel();
    }

    private void initModel() {
        accountModel = new AccountModel();
        getData(false);
    }

    private void getData(boolean isLoadMore) {
        // A load-more request (true) leaves the top spinner off; a refresh (false) turns it on.
        setRefresh(!isLoadMore);
        accountModel.getBill(isLoadMore, this);
    }

    private void initView() {
        navigationBar.setNavigationBarListener(this);
        // Guarded against null here and in setRefresh.
        if (null != swipeLayout) {
            swipeLayout.setColorSchemeResources(R.color.color_app_theme);
            // Sets the spinner's end offset to 24dp, converted to pixels for the screen density;
            // at a density of 2.0 this is 48px.
            swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull starts again from the first page by requesting with isLoadMore false.
                    getData(false);
                }
            });
        }
        linearLayoutManager = new LinearLayoutManager(this);
        recy_bill.setLayoutManager(linearLayoutManager);
        recy_bill.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging is checked only when scrolling settles, so a fling is checked once, when
                // it comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With exactly one item in the layout manager the status is set to LOAD_END and no
                    // page is requested.
                    if (linearLayoutManager.getItemCount() == 1) {
                        adapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
                        return;
                    }
                    // Reached the last item: load the next page if there is one
                    if (lastVisibleItem + 1 == linearLayoutManager.getItemCount()) {
                        // With 11 items and row 10 as the last visible one, 10 + 1 == 11, so the
                        // next page is requested only when hasNext is true.
                        if (accountModel.hasNext) {
                            adapter.updateLoadStatus(BaseLoadAdapter.LOAD_PULL_TO);
                            // Two status updates in a row; the adapter is left at LOAD_MORE while the next
                            // page loads.
                            adapter.updateLoadStatus(BaseLoadAdapter.LOAD_MORE);
                            getData(true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }


    private void setRefresh(boolean isRefresh) {
        if (null == swipeLayout) return;
        swipeLayout.setRefreshing(isRefresh);
    }

    private void setAdapter() {
        // A new adapter is built on the first result, or when the list has no adapter. Later
        // results only call notifyDataSetChanged on the existing adapter.
        if (adapter == null || recy_bill.getAdapter() == null) {
            adapter = new BillDetailsAdapter(this, accountModel.bills);
            recy_bill.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void getBillDetailsSuccess(ArrayList<Bill> list) {
        // Adapter setup comes first because the load-status calls below use the adapter.
        setAdapter();
        setRefresh(false);
        if (accountModel.bills.size() > 0) {
            no_msg.setVisibility(View.GONE);
        } else {
            no_msg.setVisibility(View.VISIBLE);
        }
        // When accountModel.size is greater than the number of bills held, LOAD_END is set
        // whatever hasNext says.
        if (accountModel.size > accountModel.bills.size()) {
            adapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
        } else {
            adapter.updateLoadStatus(accountModel.hasNext ? BaseLoadAdapter.LOAD_PULL_TO : BaseLoadAdapter.LOAD_NONE);
        }
    }

    @Override
    public void onBefore(BaseRequest request) {

    }

    @Override
    public <T> void onAfter(@Nullable T t, @Nullable Exception e) {
        // Clears the spinner whatever t and e hold.
        setRefresh(false);
    }
}
