/*
 * Sets up the PHP API common component when the SDK's component manager calls it through
 * _IMJSDK_ComponentInitDealer. init stores the activity, checks the minimum versions of the common
 * and resource libs, and restores the saved user_id. It then loads request credentials from
 * manifest meta-data and hooks into the network, activity-result, lifecycle and re-track channels.
 * Last, it registers one new message dealer instance per request type with the shared
 * MJSDK_MsgDispather. The public static fields _activity, _activityResult and user_id keep what
 * init produced for other code to read, and the remaining callbacks only log or report a version.
 */
package com.talvilin.android_phpapi_common_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.NetWork.MJSDK_IntenetUtil;
import com.talvilin.android_phpapi_common_lib.Http.NetWork.MJSDK_NetStateChangeReceiver;
import com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack.MJSDK_ReTrackObjectMgr;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_facebook;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_gamecenter;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_google;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_guest;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_line;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_mjacc;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_mobile;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_qq;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_quick;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_taptap;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_twitter;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_vk;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_wx;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_mjacc_email;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_mjacc_login;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_mjacc_sms;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_mjacc_verifyCode;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_net_info;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_net_ip;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_ali;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_amazon;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_google;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_huawei;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_onestore;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_quick;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_rustore;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_samsung;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_wx;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_xiaomi;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_order_createOrder;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_order_createSubOrder;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_order_getProduct;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_order_getSubProduct;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_order_verifyRestore;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_subOrderVerify_google;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_subOrderVerify_googleQuery;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_subOrderVerify_huawei;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_gameActivate;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_gameAd;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_gameErr;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_gameStep;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_reReportEnable;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_translation_google;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_accountBind;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_accountUnBind;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_autoLogin;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_closeDel;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_del;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_idCard;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_login;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_mjServiceLogin;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_tokenVerify;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Lifecycle.MJSDK_LifecycleManager;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_PhpapiCommonLib_InitDealer implements _IMJSDK_ComponentInitDealer {

    /**
     * Only the AppLog.i calls use this tag. The Log.d and Log.e calls pass the literal
     * "MJSDK_PhpapiCommonLib", so filtering logcat by TAG alone misses those lines.
     */
    private static final String TAG = "MJSDK_PhpapiCommonLib_InitDealer";
    /**
     * Overwritten at the start of every init call, before the version checks. It therefore holds
     * the activity even when init returns false, and it stays null until init first runs.
     */
    public static Activity _activity = null;

    /**
     * The field keeps a reference to the handler, but only the add to
     * MJSDK_Activity_Result.activityResultObjs in init registers it there. A repeated init adds
     * another instance to that list, and this field points at the newest one.
     */
    public static MJSDK_PhpapiCommonLib_Activity_Result _activityResult = null;
    /**
     * Shared-preferences key that init passes to getSharedPreferencesData to restore user_id.
     * Changing this value changes which stored entry is read.
     */
    public static String SDK_UID = "SDK_UID";
    /**
     * Starts as the empty string and is replaced during init by whatever the preferences helper
     * returns for SDK_UID. Before init, and after a failed version check, it keeps its earlier
     * value.
     */
    public static String user_id = "";

    /**
     * Runs the setup in a fixed order. Both version checks come first, so a failed check returns
     * false before any request parameters, receivers, the lifecycle task or message dealers are
     * set up. The TYPEURL meta-data must be an integer string, because Integer.parseInt throws
     * NumberFormatException otherwise and that exception leaves init half done.
     */
    @Override
    public boolean init(Activity activity) {
        // Assigned first because every helper call below reads meta-data, preferences or network
        // state through _activity rather than the parameter.
        _activity = activity;
        // Logged before any check, so this line appears even for an init that ends in a version
        // failure.
        Log.d("MJSDK_PhpapiCommonLib", "start init Phpapi Common Lib");

        if(!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 3, 8, 0))
        {
            // Logged at error level before the SDK-wide error callback, so the failure shows in
            // logcat even if no error listener is set.
            Log.e("MJSDK_PhpapiCommonLib", "Phpapi Common Lib judge Common Lib Version Fail!");
            // The second argument names the failing dependency. The same error code serves both
            // version checks, and only this string tells the two apart.
            MJSDK.onSDKError(MJSDK_PhpapiCommonLibError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            // Nothing has been registered yet, so returning here leaves no receivers, tasks or
            // dealers behind.
            return false;
        }

        // Uses static methods instead of a singleton, with minimum 0.2.11.0. It runs only when the
        // common lib check passed, so one init call reports at most one version error.
        if(!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 2, 11, 0))
        {
            // Same error-level logging as the common lib branch, but it names the resource lib.
            Log.e("MJSDK_PhpapiCommonLib", "Phpapi Common Lib judge Resource Lib Version Fail!");
            // Same error code as the common lib check. "ResourceLib" marks this branch as the
            // source of the failure.
            MJSDK.onSDKError(MJSDK_PhpapiCommonLibError.C_Unity_ComponentVersionErr, "ResourceLib");
            // Logs the installed resource lib version for comparison with 0.2.11.0.
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            // Also exits before any side effect except the _activity assignment.
            return false;
        }

        //-- 先读取之前存储的user_id
        user_id = MJSDK_CommonMethod.getSharedPreferencesData(_activity, SDK_UID);
        // Logs the restored value as is, so an empty or null result from the preferences helper
        // shows up here. The InitSet call that follows needs all eight credentials read by name
        // from manifest meta-data.
        AppLog.i(TAG,"user_id: " + user_id);

        //-- 初始化请求公共参数
       MJSDK_RequestCommonParametersMgr.getInstance().
                InitSet(
                        MJSDK_CommonMethod.getMetaDataValue(_activity, "App_login_id"),
                        MJSDK_CommonMethod.getMetaDataValue(_activity, "App_login_secret"),
                        MJSDK_CommonMethod.getMetaDataValue(_activity, "App_tool_id"),
                        MJSDK_CommonMethod.getMetaDataValue(_activity, "App_tool_secret"),
                        MJSDK_CommonMethod.getMetaDataValue(_activity, "App_buried_id"),
                        MJSDK_CommonMethod.getMetaDataValue(_activity, "App_buried_secret"),
                        MJSDK_CommonMethod.getMetaDataValue(_activity, "App_mjacc_Auth_Code"),
                        MJSDK_CommonMethod.getMetaDataValue(_activity, "App_mjacc_secret")
           );
        //-- 设置上报流程类的处理
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().setMJSDK_PhpapiCommonLib_trace_sdkStep(new MJSDK_PhpapiCommonLib_sdkStepReport());
        //-- 设置上报url
        MJSDK_HeartbeatMgr.initHeadUrl(Integer.parseInt(MJSDK_CommonMethod.getMetaDataValue(_activity,"TYPEURL")));

        //-- 注册网络相应监听
        MJSDK_NetStateChangeReceiver.registerReceiver(_activity);
        //-- 注册activity Result管理对象
        _activityResult = new MJSDK_PhpapiCommonLib_Activity_Result();
        // Added after the TYPEURL parse above, so a NumberFormatException there means this handler
        // is never listed. The request parameters and the trace step reporter are already set by
        // then.
        MJSDK_Activity_Result.activityResultObjs.add(_activityResult);

        //-- 注册生命周期管理对象
        MJSDK_LifecycleManager.registerTask(new MJSDK_PhpTask());

        //-- 重跟踪体初始化
        MJSDK_ReTrackObjectMgr.init();

        //-- 获取网络状态
        MJSDK_IntenetUtil.getNetworkState(_activity);
        //-- 注册消息处理者
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_net_info());
        // The dealers from here to the end are registered after getNetworkState has read the
        // current state. This group covers network IP and the game activation, step, error, ad and
        // re-report toggle traces.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_net_ip());
        // Each regSubDealer call gets a fresh instance. The dispatcher holds these objects, and
        // nothing in this class keeps a reference to them.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_trace_gameActivate());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_trace_gameStep());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_trace_gameErr());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_trace_gameAd());
        // The re-report toggle dealer is registered after MJSDK_ReTrackObjectMgr.init, which runs
        // earlier in this method.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_trace_reReportEnable());

        //-- 登录类
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_facebook());
        // One dealer per third-party login channel. A new channel needs its own dealer class, an
        // import and a regSubDealer call in this group.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_google());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_vk());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_line());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_twitter());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_guest());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_mjacc());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_taptap());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_qq());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_wx());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_mobile());
        // Last of the login-channel dealers. The quick login dealer is registered separately at
        // the end of init.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_gamecenter());

        //--账号管理类
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_login());
        // Account management dealers cover auto login, bind and unbind, token verification, ID
        // card, deletion, service login and closing a deletion.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_autoLogin());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_accountBind());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_accountUnBind());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_tokenVerify());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_idCard());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_del());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_mjServiceLogin());
        // Ends the account group. Dealers for verification codes, email and account login sit in
        // the later verification group.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_closeDel());

        //-- 支付类
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_order_createOrder());
        // Order dealers cover creating normal and sub orders, fetching both product kinds and
        // verifying restores, all before any store-specific verifier.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_order_createSubOrder());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_order_getProduct());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_order_getSubProduct());
        // The restore check is store-independent, so it sits with the order dealers rather than
        // with a store's verifiers.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_order_verifyRestore());

        // Google gets separate dealers for one-time purchase verification, subscription
        // verification and subscription query.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_google());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_subOrderVerify_google());
        // The subscription query dealer follows the Google subscription verifier in registration
        // order.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_subOrderVerify_googleQuery());

        // Huawei is the only store besides Google with a subscription verifier. The stores after
        // it register only a one-time purchase verifier.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_huawei());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_subOrderVerify_huawei());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_xiaomi());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_samsung());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_amazon());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_rustore());
        // Ends the store verifiers in this group. The Alipay, WeChat and quick verifiers are
        // registered further down.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_onestore());

        // The translation dealer sits between the payment and verification groups. Its place in
        // the list affects only registration order.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_translation_google());

        //-- 验证类
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_mjacc_sms());
        // The ali and wx order verifiers are registered under the verification heading, apart from
        // the other store verifiers.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_ali());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_wx());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_mjacc_email());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_mjacc_login());
        // Last of the verification dealers: SMS, email, account login and verification code.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_mjacc_verifyCode());

        //-- 快速登录 支付
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_quick());
        // The quick login and quick order verification dealers are registered last, as a pair.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_quick());
        // Reached only when every step above ran without throwing. The two version checks are the
        // only paths that return false.
        return true;
    }

    /**
     * Reports this component's own version, which is separate from the minimum dependency versions
     * checked in init.
     */
    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        // Returns a new object on every call, always 0.1.23.2. The number must be changed here
        // when the component's version changes.
        return new MJSDK_PhpapiCommonLib_Version(0, 1, 23, 2);
    }

    @Override
    public boolean initPreActivityCreate() {
        // Logged at error level even though nothing failed. The method does no setup before the
        // activity is created.
        Log.e("MJSDK_PhpapiCommonLib", "init pre activity create");
        // Always returns true, so this step never stops component startup.
        return true;
    }



    @Override
    public boolean afterActivityCreate()
    {
        // Logged at error level with the text "after pre activity create". No other work happens
        // in this callback.
        Log.e("MJSDK_PhpapiCommonLib", "after pre activity create");
        // Always true, like initPreActivityCreate.
        return true;
    }

    @Override
    public void initThirdSdk() {
        // No third-party SDK is started here. This is the only callback here that logs through
        // AppLog with TAG.
        AppLog.i(TAG,"---initThirdSdk---");
    }
}
