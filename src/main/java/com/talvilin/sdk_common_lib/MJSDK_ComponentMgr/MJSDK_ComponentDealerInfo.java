/*
 * Wraps one component init dealer and keeps the version object that dealer reports, so the manager
 * can run its init and read its version later.
 */
package com.talvilin.sdk_common_lib.MJSDK_ComponentMgr;

import android.app.Activity;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

//===========================================================
public class MJSDK_ComponentDealerInfo {
	//-----------------------------------------------------------
	public MJSDK_ComponentDealerInfo(_IMJSDK_ComponentInitDealer _iInit) {
		_m_iInitDealer		= _iInit;
		// The version stays null until init runs, so getVersion returns null before then.
		_m_vDealerVersion	= null;
	}
	public _IMJSDK_ComponentInitDealer getDealer( ) {
		return _m_iInitDealer;
	}
	public MJSDK_ComponentVersion getVersion( ) {
		return _m_vDealerVersion;
	}
	//-----------------------------------------------------------
	public boolean init(Activity _iActivity) {
		if(null == _m_iInitDealer) {
			return false;
		}
		boolean bInitResult = _m_iInitDealer.init(_iActivity);
		// The version is fetched even when init fails, so the caller can still report the failed
		// component's version.
		_m_vDealerVersion	= _m_iInitDealer.creatLibVersion( );
		if(!bInitResult) {
			return false;
		}
		// Only a successful init prints the version.
		_m_vDealerVersion.printVersion( );
		return true;
	}
	public void initThirdSdk() {//--init - 类似初始化第三方
		// A null dealer turns this call into a no-op.
		if(null == _m_iInitDealer) {
			return;
		}
		_m_iInitDealer.initThirdSdk( );
		return;
	}
	//-----------------------------------------------------------
	private _IMJSDK_ComponentInitDealer _m_iInitDealer;
	private MJSDK_ComponentVersion _m_vDealerVersion;
}
//===========================================================
