/*
 * Key-lookup callbacks; getKeyBikeSuccess is overloaded, with the String form taking getKeyBike's
 * device id and the DeviceIdAndDistanceVO form taking getDeviceIdAndDistance's reply.
 */
package cn.ixlelor.tage.http.model.AroundModel;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.DeviceIdAndDistanceVO;

public interface IKeyModelDelegate extends BaseDelegate {

    void getKeyBikeSuccess(String deviceId);

    void getKeyBLESuccess(String deviceId);

    void getKeyProblemBikeSuccess(String deviceId);

    void getKeyBikeSuccess(DeviceIdAndDistanceVO result);

}
