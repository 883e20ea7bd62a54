/*
 * Base class for a message handler. The two order strings are its routing keys in the dispatcher,
 * and dealMsg receives the message text together with a committer for replying.
 */
package com.talvilin.sdk_common_lib.MJSDK_MsgDispather;

//===========================================================
public abstract class _AMJSDK_MsgSubDealer {
	//-----------------------------------------------------------
	public abstract String getMainOrderStr( );
	public abstract String getSubOrderStr( );
	//-----------------------------------------------------------
	public abstract void dealMsg(String _sDealMsgStr, _IMJSDK_MsgCommiter _miCommitter);
}
//===========================================================
