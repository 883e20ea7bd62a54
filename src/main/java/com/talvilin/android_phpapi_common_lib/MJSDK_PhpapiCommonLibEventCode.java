/*
 * Event numbers reported through the SDK step trace. The heartbeat pair 10231/10232 is sent by the
 * heartbeat manager. In the login codes 10201–10206, failure is odd and success is the following
 * even number. In the order and verification codes 10241–10252, the pattern flips: success is odd
 * and failure is one greater.
 */
package com.talvilin.android_phpapi_common_lib;

/**
 * Phpapi相关事件号列表
 */
public class MJSDK_PhpapiCommonLibEventCode {
    // 请求服务器心跳检测(102xx)
    public static final int C_Head_Suc = 10231;    // 心跳成功
    /**
     * Sent by the heartbeat manager for each candidate that answers with a status other than 200.
     */
    public static final int C_Head_Fail = 10232;    // 心跳失败
    public static final int C_Account_Login_Fail = 10201;    // C_Account_Login(返回)失败
    public static final int C_Account_Login_Suc = 10202;    // C_Account_Login(返回)成功
    public static final int C_User_Login_Fail = 10203;    // C_User_Login-普通登陆(返回)失败
    public static final int C_User_Login_Suc = 10204;    // C_User_Login-普通登陆(返回)成功
    public static final int C_User_AutoLogin_Fail = 10205;    // C_User_Login-自动登陆(返回)失败
    public static final int C_User_AutoLogin_Suc = 10206;    // C_User_Login-自动登陆(返回)成功
    public static final int C_Order_Creat_Fail = 10242;    // C_Order_Creat(返回)失败
    /**
     * Note the reversed order in this range: success 10241 comes before failure 10242.
     */
    public static final int C_Order_Creat_Suc = 10241;    // C_Order_Creat(返回)成功
    public static final int C_Google_Verify_Fail = 10246;    // C_Order_Verify-Google(返回)失败
    public static final int C_Google_Verify_Suc = 10245;    // C_Order_Verify-Google(返回)成功
    public static final int C_Huawei_Verify_Fail = 10248;    // C_Order_Verify-Huawei(返回)失败
    public static final int C_Huawei_Verify_Suc = 10247;    // C_Order_Verify-Huawei(返回)成功
    public static final int C_Xiaomi_Verify_Fail = 10250;    // C_Order_Verify-Xiaomi(返回)失败
    public static final int C_Xiaomi_Verify_Suc = 10249;    // C_Order_Verify-Xiaomi(返回)成功
    public static final int C_Samsung_Verify_Fail = 10252;    // C_Order_Verify-Samsung(返回)失败
    public static final int C_Samsung_Verify_Suc = 10251;    // C_Order_Verify-Samsung(返回)成功
}
