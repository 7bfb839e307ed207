/*
 * A single callback taking an IpCityVO; it does not extend BaseDelegate.
 */
package cn.ixlelor.tage.http.model.IPCityModel;

import cn.ixlelor.tage.http.bean.IpCityVO;

public interface IpCityDelegate {

    void getIpCity(IpCityVO ipCity);
}
