/*
 * Receives errors and outgoing messages from the common SDK and routes them to Unity in one of two
 * ways: directly through MJSDK_Unity and MainActivity, or through the registered callback proxy.
 * Each method forwards first and then files a step-trace report with the event code and the
 * arguments. A report is therefore filed even when the forward was dropped because no activity or
 * proxy was set.
 */
package com.talvilin.mjsdk_unity;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib._IMJSDK_CommonLib_Handle;

public class MJSDK_Unity_CommonLib_Handle implements _IMJSDK_CommonLib_Handle
{
	@Override
	public void onSDKError(int _errCode, String _errInfo)
	{
		MJSDK_Unity.callSDKError(_errCode, _errInfo);

		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UnitySdkLibEventCode.C_SDK_Fail_Info,"SDK错误信息, _errCode="+_errCode+", _errInfo="+_errInfo);
	}

	@Override
	public void sendMsgToEngine(String _mainOrder, String _subOrder, String _msg)
	{
		MJSDK_Unity.sendMsgToUnity(_mainOrder, _subOrder, _msg);

		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UnitySdkLibEventCode.C_Message_Protocol,"SDK发送消息协议, _mainOrder="+_mainOrder+", _subOrder="+_subOrder+", _msg="+_msg);
	}

	@Override
	public void onSDKErrorByProxy(int _errCode, String _errInfo)
	{
		// The proxy path formats the JSON here, while the direct path leaves formatting to
		// MainActivity.
		MJSDK_Unity_CallBack_Proxy.onMJSDKError(MJSDK_Unity_Msg_Format.retSetErrMsg(_errCode, _errInfo));

		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UnitySdkLibEventCode.C_SDK_Fail_Info,"SDK错误信息【代理方式】, _errCode="+_errCode+", _errInfo="+_errInfo);
	}

	@Override
	public void sendMsgToEngineByProxy(String _mainOrder, String _subOrder, String _msg)
	{
		MJSDK_Unity_CallBack_Proxy.onMJSDKMsg(MJSDK_Unity_Msg_Format.retSetMsg(_mainOrder, _subOrder, _msg));

		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UnitySdkLibEventCode.C_Message_Protocol,"SDK发送消息协议【代理方式】, _mainOrder="+_mainOrder+", _subOrder="+_subOrder+", _msg="+_msg);
	}
}
