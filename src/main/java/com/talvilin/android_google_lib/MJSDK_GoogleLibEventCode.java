/*
 * Event codes for the Google billing flow, running from the product-detail query through payment,
 * order lookup, order close, verification, timeout and cancel. They are numbered 10401 to 10413
 * with no gaps, so each step maps to exactly one number.
 */
package com.talvilin.android_google_lib;

//上报的事件码
public class MJSDK_GoogleLibEventCode {
    public static final int C_Google_QuerySkuDetailsAsync = 10401;//启动从google获取商品信息
    public static final int C_Google_QuerySkuDetailsAsync_Fail = 10402;//无法从google获取商品信息
    public static final int C_User_Start_Pay = 10403;//用户发起支付
    public static final int C_User_Pay_Fail = 10404;//用户支付失败
    public static final int C_User_Pay_Suc = 10405;//用户支付成功

    /**
     * 客户端上报谷歌订单请求结果<br/>
     * 免登录才会用到：调用API接口，查询结果并上报  SDKServerAPIDefine.HTTP_REQU_GOOGLE_ORDER_LIST
     */
    public static final int C_Google_queryPurchasesAsync = 10406;//向google获取订单结果
    public static final int C_Google_Close_Order = 10407;//关闭订单页
    /**
     * 强制登录才会上报，免登录时需要登录之后才调用这个
     */
    public static final int C_Google_Purchase_No_Order_Id = 10408;//用户选择购买SKU，但没有OrderId
    public static final int C_Google_Other_Error = 10409;//对第三方支付系统支持的操作时，回调错误
    public static final int C_Google_Init_Error = 10410;//google 支付初始化错误

    public static final int C_Google_Order_Star_Verify = 10411;//google 订单开始校验
    public static final int C_Google_Order_Out_Time = 10412;//订单超时
    /**
     * 10413 keeps a user's own cancel apart from the general pay failure 10404.
     */
    public static final int C_User_Pay_Cancel = 10413;//用户主动取消支付
}
