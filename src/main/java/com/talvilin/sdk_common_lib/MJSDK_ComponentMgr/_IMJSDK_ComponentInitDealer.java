/*
 * Contract that each discovered component implements. init runs with the activity and decides
 * success, creatLibVersion supplies the version the manager reports, and the remaining hooks run
 * later in the lifecycle.
 */
package com.talvilin.sdk_common_lib.MJSDK_ComponentMgr;

import android.app.Activity;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

//===========================================================
public interface _IMJSDK_ComponentInitDealer {
	//-----------------------------------------------------------
	boolean init(Activity iActivity);
	boolean initPreActivityCreate( );
	boolean afterActivityCreate( );
	//-----------------------------------------------------------
	MJSDK_ComponentVersion creatLibVersion( );
	void initThirdSdk( );
}
//===========================================================
