/*
 * Loads the user's routes page by page, and single route details, with OkGo, handing the results
 * to an IRouteModelDelegate. getRoute keeps its paging state in start, hasNext and the routes list
 * across calls. Because of that, a call with false must come before paging with true.
 */
package cn.ixlelor.tage.http.model.RouteModel;

import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.bean.Route;
import cn.ixlelor.tage.http.bean.Route_Detail;
import cn.ixlelor.tage.http.callback.JsonCallback;
import cn.ixlelor.tage.utils.LoginUtils;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class RouteModel {
    /**
     * Zero-based page index; the offset sent is start*size.
     */
    private int start = 0;
    public static final int size = 12;

    public boolean hasNext;
    public ArrayList<Route> routes= new ArrayList<>();
    /**
     * Example: false clears routes and requests offset 0 with size 12. True moves start from 1 to
     * 2 and requests offset 24.
     */
    public void getRoute(boolean defaultRefresh, IRouteModelDelegate delegate) {
        if (!defaultRefresh)
            routes.clear();
        int nextStart = 0;
        if (defaultRefresh)
            nextStart=++start;
        start=nextStart;
        // Sends both the session key and the UIN.
        OkGo.<LzyResponse<ArrayList<Route>>>post(HttpURL.MY_ROUTE)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("userId",LoginUtils.getUIN())
                .params("start",start*size)
                .params("size",size)
                .execute(new JsonCallback<LzyResponse<ArrayList<Route>>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<Route>> mArrayListLzyResponse, Call call, Response response) {
                        // A page of 12 or more sets hasNext; a shorter page means the list is
                        // complete.
                        hasNext = mArrayListLzyResponse.data.size()>=size;
                        routes.addAll(mArrayListLzyResponse.data);
                        delegate.getRouteList(mArrayListLzyResponse.data);
                    }
                });
    }

    /**
     * The orderID selects the route; the result goes to the delegate unchanged.
     */
    public void getRouteDetails(String orderID,IRouteModelDelegate delegate){
        OkGo.<LzyResponse<Route_Detail>>post(HttpURL.ROUTE_DETAIL)
                .tag(this)
                .params("sessionKey",LoginUtils.getSessionKey())
                .params("orderId",orderID)
                .execute(new JsonCallback<LzyResponse<Route_Detail>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<Route_Detail> mRouteLzyResponse, Call call, Response response) {
                        delegate.getRouteDetailsSuccess(mRouteLzyResponse.data);
                    }
                });
    }
}
