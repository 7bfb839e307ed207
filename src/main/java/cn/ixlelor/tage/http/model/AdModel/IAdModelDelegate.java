/*
 * Success callbacks for AdModel, one per request, added to BaseDelegate's request hooks;
 * getAdListSuccess receives a single page.
 */
package cn.ixlelor.tage.http.model.AdModel;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.AdActivity;
import cn.ixlelor.tage.http.bean.AdStartVO;

import java.util.ArrayList;

public interface IAdModelDelegate extends BaseDelegate {
    void getAdUrlSuccess(String result);

    void getAdStartSuccess(AdStartVO result);

    void getAdListSuccess(ArrayList<AdActivity> adActivities);
}
