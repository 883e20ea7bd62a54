/*
 * Channel that a message handler answers through, either with a success message or with a failure
 * code and text, each in a direct form and a proxy form.
 */
package com.talvilin.sdk_common_lib.MJSDK_MsgDispather;

//===========================================================
public interface _IMJSDK_MsgCommiter {
	//-----------------------------------------------------------
	void commitCallbackMsgByProxy(String _proxy_sMsgStr);
	void commitCallbackMsg(String _sMsgStr);
	void commitFailByProxy(int _code, String _message);
	void commitFail(int _code, String _message);
}
//===========================================================
