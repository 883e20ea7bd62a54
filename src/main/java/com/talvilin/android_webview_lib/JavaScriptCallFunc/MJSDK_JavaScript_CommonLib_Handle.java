package com.talvilin.android_webview_lib.JavaScriptCallFunc;

import com.talvilin.sdk_common_lib._IMJSDK_CommonLib_Handle;

/**
 * 原生lib引用处理
 */
public class MJSDK_JavaScript_CommonLib_Handle implements _IMJSDK_CommonLib_Handle
{
    /**
     * sdk报错
     * @param _errCode              错误码
     * @param _errInfo              错误信息
     * */
    @Override
    public void onSDKError(int _errCode, String _errInfo)
    {
        // Direct and proxy variants route identically here; this class does not tell them apart.
        MJSDK_JavaScriptCallFuncMgr.callSDKError(_errCode, _errInfo);
    }

    /**
     * 发送引擎消息
     * @param _mainOrder    主消息
     * @param _subOrder     子消息
     * @param _arg          参数
     * */
    @Override
    public void sendMsgToEngine(String _mainOrder, String _subOrder, String _arg)
    {
        // An engine message from the SDK is pushed to the page as an unsolicited message with no
        // callbackId.
        MJSDK_JavaScriptCallFuncMgr.sendMsgToJavaScript(_mainOrder, _subOrder, _arg);
    }

    /**
     * sdk报错 - 通过
     * @param _errCode              错误码
     * @param _errInfo              错误信息
     * */
    @Override
    public void onSDKErrorByProxy(int _errCode, String _errInfo)
    {
        MJSDK_JavaScriptCallFuncMgr.callSDKError(_errCode, _errInfo);
    }

    /**
     * 发送引擎消息 - 通过
     * @param _mainOrder    主消息
     * @param _subOrder     子消息
     * @param _arg          参数
     * */
    @Override
    public void sendMsgToEngineByProxy(String _mainOrder, String _subOrder, String _arg)
    {
        MJSDK_JavaScriptCallFuncMgr.sendMsgToJavaScript(_mainOrder, _subOrder, _arg);
    }
}
