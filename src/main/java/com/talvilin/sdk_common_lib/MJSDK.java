/*
 * Static entry point that holds the host handle and main activity for the whole library. init must
 * run first: it stores both, prints the common version and initialises the component manager with
 * the activity. Lifecycle, version and message calls then forward to the component manager and
 * message dispatcher singletons. Error and engine-message calls go to the stored handle, and the
 * direct ones also go to the second, public handle when it is set; the proxy ones go to the first
 * handle only.
 */
package com.talvilin.sdk_common_lib;

import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common._AMJSDK_Common_BasicVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr.MJSDK_ComponentMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

// 全局SDK类
public class MJSDK    {
    private static _IMJSDK_CommonLib_Handle     _m_clhCommonLibHandle = null;
    /**
     * Public and assigned from outside; when non-null it gets a copy of each onSDKError and
     * sendMsgToEngine call, but MJSDK never forwards the proxy calls to it.
     */
    public  static _IMJSDK_CommonLib_Handle     _m_js_clhCommonLibHandle = null;
    private static android.app.Activity mainActivity = null;

    public static void init(_IMJSDK_CommonLib_Handle _clhCommonLibHandle, android.app.Activity _mainActivity)
    {
        _m_clhCommonLibHandle = _clhCommonLibHandle;
        // Passed to the component manager below and returned by getMainActivity, which getAdfrom2
        // uses to build its package-based value.
        mainActivity = _mainActivity;

        // 0. 打印 版本信息
        MJSDK_Common_Version.getInstance().printVersion();

        // 1. 注册 所有组件
        // 初始化 所有组件的MgrObj
        MJSDK_ComponentMgr.getInstance().init(mainActivity);

    }

    public static boolean dealPreActivityInit()
    {
        // 调用组件 MainActivityOnCreate 初始化函数
        return MJSDK_ComponentMgr.getInstance().dealPreActivityCreate();
    }

    public static boolean dealAfterActivityInit()
    {
        // 调用组件 AfterActivityOnCreate 初始化函数
        return MJSDK_ComponentMgr.getInstance().dealAfterActivityCreate();
    }

    public static _AMJSDK_Common_BasicVersion  getComponentVersion(String componentName)
    {
        return MJSDK_ComponentMgr.getInstance().getComponentVersion(componentName);
    }

    public static void regMsgDealer(_AMJSDK_MsgSubDealer subMsgDealer)
    {
        MJSDK_MsgDispather.getInstance().regSubDealer(subMsgDealer);
    }

    public static boolean dealMsg(String mainOrder, String subOrder, String arg, _IMJSDK_MsgCommiter iCommitMsg)
    {
         // The committer is passed through unchanged so that the handler can report its result
         // back through it.
         return MJSDK_MsgDispather.getInstance().dealMsg(mainOrder, subOrder, arg, iCommitMsg);
    }

    public static void onSDKError(int iErrCode, String errorMsg)
    {
        // Without init the error is only written to logcat, and no handle, including the second
        // one, is told.
        if(null == _m_clhCommonLibHandle) {
            Log.e("MJSDK_Common", "CommonLib Handle is null!");
            return;
        }

        _m_clhCommonLibHandle.onSDKError(iErrCode, errorMsg);

        // Reached only when the first handle is set, because of the early return above.
        if(null != _m_js_clhCommonLibHandle)
            _m_js_clhCommonLibHandle.onSDKError(iErrCode, errorMsg);

    }

    public static void onSDKErrorByProxy(int iErrCode, String errorMsg)
    {
        if(null == _m_clhCommonLibHandle) {
            Log.e("MJSDK_Common", "onSDKErrorByProxy CommonLib Handle is null!");
            return;
        }

        _m_clhCommonLibHandle.onSDKErrorByProxy(iErrCode, errorMsg);
    }

    public static void sendMsgToEngine(String mainOrder, String subOrder, String arg)
    {
        if(null == _m_clhCommonLibHandle) {
            Log.e("MJSDK_Common", "CommonLib Handle is null!");
            return;
        }

        _m_clhCommonLibHandle.sendMsgToEngine(mainOrder, subOrder, arg);

        if(null != _m_js_clhCommonLibHandle)
            _m_js_clhCommonLibHandle.sendMsgToEngine(mainOrder, subOrder, arg);
    }

    public static void sendMsgToEngineByProxy(String mainOrder, String subOrder, String arg)
    {
        if(null == _m_clhCommonLibHandle) {
            Log.e("MJSDK_Common", "CommonLib Handle is null!");
            return;
        }

        _m_clhCommonLibHandle.sendMsgToEngineByProxy(mainOrder, subOrder, arg);
    }

    public static android.app.Activity getMainActivity()
    {
        return mainActivity;
    }
}
