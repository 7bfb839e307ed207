/*
 * Fetches advertising data with OkGo and reports each result to an IAdModelDelegate: an ad URL
 * string, a small-banner AdStartVO requested by platform id, and a paged activity list. Only the
 * activity list keeps state: start counts pages, adActivities merges every page since the last
 * reset, and hasNext says whether another page may exist. Every request is tagged with this model,
 * so they can be cancelled together by that tag.
 */
package cn.ixlelor.tage.http.model.AdModel;

import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.bean.AdActivity;
import cn.ixlelor.tage.http.bean.AdStartVO;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.callback.JsonCallback;
import cn.ixlelor.tage.utils.LoginUtils;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;

public class AdModel {
    /**
     * Holds the merged activity pages; it is emptied only when getActivityCenter is called with
     * refresh false.
     */
    public ArrayList<AdActivity> adActivities = new ArrayList<>();

    public void getAdUrl(final IAdModelDelegate delegate) {
        OkGo.<LzyResponse<String>>get(HttpURL.AD_URL)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, okhttp3.Response rawResponse) {
                        delegate.getAdUrlSuccess(response.data);
                    }
                });
    }

    public void getSmallBanner(final IAdModelDelegate delegate) {
        OkGo.<LzyResponse<AdStartVO>>get(HttpURL.GETSMALLBANNER)
                .tag(this)
                .params("agentId", LoginUtils.getPlatformId())
                .execute(new JsonCallback<LzyResponse<AdStartVO>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<AdStartVO> response, Call call, okhttp3.Response rawResponse) {
                        delegate.getAdStartSuccess(response.data);
                    }
                });
    }
    public boolean hasNext;
    public static final int size = 12;   //从服务器拉去记录容量大小
    public int start;           //从服务器拉去记录起点   size * start
    /**
     * refresh true fetches the next page and false restarts at the first. Trace: false sets start
     * 0 and sends offset 0; true then sets start 1 and sends offset 1 * 12 = 12, then start 2 and
     * offset 24.
     */
    public void getActivityCenter(boolean refresh, final IAdModelDelegate delegate) {
        if (!refresh) {
            adActivities.clear();
        }
        start = refresh ? ++start : 0;
        OkGo.<LzyResponse<ArrayList<AdActivity>>>post(HttpURL.AGENT_ACTIVITY)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("start", start * size)
                .params("size", size)
                .execute(new JsonCallback<LzyResponse<ArrayList<AdActivity>>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<AdActivity>> response, Call call, okhttp3.Response rawResponse) {
                        // A page of 12 or more means another may follow, and a shorter one ends
                        // the list. The delegate gets only this page, while adActivities holds the
                        // merged list.
                        hasNext = response.data.size() >= size;
                        adActivities.addAll(response.data);
                        delegate.getAdListSuccess(response.data);
                    }
                });
    }
}
