/*
 * Provides a second route to the engine: JSON strings go to a proxy object that has been
 * registered, instead of through Unity's send-message call. All four static forwarders silently do
 * nothing until a proxy is registered.
 */
package com.talvilin.mjsdk_unity;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_CallBack_Proxy;

public class MJSDK_Unity_CallBack_Proxy
{
    public static String TAG = "MJSDK_Unity_CallBack_Proxy";
    /**
     * Static, so one proxy serves every instance and every forwarder.
     */
    private static _IMJSDK_CallBack_Proxy _g_mjsdk_unity_callBack_proxy;

    /**
     * An instance method that writes the static field. Each call replaces the previous proxy, and
     * passing null turns forwarding off again.
     */
    public void registerCallBack(_IMJSDK_CallBack_Proxy _mjsdk_callBack_proxy)
    {
        AppLog.e(TAG,"Unity注册Android代理方式");
        _g_mjsdk_unity_callBack_proxy = _mjsdk_callBack_proxy;
    }

    public static void onMJSDKError(String _content)
    {
        if( _g_mjsdk_unity_callBack_proxy != null)
        {
            _g_mjsdk_unity_callBack_proxy.onMJSDKError(_content);
        }
    }

    public static void onMJSDKMsg(String _content)
    {
        if( _g_mjsdk_unity_callBack_proxy != null)
        {
            _g_mjsdk_unity_callBack_proxy.onMJSDKMsg(_content);
        }
    }

    public static void onSDKDealDone(String _content)
    {
        if( _g_mjsdk_unity_callBack_proxy != null)
        {
            _g_mjsdk_unity_callBack_proxy.onSDKDealDone(_content);
        }
    }

    public static void onSDKDealFail(String _content)
    {
        if( _g_mjsdk_unity_callBack_proxy != null)
        {
            _g_mjsdk_unity_callBack_proxy.onSDKDealFail(_content);
        }
    }
}
