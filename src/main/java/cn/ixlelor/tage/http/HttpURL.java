/*
 * Collects the request URLs for the backend and for two outside lookups as string constants. Most
 * are the base URL followed by a path suffix, and the base is read once from the system property
 * bike.api.url during class initialisation, so the property must be set before this class is first
 * used; later changes have no effect. The default base ends with "/", so suffixes join directly,
 * and an override without a trailing slash would merge them, as ".../api" plus "login" giving
 * ".../apilogin". The IP and city lookups have their own property overrides and do not use the
 * base, and SHAREAPHONE is a fixed prefix to which a phone number is appended.
 */
package cn.ixlelor.tage.http;

/**
 * Fields initialise in declaration order, and staticUrl is not a compile-time constant, so it must
 * stay declared before every field that concatenates it; otherwise those fields would read null
 * and embed the text "null".
 */
public class HttpURL {
    /** 后台地址，可由系统属性 bike.api.url 指定 */
    public static final String staticUrl = System.getProperty("bike.api.url", "https://203.0.113.20:8080/bike-api/");

    /**
     * HttpConnect.getCode appends "?phone=" and the number to this URL and sends it as a GET.
     */
    public static final String MOBILE_CODE = staticUrl + "userMobleById";

    /**
     * HttpConnect.login adds phone and code as query parameters and stores the returned session
     * data.
     */
    public static final String LOGIN = staticUrl + "login";

    public static final String LOGOUT = staticUrl + "loginOut";

    public static final String EXIT_CHANGE = staticUrl + "exitChange";

    public static final String CHECKCODE = staticUrl + "checkCode";

    /**CHANGEPHONE 更新用户手机号码*/
    public static final String CHANGEPHONE = staticUrl + "changePhone";
    /**SAVEPHONEINFO 登录APP后及时上传最新手机信息*/
    public static final String SAVEPHONEINFO = staticUrl + "savePhoneInfo";
    /**USER_INFO 获取用户信息*/
    public static final String USER_INFO = staticUrl + "userInfo";
    /**USER_CASH 获取用户信息*/
    public static final String USER_CASH = staticUrl + "getUserCash";
    /**ACCOUNT_DETAILS 获取用户帐户明细*/
    public static final String ACCOUNT_DETAILS = staticUrl + "accountJoureal";
    /**WX_PAY 用户微信支付*/
    public static final String WX_PAY = staticUrl + "wxRechagePay";
    /**ALIPAY 给用户支付宝充值*/
    public static final String ALIPAY = staticUrl + "getRecharge";
    /**UPLOAD_AVATAR 上传用户头像*/
    public static final String UPLOAD_AVATAR = staticUrl + "apiImgageUpload";
    /**UPDATE_USERINFO 更新用户昵称*/
    public static final String UPDATE_USERINFO = staticUrl + "updateUserInfo";
    /**USER_IDENTITY 提供用户认证信息数据*/
    public static final String USER_IDENTITY = staticUrl + "userIdentity";
    /**AROUND_BIKE 获取车辆附近的*/
    public static final String AROUND_BIKE = staticUrl + "getAroundBike";
    /** MESSAGECOUNT 获取用户消息*/
    public static final String MESSAGECOUNT = staticUrl + "messageCount";
    /**ROUTE_DETAIL 根据路线编号获取路线详情*/
    public static final String ROUTE_DETAIL = staticUrl + "userDeviceInfo";
    /**MY_ROUTE 获取用户路线*/
    public static final String MY_ROUTE = staticUrl + "userOrder";
    /**CHARGEBACKINFOV 获取充值*/
    public static final String CHARGEBACKINFOV = staticUrl + "chargeBackInfo";
    /**QUERYALLCOUPON 查询所有代金券*/
    public static final String QUERYALLCOUPON = staticUrl + "queryAllCoupon";
    /**EXCHANGECOUPON 兑换代金券*/
    public static final String EXCHANGECOUPON = staticUrl + "exchangeCoupon";
    /**ISONGEOFENCE 是否在电子围栏内,判断是否可还车*/
    public static final String ISONGEOFENCE = staticUrl + "isOnGeofence";
    /**HASTHISBIKEID 根据车辆编号判断车辆是否存在*/
    public static final String HASTHISBIKEID = staticUrl + "hasThisBikeId";
    /** GETDEVICEIDBYBIKEID输入车辆编号查询deviceid和车辆信息*/
    public static final String GETDEVICEIDBYBIKEID = staticUrl + "getDeviceIdByBikeId";

    /**GETDEVICEIDANDDISTANCE 根据经纬度查询deviceid和输入经纬度查车辆信息*/
    public static final String GETDEVICEIDANDDISTANCE = staticUrl + "getDeviceIdAndDistance";

    /**GEOFENCEBYUSERPOSITION 根据地址经纬度查询指定范围内任意一个围栏信息*/
    public static final String GEOFENCEBYUSERPOSITION = staticUrl + "getGeofenceByUserPosition";
    /**UPDATEDEVICEUSECOUNT*/
    public static final String UPDATEDEVICEUSECOUNT = staticUrl + "updateDeviceUseCount";
    /**GEOFENCEALARM*/
    public static final String GEOFENCEALARM = staticUrl + "geofenceAlarm";

    /**广告轮播图轮播图详情**/
    public static final String AD_URL = staticUrl + "adverPath";
    /**核弹级广播**/
    public static final String SYSTEM_MSG = staticUrl + "systemMessage";
    /**  代理商公共信息*/
    public static final String GETAGENTINFO = staticUrl + "getAgentInfo";
    /** 代理商活动信息*/
    public static final String AGENT_ACTIVITY = staticUrl + "agentActive";
    /** 查询代理商下面的围栏信息*/
    public static final String QUERYGEOFENCE = staticUrl + "queryArea";

    /**  初始化高德的城市信息*/
    public static final String QUERYGCITY = System.getProperty("amap.ip.url", "http://restapi.amap.com/v3/ip");
    /**  获取本机外网IP*/
    public static final String IP_SERVICE = System.getProperty("ip.service.url", "http://pv.sohu.com/cityjson?ie=utf-8");
    /**   获取所有轮播图信息*/
    public static final String GETALLMAININFO = staticUrl + "getAllMainInfo";

    /**通过手机号和身份证查找是否有信息*/
    public static final String MOBILE_IDENTITY_CODE = staticUrl + "userIdentityPhone";
    /**READALLMESSAGE 读取所有消息*/
    public static final String READALLMESSAGE = staticUrl + "readAllMessage";
    /**READMESSAGE 根据ID读取消息*/
    public static final String READMESSAGE = staticUrl + "readMessage";
    /**REPORT_FAULT 故障上报*/
    public static final String REPORT_FAULT = staticUrl + "upFaultImage";
    /**GETSMALLBANNER 获取海报*/
    public static final String GETSMALLBANNER = staticUrl + "getSmallBanner";

    /**推广二维码**/
    public static final String SHAREAPHONE = "http://www.invite.example/invite.html?phone=";
}
