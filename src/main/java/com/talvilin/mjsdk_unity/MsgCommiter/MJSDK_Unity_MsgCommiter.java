/*
 * Reports the outcome of one engine request, identified by its callback id and kept with its main
 * order, sub order and argument for tracing. The two direct methods hand the id and result to
 * MJSDK_Unity; the two proxy methods first format them with MJSDK_Unity_Msg_Format and pass that
 * message to MJSDK_Unity_CallBack_Proxy. After delivery each method reports a success or fail
 * event to the shared trace singleton.
 */
package com.talvilin.mjsdk_unity.MsgCommiter;

import com.talvilin.mjsdk_unity.MJSDK_Unity;
import com.talvilin.mjsdk_unity.MJSDK_Unity_CallBack_Proxy;
import com.talvilin.mjsdk_unity.MJSDK_Unity_Msg_Format;
import com.talvilin.mjsdk_unity.MJSDK_UnitySdkLibEventCode;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_Unity_MsgCommiter implements _IMJSDK_MsgCommiter {
    /**
     * Zero means no engine callback is waiting; each commit method checks it first and then
     * delivers nothing and reports no trace step.
     */
    private long    _m_lCallbackId = 0;
    private String  _m_mainOrder = "";
    private String  _m_subOrder = "";
    private String  _m_arg = "";

    public MJSDK_Unity_MsgCommiter(long lCallbackId, String mainOrder, String subOrder, String arg)
    {
        _m_lCallbackId = lCallbackId;
        _m_mainOrder = mainOrder;
        _m_subOrder = subOrder;
        _m_arg = arg;
    }

    public long getCallbackId() {
        return _m_lCallbackId;
    }

    @Override
    public void commitFail(int errCode, String failMsg)
    {
        // 没有callbackId
        if(0 == _m_lCallbackId)
            return;

        MJSDK_Unity.unityCallbackFail(_m_lCallbackId, errCode, failMsg);
        // Traced only after the result reached the engine, with the main and sub order, the code
        // and message, and the original argument.
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UnitySdkLibEventCode.C_Message_Protocol_Deal_Fail, "[" + _m_mainOrder+ "-" + _m_subOrder + "]消息协议处理-失败, _errCode=" + errCode
                + ", _failMsg=" + failMsg + ", _m_arg=" + _m_arg);
    }

    @Override
    public void commitCallbackMsg(String msg)
    {
        // 没有callbackId
        if(0 == _m_lCallbackId) {
            return;
        }

        MJSDK_Unity.unityCallBackDealer(_m_lCallbackId, msg);
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UnitySdkLibEventCode.C_Message_Protocol_Deal_Suc, "[" + _m_mainOrder +  "-" + _m_subOrder + "]消息协议处理-成功," + msg
                + ", _m_arg=" + _m_arg);
    }

    // 以下为代理提交处理结果 Proxy
    // ---------------------------------------------------
    @Override
    public void commitFailByProxy(int errCode, String failMsg)
    {
        // 没有callbackId
        if(0 == _m_lCallbackId)
            return;

        // Proxy path: the id, code and message are formatted into a single message and handed to
        // the callback proxy instead of the direct fail call.
        MJSDK_Unity_CallBack_Proxy.onSDKDealFail(
          MJSDK_Unity_Msg_Format.retSDKDealFailMsg(_m_lCallbackId, errCode, failMsg)
        );

        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UnitySdkLibEventCode.C_Message_Protocol_Deal_Fail, "[" + _m_mainOrder+ "-" + _m_subOrder + "]消息协议处理[代理方式]-失败, _errCode=" + errCode
                + ", _failMsg=" + failMsg + ", _m_arg=" + _m_arg);
    }

    @Override
    public void commitCallbackMsgByProxy(String msg)
    {
        // 没有callbackId
        if(0 == _m_lCallbackId) {
            return;
        }

        MJSDK_Unity_CallBack_Proxy.onSDKDealDone(
                MJSDK_Unity_Msg_Format.retSDKDealDoneMsg(_m_lCallbackId, msg)
                );

        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UnitySdkLibEventCode.C_Message_Protocol_Deal_Suc, "[" + _m_mainOrder +  "-" + _m_subOrder + "]消息协议处理[代理方式]-成功," + msg
                + ", _m_arg=" + _m_arg);
    }
}
