/*
 * Integer codes shared by the HTTP layer: route ids for regular and tracking URLs, the three URL
 * environment types, selectors for which app secret applies, and the read timeout in milliseconds.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

//常量设置
public class MJSDK_ConstantCfg {
    public static final int Url_Internet_route_1 = 1;
    public static final int Url_Internet_route_2 = 2;
    public static final int Url_Internet_route_3 = 3;
    public static final int Url_Internet_route_4 = 4;

    // 数据埋点URL路由
    public static final int Url_Internet_track_route_11 = 11;
    public static final int Url_Internet_track_route_12 = 12;

    // 内网/外网测试/外网正式URL类型
    public static int Url_Intranet = 1;
    /**
     * Unlike the route ids these are not final, so any code can reassign them at runtime.
     */
    public static int Url_Internet_Test = 2;
    public static int Url_Internet_Release = 3;
    public static int app_secret_type_login = 1;
    public static int app_secret_type_tool = 2;
    public static int app_secret_type_buried = 3;
    public static int app_secret_type_mjacc = 4;

    //网络请求超时时间15s
    public static int httpTimeOut = 15000;

}
