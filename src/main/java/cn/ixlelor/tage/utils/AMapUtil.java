package cn.ixlelor.tage.utils;

/**
 * 步行路线的时间、距离显示
 */
public class AMapUtil {

    /**
     * Seconds as text: "1小时5分钟" from an hour on, "12分钟" from a minute on, otherwise "40秒".
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * Metres as text: "1.2公里" (tenths cut off) from 1000 m on, otherwise "800米".
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            return lenMeter / 1000 + "." + lenMeter % 1000 / 100 + "公里";
        }
        return lenMeter + "米";
    }
}
