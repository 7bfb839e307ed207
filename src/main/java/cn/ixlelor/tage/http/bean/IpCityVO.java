package cn.ixlelor.tage.http.bean;

/**
 * AMap IP lookup answer. AMap sends [] instead of a name when it cannot place the address, so
 * city is kept as whatever Gson reads and is a name only when it is a string.
 */
public class IpCityVO {

    private Object city;

    public String getCity() {
        return city instanceof String ? (String) city : null;
    }
}
