package cn.ixlelor.tage.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text in the device's time zone. The lock and the netty server count in seconds, the HTTP
 * server in milliseconds.
 */
public class DateUtil {

    /**
     * @param time 秒
     */
    public static String getFullTimeString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000));
    }

    /**
     * @param time 毫秒
     */
    public static String getYMDHMByString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * @param time 毫秒
     */
    public static String getMonthDayString(long time) {
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    /**
     * @param time 秒，结果带星期
     */
    public static String getDateYMDHMSW(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEEE").format(new Date(time * 1000));
    }
}
