/*
 * Loads bikes near a map point and looks up a bike's device id, reporting through
 * IAroundModelDelegate and IKeyModelDelegate. getAroundBike replaces the shared bikes list with
 * the latest result and sends it to one of two delegate methods, chosen by bike type. The two key
 * lookups share a request shape but differ in reply: getKeyBike yields a device id string, while
 * getDeviceIdAndDistance also sends the phone position from HomeActivity.currentPoint and yields a
 * DeviceIdAndDistanceVO.
 */
package cn.ixlelor.tage.http.model.AroundModel;

import cn.ixlelor.tage.activity.HomeActivity;
import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.http.bean.Bike;
import cn.ixlelor.tage.http.bean.BlePile;
import cn.ixlelor.tage.http.bean.DeviceIdAndDistanceVO;
import cn.ixlelor.tage.http.bean.LzyResponse;
import cn.ixlelor.tage.http.callback.JsonCallback;
import cn.ixlelor.tage.utils.LoginUtils;

import com.amap.api.maps.model.LatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;

import okhttp3.Call;

public class AroundModel {
    /**
     * Holds only the bikes from the latest successful getAroundBike call, because each success
     * clears it before adding.
     */
    public ArrayList<Bike> bikes = new ArrayList<>();
    public ArrayList<BlePile> blePiles = new ArrayList<>();

    public void getAroundBike(final IAroundModelDelegate delegate, final boolean isGoodBike, final LatLng currentPoint) {

        OkGo.<LzyResponse<ArrayList<Bike>>>post(HttpURL.AROUND_BIKE)
                .tag(this)
                .params("sessionKey", LoginUtils.getSessionKey())
                .params("latitude", String.valueOf(currentPoint.latitude))
                .params("longitude", String.valueOf(currentPoint.longitude))
                .params("bikeType", isGoodBike ? 0 : 1)
                .execute(new JsonCallback<LzyResponse<ArrayList<Bike>>>(delegate) {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(LzyResponse<ArrayList<Bike>> response, Call call, okhttp3.Response rawResponse) {
                        bikes.clear();
                        bikes.addAll(response.data);
                        getAroundBlePile(delegate, currentPoint);
                        // isGoodBike true goes to getAroundBikeSuccess and false to
                        // getAroundProblemBikeSuccess, both with this response's list, which bikes
                        // now also holds.
                        if (isGoodBike) {
                            delegate.getAroundBikeSuccess(response.data);
                        } else {
                            delegate.getAroundProblemBikeSuccess(response.data);
                        }
                    }
                });

    }

    public void getAroundBlePile(final IAroundModelDelegate delegate, LatLng latLng) {


    }

    /**
     * Sends the bike id without a session key and hands the returned device id string to the
     * String overload of getKeyBikeSuccess.
     */
    public void getKeyBike(final IKeyModelDelegate delegate, String code) {


        OkGo.<LzyResponse<String>>get(HttpURL.GETDEVICEIDBYBIKEID)
                .tag(this)
                .params("bikeId", code)
                .execute(new JsonCallback<LzyResponse<String>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, okhttp3.Response rawResponse) {

                        delegate.getKeyBikeSuccess(response.data);
                    }
                });
    }

    /**
     * Precondition: HomeActivity.currentPoint must be non-null, because its longitude and latitude
     * are read while the request is built. The reply goes to the DeviceIdAndDistanceVO overload of
     * getKeyBikeSuccess, which is chosen by the static type of response.data.
     */
    public void getDeviceIdAndDistance(final IKeyModelDelegate delegate, String code) {
        OkGo.<LzyResponse<DeviceIdAndDistanceVO>>get(HttpURL.GETDEVICEIDANDDISTANCE)
                .tag(this)
                .params("bikeId", code)
                .params("longitude", HomeActivity.currentPoint.longitude)
                .params("latitude", HomeActivity.currentPoint.latitude)
                .execute(new JsonCallback<LzyResponse<DeviceIdAndDistanceVO>>(delegate) {
                    @Override
                    public void onSuccess(LzyResponse<DeviceIdAndDistanceVO> response, Call call, okhttp3.Response rawResponse) {
                        delegate.getKeyBikeSuccess(response.data);
                    }
                });
    }


}
