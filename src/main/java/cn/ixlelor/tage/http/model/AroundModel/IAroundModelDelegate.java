/*
 * Callbacks for AroundModel.getAroundBike: getAroundBikeSuccess receives bikeType 0 results and
 * getAroundProblemBikeSuccess receives bikeType 1 results, each getting that response's list.
 */
package cn.ixlelor.tage.http.model.AroundModel;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.Bike;
import cn.ixlelor.tage.http.bean.BlePile;

import java.util.ArrayList;

public interface IAroundModelDelegate extends BaseDelegate {
    void getAroundBikeSuccess(ArrayList<Bike> bikes);

    void getAroundBLESuccess(ArrayList<BlePile> bikes);

    void getAroundProblemBikeSuccess(ArrayList<Bike> bikes);
}
