package com.talvilin.android_google_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_appReview;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_delLocalOrder;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_inAppPurchases;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_localProduct;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_queryPurchases;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_resetUserInfo;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_userInfo;
import com.talvilin.android_google_lib.Order.OrderMgr;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_GoogleLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_GoogleLib_InitDealer";
    //主界面的引用
    public static Activity _activity;
    public static MJSDK_GoogleLib_Activity_Result _activityResult;

    /**
     * Starts true. initThirdSdk sets it false when server_client_id is empty.
     */
    public static boolean isCanLogin = true;

    /**
     * 生成组件版本信息，在分发器中生成就行了，不同的实现，需要自行重载这个函数
     */
    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        return new MJSDK_GoogleLib_Version(0, 1, 7, 0);
    }

    /**
     * Activity初始化前初始化
     */
    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_GoogleLib", "init pre activity create");
        return true;
    }

    /**
     * Activity初始化后初始化
     * @return
     */
    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_GoogleLib", "after pre activity create");
        return true;
    }

    @Override
    public void initThirdSdk() {
        AppLog.e(TAG, "---initThirdSdk---");
        final String server_client_id = MJSDK_CommonMethod.getMetaDataValue(_activity, "server_client_id");
        AppLog.e(TAG, "---server_client_id: " + server_client_id);
        // An empty client id is reported as C_None_Config_Param (50205) and clears isCanLogin.
        // Initialization does not stop: GooglePayMgr.init and OrderMgr.queryOrder still run.
        if(server_client_id.equals("")){
            MJSDK.onSDKError(MJSDK_GoogleLibError.C_None_Config_Param, "---server_client_id: " + server_client_id);
            isCanLogin = false;
        }
        GooglePayMgr.init(_activity);
        OrderMgr.queryOrder();

    }

    /**
     * 初始化，表明该组件被加载
     */
    @Override
    public boolean init(Activity activity) {

        Log.d("MJSDK_GoogleLib", "start init Google Lib");

        // The activity is stored before the version checks, so it stays set even when init returns
        // false.
        _activity = activity;

        //初始化 Common Lib 版本确认
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0,2,5,0)) {
            Log.e("MJSDK_GoogleLib", "Google Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_GoogleLibError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        //初始化 Resource Lib 资源库版本确认
        if (!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0,1,1,0)) {
            Log.e("MJSDK_GoogleLib", "Google Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_GoogleLibError.C_Unity_ComponentVersionErr, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        //创建并注册Activity消息监听器
        _activityResult = new MJSDK_GoogleLib_Activity_Result();
        // Both version checks must pass to reach this point. A failed check therefore leaves
        // neither the activity listener nor any message dealer registered. Adding to the shared
        // activityResultObjs list is how sign-in results reach MJSDK_GoogleLib_Activity_Result.
        MJSDK_Activity_Result.activityResultObjs.add(_activityResult);

        //获取google用户信息
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_userInfo());
        //内购支付
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_inAppPurchases());
        //查询订单
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_queryPurchases());
        //获取本地商品
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_localProduct());
        //内购评论
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_appReview());
        //删除订单
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_delLocalOrder());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_resetUserInfo());
        // Returning true tells the component manager that the lib loaded. Both false returns above
        // happen before anything is registered.
        return true;
    }
}
