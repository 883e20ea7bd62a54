/*
 * Error codes sent through MJSDK.onSDKError and commitFail. The 100xx and 101xx codes cover input
 * and version checks. The 502xx codes cover Google sign-in, billing, configuration and review
 * failures.
 */
package com.talvilin.android_google_lib;

//错误码
public class MJSDK_GoogleLibError {
    public static final int C_Unity_JsonErr = 10100;//错误的json字符串
    public static final int C_Unity_ParmErr = 10102;//缺少参数
    /**
     * init uses this code for both the common lib and the resource lib checks, and passes the lib
     * name as the message.
     */
    public static final int C_Unity_ComponentVersionErr = 10002;//组件版本错误

    /**
     * Google登录失败
     */
    public static final int C_Google_UserInfo_Fail = 50201;
    /**
     * 获取商品信息失败：querySkuDetailsAsync error:
     */
    public static final int C_Google_querySkuDetailsAsync_Fail = 50202;
    /**
     * 支付失败
     */
    public static final int C_Google_Pay_Fail = 50203;
    /**
     * 关闭订单，手机直接关闭order_success的回调会进入这里
     */
    public static final int C_Google_Close_Order_Fail = 50204;
    /**
     * 未配置参数
     */
    public static final int C_None_Config_Param = 50205;
    /**
     * 内购评论：打开Google应用内评论失败
     */
    public static final int C_AppReview_Fail = 50206;
}
