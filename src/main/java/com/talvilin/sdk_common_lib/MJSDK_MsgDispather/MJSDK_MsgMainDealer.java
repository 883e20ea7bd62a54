/*
 * Holds the sub dealers for one main order and hands each message to the one that matches its sub
 * order. regSubDealer fills the table and dealMsg looks it up. A missing sub order, or an
 * exception thrown by the handler, is reported through the committer's commitFail and gives false.
 * A handler that returns normally gives true.
 */
package com.talvilin.sdk_common_lib.MJSDK_MsgDispather;

import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

import java.util.Hashtable;

//===========================================================
public class MJSDK_MsgMainDealer {
    //-----------------------------------------------------------
	public MJSDK_MsgMainDealer(String _sMainOrderStr) {
		_m_sMainOrder		= _sMainOrderStr;
		_m_htSubDealerTable	= new Hashtable<>( );
	}
	public String getMainOrder( ) {
		return _m_sMainOrder;
	}
    //-----------------------------------------------------------
	public void regSubDealer(String _sSubOrderStr, _AMJSDK_MsgSubDealer _rSubDealer) {
		// Hashtable put replaces any dealer already stored under this sub order; a null key or a
		// null dealer throws NullPointerException.
		_m_htSubDealerTable.put(_sSubOrderStr, _rSubDealer);
	}
    //-----------------------------------------------------------
	public boolean dealMsg( String _sSubOrder, String _sDealMsgStr, _IMJSDK_MsgCommiter _miCommitter) {
		// A null sub order also throws here, because Hashtable does not accept null keys.
		_AMJSDK_MsgSubDealer subDealer = _m_htSubDealerTable.get(_sSubOrder);
		if(null == subDealer) {
			Log.e(TAG_CLASS_NAME, "Can not find sub dealer: " + _m_sMainOrder + " - " + _sSubOrder );
			_miCommitter.commitFail(MJSDK_BasicLibError.C_SDK_None_API, "系统消息- 平台未注册该协议（可能未集成组件）");
			return false;
		}
		try {
			// Any reply comes from the handler itself through the committer it receives; this
			// method adds nothing on success.
			subDealer.dealMsg(_sDealMsgStr, _miCommitter);
		}catch(Exception e) {
			Log.e(TAG_CLASS_NAME, "Deal Msg: " + _m_sMainOrder + " - " + _sSubOrder + " Error [" + e.getMessage( ) + "]");
			// On an exception the committer is told that handling failed, and false is returned.
			_miCommitter.commitFail(MJSDK_BasicLibError.C_Unity_MsgDealFail, "Deal Msg: " + _m_sMainOrder + " - " + _sSubOrder + " Error [" + e.getMessage( ) + "]");
			return false;
		}
		return true;
	}
	//------------------------------------------------------------
	private static final String TAG_CLASS_NAME = "MJSDK_Msg";
	//-----------------------------------------------------------
	private String _m_sMainOrder;
	private Hashtable<String, _AMJSDK_MsgSubDealer> _m_htSubDealerTable;
	//-----------------------------------------------------------
}
//===========================================================
