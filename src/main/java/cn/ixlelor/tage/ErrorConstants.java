/*
 * Maps numeric error codes to the string resource IDs of their messages, with getErrMsgByCode
 * searching the constants by code.
 */
package cn.ixlelor.tage;

public enum ErrorConstants {

    /** 短信发送错误码，前端验证错误码*/
    ERR_SMS_CODE(-2, R.string.err_sms_code),
    /** 发送短信过程中session错误*/
    ERR_SESSION(-3, R.string.err_session),
    /** 发送开锁指令出错*/
    ERR_UNLOCK(-4, R.string.err_unlock),
    /** 暂无车辆可租*/
    ERR_GET_CODE_FAILURE(-5, R.string.err_get_code_failure),
    /** 押金数据封装错误结果*/
    ERR_AUTH_FAILURE(-6, R.string.err_auth_failure),
    /** 图片格式错误*/
    ERR_FILE_FORMAT(-7, R.string.err_file_format),
    /** 退款失败*/
    ERR_REFUND_FAILURE(-8, R.string.err_refund_failure),
    /** 无法租赁该车辆*/
    ERR_DEVICE_NOT_MATCH(-10, R.string.err_device_not_match),
    /** 系统现在异常，请稍后再试*/
    ERR_SYSTEM(-11, R.string.err_system),
    /** 没有登陆*/
    ERR_LOGIN(-12, R.string.err_login),
    /** 重复缴纳押金*/
    ERR_DEPOSIT_AGAIN(-15, R.string.err_deposit_again),

    /** 车辆不存在*/
    ERR_INEXISTENCE(-43, R.string.err_car_inexistence),

    ERR_ARREARAGE(-16, R.string.err_arrearage),
    /** 该手机号已经存在*/
    ERR_REPETITIONPHONE(-45, R.string.err_repetition_phone),

    err_phone(-46, R.string.err_phone);

    private int errCode;
    private int errMsg;

    ErrorConstants(int errCode, int errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }


    public int getErrCode() {
        return errCode;
    }

    /**
     * Enum constants are single shared instances, so these setters change the code or message for
     * every user of that constant in the process.
     */
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(int errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Scans the constants in declaration order and returns the message of the first one whose code
     * matches. An unknown code such as -9 returns 0, which is not a valid resource ID, so callers
     * must check for it before loading the string.
     */
    public static int getErrMsgByCode(int errCode) {
        ErrorConstants[] errcodeAry = ErrorConstants.values();
        int errMsg = 0;
        for (ErrorConstants errorCode: errcodeAry) {
            if (errorCode.getErrCode() == errCode) {
                errMsg = errorCode.getErrMsg();
                break;
            }
        }
        return errMsg;
    }
}
