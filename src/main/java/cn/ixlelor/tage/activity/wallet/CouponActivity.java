/*
 * Shows the user's coupons in a paged RecyclerView with pull-to-refresh, and lets the user redeem
 * a code typed into et_code. A CouponModel is created after the views are set up; it runs every
 * query and reports back through gainSuccess, addSuccess and onAfter. The adapter is built once
 * over couponModel.couponVOS and is afterwards only notified, so the list and the model's size and
 * hasNext fields are state shared between the model and this screen. A refresh or a first load
 * calls queryAllCoupon(false, ...), while reaching the last row calls queryAllCoupon(true, ...).
 */
package cn.ixlelor.tage.activity.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.tage.ErrorConstants;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.adapter.BaseLoadAdapter;
import cn.ixlelor.tage.adapter.CouponAdapter;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.ClearEditText;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.CouponVOS;
import cn.ixlelor.tage.http.model.Coupon.CouponModel;
import cn.ixlelor.tage.http.model.Coupon.CouponModelDelegate;
import cn.ixlelor.tage.utils.ToastUtils;

import java.net.UnknownHostException;

/**
 * 优惠券界面
 */

public class CouponActivity extends BaseActivity implements CouponModelDelegate {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.lv_coupon)
    RecyclerView lv_coupon;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the last row on screen, kept current while scrolling; when the list
     * comes to rest it is compared with the item count to decide whether to page.
     */
    private int lastVisibleItem;
    /**
     * Stays null until the first successful load creates it in setCouponAdapter, which is why
     * onAfter checks it before use.
     */
    private CouponAdapter couponAdapter;
    @BindView(R.id.et_code)
    ClearEditText et_code;
    private CouponModel couponModel;
    @BindView(R.id.bt_yuehuan)
    Button bt_yuehuan;
    @BindView(R.id.no_msg)
    ImageView no_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initModel();
    }

    private void initModel() {
        couponModel = new CouponModel();
        // Passes false, the same flag a pull-to-refresh passes; true is passed only when paging
        // past the last row.
        couponModel.queryAllCoupon(false, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_coupon;
    }

    @OnClick({R.id.bt_yuehuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_yuehuan:
                couponModel.exchangeCoupon(this, et_code.getText().toString());
                break;
        }
    }


    private void initView() {
        navigationBar.setNavigationBarListener(this);
        swipeLayout.setColorSchemeResources(R.color.color_app_theme);
        // The spinner's end offset is 24dp converted to pixels and truncated to int; at a density
        // of 2.0 that gives 48 px.
        swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible until onAfter calls setRefresh(false) once the query
                // finishes.
                setRefresh(true);
                couponModel.queryAllCoupon(false,CouponActivity.this);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        lv_coupon.setLayoutManager(linearLayoutManager);
        lv_coupon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging is checked only when scrolling stops, so a fling does not start a request
                // for every frame it passes the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With a single item, the status is set to LOAD_END and no next page is requested.
                    if (linearLayoutManager.getItemCount() == 1) {
                        couponAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
                        return;
                    }
                    // reached the last item: load the next page
                    if (lastVisibleItem + 1 == linearLayoutManager.getItemCount()) {
                        if (couponModel.hasNext) {
                            // LOAD_PULL_TO is set and immediately replaced by LOAD_MORE before the
                            // query starts.
                            couponAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_PULL_TO);
                            couponAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_MORE);
                            couponModel.queryAllCoupon(true,CouponActivity.this);
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps lastVisibleItem current during scrolling; the idle handler reads the
                // position again before it decides.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Returns quietly when swipeLayout is null, as it is after unbind clears the bound views.
     */
    private void setRefresh(boolean isRefresh) {
        if (swipeLayout == null) return;
            swipeLayout.setRefreshing(isRefresh);
    }

    /**
     * Builds a new adapter over couponModel.couponVOS when either the field or the RecyclerView
     * has no adapter; otherwise it only redraws, relying on the model having updated that same
     * list.
     */
    private void setCouponAdapter() {
        if ((couponAdapter != null) && (lv_coupon.getAdapter() != null))
            this.couponAdapter.notifyDataSetChanged();
        else {
            this.couponAdapter = new CouponAdapter(this, couponModel.couponVOS);
            lv_coupon.setAdapter(couponAdapter);
        }
    }

    @Override
    public void gainSuccess(CouponVOS couponVOS) {
        setCouponAdapter();
        couponAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
        if(couponModel.getSize()>0){
            no_msg.setVisibility(View.GONE);
        }else{
            no_msg.setVisibility(View.VISIBLE);
        }
        swipeLayout.setRefreshing(false);
        Log.w("tage", "couponModel.size >= (info.getEffectiveCoupon().size()+info.getInvalidCoupon().size()):" +
                (couponModel.size >= (couponVOS.getEffectiveCoupon().size()+couponVOS.getInvalidCoupon().size())));
        // The final load status is decided here and overrides the LOAD_END set above. For example,
        // size 10 with 6 effective and 4 invalid coupons gives LOAD_END. Size 8 gives LOAD_PULL_TO
        // if hasNext, else LOAD_NONE.
        if(couponModel.size >= (couponVOS.getEffectiveCoupon().size()+couponVOS.getInvalidCoupon().size())){
            couponAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
        }else{
            couponAdapter.updateLoadStatus(couponModel.hasNext ? BaseLoadAdapter.LOAD_PULL_TO
                    : BaseLoadAdapter.LOAD_NONE);
        }


    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public <T> void onAfter(T object, final Exception e) {
        // The loading indicator and the refresh spinner are dismissed on every outcome, success or
        // error.
        dismissLoading();
        setRefresh(false);
        if (e != null) {
            if (e instanceof UnknownHostException) {
                ToastUtils.showToast(R.string.network_state_no);
                // Returns before the load status reset at the end, so it is reset here.
                if (couponAdapter != null) {
                    couponAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
                }
                return;
            } else if (e instanceof IllegalStateException && String.valueOf(e.getMessage()).matches("-?\\d+(&[\\s\\S]*)?")) {
                String msg = e.getMessage();
                // The message starts with an integer code before '&'; "-39&..." gives -39.
                int error = Integer.parseInt(msg.split("&")[0]);
                // The mapped message is shown first; codes -36 to -40 then add their own specific
                // text.
                ToastUtils.showToast(ErrorConstants.getErrMsgByCode(error));
                if(error == -39){
                    ToastUtils.showToast("您已领取过优惠券");
                }else if(error == -36){
                    ToastUtils.showToast("优惠券已过期");
                }else if(error == -37){
                    ToastUtils.showToast("优惠券被兑换过");
                }else if(error == -38){
                    ToastUtils.showToast("优惠券码不存在");
                }else if(error == -40){
                    ToastUtils.showToast("神马东西都么有");
                }else if (ErrorConstants.getErrMsgByCode(error) == 0){
                    ToastUtils.showToast(R.string.network_state_no);
                }
                // Code -3 sends the user to log in again after any messages have been shown.
                if (error == -3) {
                    relogin();
                }
            } else if (!TextUtils.isEmpty(e.getMessage())) {
                ToastUtils.showToast(R.string.network_state_no);
            }
        }
        if (couponAdapter != null) {
            couponAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
        }

    }

    @Override
    public void addSuccess() {
        ToastUtils.showToast("兑换成功");
        couponModel.queryAllCoupon(false, CouponActivity.this);
    }

    @Override
    public void logoutSuccess() {

    }
}
