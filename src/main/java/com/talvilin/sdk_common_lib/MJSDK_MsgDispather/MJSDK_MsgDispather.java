/*
 * Routes a message to its handler through two levels of keys. The main order selects an
 * MJSDK_MsgMainDealer, which then selects a sub dealer by its sub order. Sub dealers are added
 * through regSubDealer, which creates the main dealer the first time a main order is seen. When
 * the main order is unknown, the committer's commitFail is called and false is returned.
 */
package com.talvilin.sdk_common_lib.MJSDK_MsgDispather;

import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

import java.util.Hashtable;

//===========================================================
public class MJSDK_MsgDispather {
    //-----------------------------------------------------------
	public static MJSDK_MsgDispather getInstance( ) {
		if(null == _g_instance) {
			_g_instance = new MJSDK_MsgDispather( );
		}
		return _g_instance;
	}
	protected MJSDK_MsgDispather( ) {
		_m_htMainDealerTable = new Hashtable<>( );
	}
	//-----------------------------------------------------------
	public void regSubDealer(_AMJSDK_MsgSubDealer _rSubDealer) {
		// Both keys come from the sub dealer itself, so one registration places it in both tables.
		// Hashtable throws on a null key, so the main order string must not be null.
		MJSDK_MsgMainDealer mainDealer = _m_htMainDealerTable.get(_rSubDealer.getMainOrderStr( ));
		if(null == mainDealer) {
			mainDealer = new MJSDK_MsgMainDealer(_rSubDealer.getMainOrderStr( ));
			_m_htMainDealerTable.put(_rSubDealer.getMainOrderStr( ), mainDealer);
		}

		// Registering a second dealer with the same main and sub order replaces the first one.
		mainDealer.regSubDealer(_rSubDealer.getSubOrderStr( ), _rSubDealer);
	}

    //-----------------------------------------------------------
	public boolean dealMsg( String _sMainOrder, String _sSubOrder, String _sDealMsgStr, _IMJSDK_MsgCommiter _miCommitter) {
		// A null main order throws here, because Hashtable does not accept null keys.
		MJSDK_MsgMainDealer mainDealer = _m_htMainDealerTable.get(_sMainOrder);
		if(null == mainDealer) {
			Log.e(TAG_CLASS_NAME, "Can not find main dealer: " + _sMainOrder );
			_miCommitter.commitFail(MJSDK_BasicLibError.C_SDK_None_API, "系统消息- 平台未注册该协议（可能未集成组件）");
			return false;
		}
		// The result is true only if a sub dealer was found and returned without throwing.
		return mainDealer.dealMsg(_sSubOrder, _sDealMsgStr, _miCommitter);
	}
	//------------------------------------------------------------
	private static MJSDK_MsgDispather _g_instance = new MJSDK_MsgDispather( );
	private static final String TAG_CLASS_NAME = "MJSDK_Msg";
	//-----------------------------------------------------------
	private Hashtable<String, MJSDK_MsgMainDealer> _m_htMainDealerTable;
	//-----------------------------------------------------------
}
//===========================================================
