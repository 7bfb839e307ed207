/*
 * Holds shared integer codes for ride reports and error results, plus the ride pricing. Pricing
 * lives both in three static floats and in a rule string stored through LoginUtils, made of the
 * kilometre rate, minute rate and minimum fare joined by colons. setRule writes both, and
 * getExpense reloads the floats from the stored string before each calculation.
 */
package cn.ixlelor.tage;

import android.util.Log;

import cn.ixlelor.tage.utils.LoginUtils;

public class Constants {

    /** 车辆IMEI 长度*/
    public static final int DEVICE_CODE_LENGTH = 24;

    /** 正常*/
    public static final int NO_PROBLEM = 0;

    /** 车辆故障上报*/
    public static final int PROBLEM_BIKE = 1;

    /** 蓝牙模式开锁失败*/
    public static final int UNLOCK_FAILED = 2;

    /** 蓝牙+网络共用时，网络开锁超时上报*/
    public static final int TIME_OUT = 1;

    /** 服务器申请密钥超时*/
    public static final int SERVER_TIME_OUT = 5;

    /** 报修时,开锁用的是蓝牙*/
    public static final int ONLY_BLE = 2;

    /** 报修时,开锁用的是网络*/
    public static final int ONLY_GPRS = 3;

    /** 报修时,车辆正在使用中*/
    public static final int OTHER_IS_USING = 4;

    /** 车辆未belong on 当前用户上*/
    public static final int BIKE_NOT_BELONG = 7;

    /** IMSI不存在*/
    public static final int IMSI_NOT_EXIT = 8;

    public static final int USER_SCAN_MANY = 6;

    /** 异常开锁上报->上报开锁*/
    public static final int UPLOAD_LOCK_INFO = 2;

    /** 买锁上报->上报故障*/
    public static final int UPLOAD_LOCK_ERROR = 1;

    /** 上报失败，未能获取FID*/
    public static final int REPORT_LOCK_ERR = -1;
    /** 上报失败，未开始计费*/
    public static final int REPORT_END_BILLING = -2;


    /**
     * 约定错误码
     */
    /** 短信发送错误码，前端验证错误码*/
    public static final int ERR_SMS_CODE = -2;

    /** 发送短信过程中session错误*/
    public static final int ERR_SESSION = -3;

    /** 发送开锁指令出错*/
    public static final int ERR_UNLOCK = -4;

    /** 暂无车辆可租*/
    public static final int ERR_GET_CODE_FAILURE = -5;

    /** 押金数据封装错误结果*/
    public static final int ERR_AUTH_FAILURE = -6;

    /** 图片格式错误*/
    public static final int ERR_FILE_FORMAT = -7;

    /** 退款失败*/
    public static final int ERR_REFUND_FAILURE = -8;

    /** 无法租赁该车辆*/
    public static final int ERR_DEVICE_NOT_MATCH = -10;

    /** 系统出现异常，请稍后再试*/
    public static final int ERR_SYSTEM = -11;

    /** 没有登陆*/
    public static final int ERR_LOGIN = -12;

    /** 重复缴纳押金*/
    public static final int ERR_DEPOSIT_AGAIN = -15;

    /** 押金不足，无法结算*/
    public static final int ERR_ARREARAGE = -16;

    /**
     * Starting values only; setRule and getExpense overwrite these three from the stored rule.
     */
    public static float BILL_MINUTE = 0.1f;

    public static float BILL_KM = 0.3f;

    public static float BILL_LOWEST = 1.0f;

    //Rules{X} :{Y}:{Z}
    //x里程费(元/公里)、y时间费(元/分钟)、z保底费(元)

    /**
     * 计费原则: 满1公里，不足1公里按1公里计费
     * @param minutes      骑行时间(单位:分钟)
     * @param meters      骑行距离(单位：米)
     * @return
     */
    public static float getExpense(int minutes, int meters) {

        // The stored rule must split into at least three numeric parts, kilometre rate first.
        // Fewer parts throw ArrayIndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        String[] expense = LoginUtils.getChargingRules().split(":");
        BILL_KM = Float.parseFloat(expense[0]);
        BILL_MINUTE = Float.parseFloat(expense[1]);
        BILL_LOWEST = Float.parseFloat(expense[2]);

        // Distance is rounded up to whole kilometres by integer division plus one for any
        // remainder. With the rule 0.3:0.1:1.0, 10 minutes and 2500 meters give 10 × 0.1 + 3 × 0.3
        // = 1.9, while 0 minutes and 0 meters give 0, which is raised to the 1.0 minimum.
        float money = minutes * BILL_MINUTE + (meters/1000 + (meters % 1000 != 0 ? 1 : 0)) * BILL_KM;
        return money < BILL_LOWEST ? BILL_LOWEST: money;
    }

    /**
     * Takes the kilometre and minute rates in hundredths and the minimum fare as is, so
     * setRule(30, 10, 1.0f) stores 0.3:0.1:1.0.
     */
    public static void setRule(float km, float minute, float lowest){
        km = km / 100;
        minute = minute / 100;
        LoginUtils.setChargingRules(km+":"+minute+":"+lowest);
        Log.w("tage321", LoginUtils.getChargingRules());
        BILL_KM = km;
        BILL_MINUTE = minute;
        BILL_LOWEST = lowest;

    }

    /** 域名*/
    public static final String DOMAIN_URL = "bikeshare.example";

}
