/*
 * Relative API paths, each starting with '/', meant to be joined to a base URL the way postRequest
 * joins url and api. They are grouped by feature: login and order creation, payment notifications
 * per store, verification and SMS codes, account logins with binding, tracking and heartbeat
 * reports, IP lookup, translation, account closing and deletion, and the mjacc account system.
 * MJACC_USER_LOGIN holds the same path as USER_LOGIN. The fields are public static but not final,
 * so any code can repoint a path at runtime.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

public class MJSDK_SDKServerAPI {

    //登录部分
    public static String USER_LOGIN = "/api/user/login";
    public static String USER_LOGIN_IDCARD = "/api/user/login/id_card";

    /**
     * Auto-login and verification sit under the /api/user/login prefix shared with USER_LOGIN.
     */
    public static String LOGIN_AUTOLOGIN = "/api/user/login/autoLogin";
    public static String LOGIN_VERIFY = "/api/user/login/verify";

    public static String USER_MJSERVICELOGIN = "/api/user/login/mjServiceLogin";

    public static String RECHARGE_CREATE = "/api/recharge/create";
    /**
     * The sub variants of order creation and product lookup use a /sub suffix or a getSubProduct
     * path rather than a separate prefix.
     */
    public static String RECHARGE_CREATE_SUB = "/api/recharge/create/sub";

    public static String CREATE_GETPRODUCT = "/api/recharge/create/getProduct";
    public static String CREATE_GETSUBPRODUCT = "/api/recharge/create/getSubProduct";

    public static String NOTIFY_SAMSUNG = "/api/recharge/notify/samsung";

    public static String NOTIFY_AMAZON = "/api/recharge/notify/amazon";
    public static String NOTIFY_GOOGLE = "/api/recharge/notify/google";
    /**
     * Subscription notifications use SubNotify, but NOTIFY_SUB_HUAWEIPAY uses lowercase subnotify;
     * paths are sent as written, so a case-sensitive server treats these as different routes.
     */
    public static String NOTIFY_SUB_GOOGLE = "/api/recharge/SubNotify/google";
    public static String NOTIFY_SUBNOTIFY_GOOGLEQUERY = "/api/recharge/SubNotify/googleQuery";
    public static String NOTIFY_SUBNOTIFY_VERIFYRESTORE = "/api/recharge/SubNotify/verifyRestore";
    public static String NOTIFY_SUB_HUAWEIPAY = "/api/recharge/subnotify/huawei";

    public static String NOTIFY_ALIPAY = "/api/recharge/notify/alipay";
    public static String NOTIFY_VX = "/api/recharge/notify/wechat";

    public static String NOTIFY_HUAWEIPAY = "/api/recharge/notify/huaweiPay";
    public static String NOTIFY_XIAOMIPAY = "/api/recharge/notify/miPay";
    public static String NOTIFY_RUSTORE = "/api/recharge/notify/ruStorePay";

    /**
     * COMMON_VERIFYCODE differs from MJACC_COMMON_VERIFY_CODE only by the case of its last
     * segment, VerifyCode against verifyCode.
     */
    public static String COMMON_VERIFYCODE = "/api/common/VerifyCode";

    /**
     * The SMS code path lives under /api/user/account even though the constant's name starts with
     * COMMON.
     */
    public static String COMMON_SMS_SENDLOGINSMSCODE = "/api/user/account/send_sms";

    //账号部分
    public static String ACCOUNT_WXLOGIN = "/api/user/account/wechatLogin";
    /**
     * Each login provider has its own path under /api/user/account.
     */
    public static String ACCOUNT_QQLOGIN = "/api/user/account/qqLogin";
    public static String ACCOUNT_VKLOGIN = "/api/user/account/vkLogin";
    public static String ACCOUNT_VKIDLOGIN = "/api/user/account/vkIdLogin";
    public static String ACCOUNT_TAPTAPLOGIN = "/api/user/account/taptapLogin";

    public static String ACCOUNT_FACEBOOKLOGIN = "/api/user/account/facebookLogin";
    public static String ACCOUNT_GOOGLELOGIN = "/api/user/account/googleLogin";
    public static String ACCOUNT_TWITTERLOGIN = "/api/user/account/twitterLogin";
    public static String ACCOUNT_LINELOGIN = "/api/user/account/lineLogin";
    public static String ACCOUNT_GUESTLOGIN = "/api/user/account/guestLogin";

    public static String ACCOUNT_MJLOGIN = "/api/user/account/mjLogin";
    public static String ACCOUNT_MOBILELOGIN = "/api/user/account/mobileLogin";
    public static String ACCOUNT_QUICKLOGIN = "/api/user/account/quickLogin";

    public static String ACCOUNT_GAMECENTERLOGIN = "/api/user/account/gameCenterLogin";

    /**
     * Bind and unbind share the account prefix; unbind is written unBind with a capital B.
     */
    public static String ACCOUNT_BIND = "/api/user/account/bind";
    public static String ACCOUNT_UNBIND = "/api/user/account/unBind";

    //埋点部分
    public static String COMMON_HEARTBEAT = "/api/common/heartbeat";
    /**
     * Tracking reports go under /api/game_trace, while COMMON_HEARTBEAT lives under /api/common,
     * so the two heartbeat paths are distinct.
     */
    public static String GAME_TRACE_ERR_REPORT = "/api/game_trace/err_report";
    public static String GAME_TRACE_STEP_REPORT = "/api/game_trace/step_report";
    public static String GAME_TRACE_SDK_STEP_REPORT = "/api/game_trace/sdk_step_report";
    public static String GAME_TRACE_AD_CASH = "/api/game_trace/ad_cash";
    public static String GAME_TRACK_HEARTBEAT = "/api/game_trace/heartbeat";
    public static String GAME_TRACE_ACTIVATE_REPORT = "/api/game_trace/activate_report";
    /**
     * Translation is grouped with tracking here but uses its own /api/translation prefix.
     */
    public static String TRANSLATION_GOOGLE = "/api/translation/google";

    // 请求当前所在地和地区部分
    public static String API_IP = "/api/Ip";

    //----------------------------------------------------注销账号功能----------------------------------------------------
    public static String USER_DEL_CLOSE = "/api/user/del/close";

    //----------------------------------------------------MJACC账号系统----------------------------------------------------
    //公共验证码
    public static String MJACC_COMMON_VERIFY_CODE = "/api/common/verifyCode";
    //账号登录
    public static String MJACC_USER_LOGIN = "/api/user/login";
    //邮件验证码
    public static String MJACC_USER_ACCOUNT_SEND_EMAIL = "/api/user/account/send_email";

    //----------------------------------------------------删除账号功能----------------------------------------------------
    public static String USER_DEL = "/api/user/del";

}
