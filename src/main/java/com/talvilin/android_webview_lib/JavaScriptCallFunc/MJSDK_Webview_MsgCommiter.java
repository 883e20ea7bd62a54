/*
 * Holds the identity of one page request (callback id, main and sub order, raw args) so a handler
 * can answer it later without touching the web view. Each commit method forwards its result to
 * MJSDK_JavaScriptCallFuncMgr with the stored id and orders, then files a step-trace report. The
 * ByProxy variants differ only in the marker text inside that report. No completion flag is kept,
 * so every commit call produces its own reply to the page.
 */
package com.talvilin.android_webview_lib.JavaScriptCallFunc;

import com.talvilin.android_webview_lib.MJSDK_WebviewLibEventCode;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_Webview_MsgCommiter implements _IMJSDK_MsgCommiter
{
    private long _m_lCallbackId;
    private String _m_mainOrder;
    private String _m_subOrder;
    /**
     * The raw args appear only in trace reports and are never sent back to the page.
     */
    private String _m_arg;

    public MJSDK_Webview_MsgCommiter(long _callbackId, String _mainOrder, String _subOrder, String _arg)
    {
        this._m_lCallbackId = _callbackId;
        this._m_mainOrder = _mainOrder;
        this._m_subOrder = _subOrder;
        this._m_arg = _arg;
    }

    public long getCallbackId() {
        return _m_lCallbackId;
    }

    /**消息提交失败 - 引擎消息协议*/
    @Override
    public void commitFail(int _errCode, String _failMsg)
    {
        // The reply goes to the page before the trace report is filed, and the caller's error code
        // becomes the reply's code field.
        MJSDK_JavaScriptCallFuncMgr.javaScriptCallbackFail( this._m_lCallbackId, this._m_mainOrder, this._m_subOrder, _errCode, _failMsg );

        //智能化步骤跟踪汇报
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_WebviewLibEventCode.C_Message_Protocol_Deal_Fail, "[" + _m_mainOrder + "-" + _m_subOrder + "]消息协议处理-失败, _errCode=" + _errCode + ", _failMsg=" + _failMsg + ", _m_arg=" + _m_arg);
    }

    /**消息处理 - 回调数据返回客户端
     * @param _backMsg 回调数据，string 类型*/
    @Override
    public void commitCallbackMsg(String _backMsg)
    {
        // Success replies always carry code 200. If _backMsg parses as a JSON object it is
        // embedded as an object under content; any other text is sent as a string.
        MJSDK_JavaScriptCallFuncMgr.javaScriptCallBackDealer( this._m_lCallbackId, this._m_mainOrder, this._m_subOrder, _backMsg );

        //智能化步骤跟踪汇报
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_WebviewLibEventCode.C_Message_Protocol_Deal_Suc, "[" + _m_mainOrder + "-" + _m_subOrder + "]消息协议处理-成功," + _backMsg + ", _m_arg=" + _m_arg);
    }

    /**消息提交失败 - 通过 - 引擎消息协议*/
    @Override
    public void commitFailByProxy(int _errCode, String _failMsg)
    {
        // Same reply as commitFail; only the trace text differs.
        MJSDK_JavaScriptCallFuncMgr.javaScriptCallbackFail( this._m_lCallbackId, this._m_mainOrder, this._m_subOrder, _errCode, _failMsg );

        //智能化步骤跟踪汇报
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_WebviewLibEventCode.C_Message_Protocol_Deal_Fail, "[" + _m_mainOrder + "-" + _m_subOrder + "]【协议】消息协议处理-失败, _errCode=" + _errCode + ", _failMsg=" + _failMsg + ", _m_arg=" + _m_arg);
    }

    /**消息处理 - 回调数据返回客户端 - 通过
     * @param _backMsg 回调数据，string 类型*/
    @Override
    public void commitCallbackMsgByProxy(String _backMsg)
    {
        // Same reply as commitCallbackMsg; only the trace text differs.
        MJSDK_JavaScriptCallFuncMgr.javaScriptCallBackDealer( this._m_lCallbackId, this._m_mainOrder, this._m_subOrder, _backMsg );

        //智能化步骤跟踪汇报
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_WebviewLibEventCode.C_Message_Protocol_Deal_Suc, "[" + _m_mainOrder + "-" + _m_subOrder + "]【协议】消息协议处理-成功," + _backMsg + ", _m_arg=" + _m_arg);
    }
}
