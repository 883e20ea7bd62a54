/*
 * Finds every component init dealer registered through Java's ServiceLoader, initializes each one
 * once against an activity, and records a status map per component for reporting. The singleton
 * holds the dealer list and an init flag that all methods share. init must run first, because
 * dealPreActivityCreate, dealAfterActivityCreate and initThirdSdk return early until the flag is
 * set. After init, the listeners registered with MJSDK_LibInitMgr are notified, and
 * getComponentVersion looks up a component's version by its tag.
 */
package com.talvilin.sdk_common_lib.MJSDK_ComponentMgr;

import android.app.Activity;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK_SdkCommonLibEventCode;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_Common._AMJSDK_Common_BasicVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

//===========================================================
public class MJSDK_ComponentMgr {
    //-----------------------------------------------------------
	public static MJSDK_ComponentMgr getInstance( ) {
		// The static field is already created when the class loads, so this lazy creation is only
		// a fallback.
		if(null == _g_instance) {
			_g_instance = new MJSDK_ComponentMgr( );
		}
		return _g_instance;
	}
	protected MJSDK_ComponentMgr( ) {
		_m_bIsInit				= false;
		_m_lComponentDealer	= new ArrayList<>( );
	}
	//-----------------------------------------------------------
	public boolean init(Activity _iActivity) {
		// A second call is refused and returns false without discovering the dealers again, so the
		// list is never filled twice.
		if(_m_bIsInit) {
			Log.e(TAG_CLASS_NAME, "MJSDK_ComponentMgr is Already inited!");
			return false;
		}
		AppLog.init(_iActivity);
		// ServiceLoader finds implementations listed in META-INF/services provider files. The
		// discovery order sets the order in which the dealers are initialized and called later.
		ServiceLoader<_IMJSDK_ComponentInitDealer>	sl		= ServiceLoader.load(_IMJSDK_ComponentInitDealer.class);
		Iterator<_IMJSDK_ComponentInitDealer>		iterator= sl.iterator( );
		while(iterator.hasNext( )) {
			_IMJSDK_ComponentInitDealer iInitDealer = iterator.next( );
			Log.i(TAG_CLASS_NAME, "Found InitDealer:" + iInitDealer.getClass( ));
			_m_lComponentDealer.add(new MJSDK_ComponentDealerInfo(iInitDealer));
		}
		components =new ArrayList<>( );
		// The common library is always the first entry, with status "1", ahead of the discovered
		// components.
		components.add(getCommonComponent() );
		// One failing dealer makes the overall result false, but the remaining dealers are still
		// initialized.
		boolean bIsSuccInit = true;
		String initData="";
		for(int i = 0; i < _m_lComponentDealer.size( ); i++ ) {
			MJSDK_ComponentDealerInfo dealerInfo = _m_lComponentDealer.get(i);
			if(null != dealerInfo) {

				Map<String,String> componentMap = new HashMap<>( );

				if(!dealerInfo.init(_iActivity)) {
					Log.i(TAG_CLASS_NAME, "Class [" + dealerInfo.getDealer( ).getClass( ) + "] init fail!!");
					MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance( ).sdkStepReport(MJSDK_SdkCommonLibEventCode.C_Lib_Init_Fail, "组件初始化-失败, Class [" + dealerInfo.getDealer( ).getClass( ) + "] init fail!!");

					String version =dealerInfo.getVersion().getMajorVersion()+"."+dealerInfo.getVersion().getMinorVersion()+"."+dealerInfo.getVersion().getBuildVersion()+"."+dealerInfo.getVersion().getFixVersion();
					componentMap.put("status","0");
					componentMap.put("version",version);
					componentMap.put("tag",dealerInfo.getVersion().getTag());
					components.add(componentMap);
					// Each summary entry is the tag, then "-V:" and the version, then "initData-"
					// and a status digit inside bracket characters, then a comma. The digit 0
					// marks a failure and 1 marks a success.
					initData +=dealerInfo.getVersion().getTag()+"-V:"+version+"\u3010"+"initData"+"-"+"0"+"\u3011"+",";

					bIsSuccInit	= false;
				}else{
					String version =dealerInfo.getVersion().getMajorVersion()+"."+dealerInfo.getVersion().getMinorVersion()+"."+dealerInfo.getVersion().getBuildVersion()+"."+dealerInfo.getVersion().getFixVersion();
					componentMap.put("status","1");
					componentMap.put("version",version);
					componentMap.put("tag",dealerInfo.getVersion().getTag());
					components.add(componentMap);
					initData +=dealerInfo.getVersion().getTag()+"-V:"+version+"\u3010"+"initData"+"-"+"1"+"\u3011"+",";
				}
			}
		}
		AppLog.e(TAG_CLASS_NAME,"init _m_lComponentDealer.size()="+_m_lComponentDealer.size());
		// The whole summary string is reported once, after every dealer has been tried.
		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance( ).sdkStepReport(10005, initData);
		// The flag is set even when some dealer failed, so the later lifecycle calls still run.
		_m_bIsInit = true;
		// Listeners are notified only after the flag is set and the status list is complete.
		MJSDK_LibInitMgr.doNotice();
		return bIsSuccInit;
	}
	private Map<String,String> getCommonComponent()
	{
		Map<String,String> componentMap = new HashMap<>( );
		componentMap.put("status","1");
		componentMap.put("version",MJSDK_Common_Version.getInstance().getMajorVersion()+"."+MJSDK_Common_Version.getInstance().getMinorVersion()+"."+MJSDK_Common_Version.getInstance().getBuildVersion()+"."+MJSDK_Common_Version.getInstance().getFixVersion());
		componentMap.put("tag","MJSDK_Common");
		return componentMap;
	}
    //-----------------------------------------------------------
	public _AMJSDK_Common_BasicVersion getComponentVersion(String _componentTag) {
		// The common library's tag is matched without regard to case, while component tags below
		// must match exactly.
		if( _componentTag.equalsIgnoreCase("MJSDK_Common")){
			return MJSDK_Common_Version.getInstance();
		}
		for(int i = 0; i < _m_lComponentDealer.size( ); i++ ) {
			MJSDK_ComponentDealerInfo dealerInfo = _m_lComponentDealer.get(i);
			// Dealers whose version is still null, because init has not set it, are skipped.
			if((null != dealerInfo) && (null != dealerInfo.getVersion( ))) {
				if( dealerInfo.getVersion( ).getTag( ).equals(_componentTag) ) {
					return dealerInfo.getVersion( );
				}
			}
		}
		// Reaching this point means no component has this tag, so the miss is reported and null is
		// returned.
		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance( ).sdkStepReport(10004, "项目未集成组件, _componentTag=" + _componentTag );
		return null;
	}
	//-----------------------------------------------------------
	public boolean dealPreActivityCreate( ) {
		//----------------------
		if(! _m_bIsInit) {
			Log.e(TAG_CLASS_NAME, "Deal dealPreActivityInit when MJSDK_ComponentMgr is Not inited!");
			return false;
		}
		//----------------------
		for(int i = 0; i < _m_lComponentDealer.size( ); i++ ) {
			MJSDK_ComponentDealerInfo dealerInfo = _m_lComponentDealer.get(i);
			if(null != dealerInfo) {
				// The first dealer that fails stops the loop, so the dealers after it never get
				// this call.
				if(!dealerInfo.getDealer( ).initPreActivityCreate( )) {
					Log.i(TAG_CLASS_NAME, "Class [" + dealerInfo.getDealer( ).getClass( ) + "] initPreActivityInit fail!!");
					return false;
				}
			}
		}
		return true;
	}
	public boolean dealAfterActivityCreate( ) {
		if(! _m_bIsInit) {
			Log.e(TAG_CLASS_NAME, "Deal dealAfterActivityInit when MJSDK_ComponentMgr is Not inited!");
			return false;
		}
		for(int i = 0; i < _m_lComponentDealer.size( ); i++ ) {
			MJSDK_ComponentDealerInfo dealerInfo = _m_lComponentDealer.get(i);
			if(null != dealerInfo) {
				// The same rule applies here: the first failure stops the loop.
				if(!dealerInfo.getDealer( ).afterActivityCreate( )) {
					Log.i(TAG_CLASS_NAME, "Class [" + dealerInfo.getDealer( ).getClass( ) + "] afterActivityInit fail!!");
					return false;
				}
			}
		}
		return true;
	}
	//------------------------------------------------------------
	public void initThirdSdk() {//--init
		//----------------------
		if(! _m_bIsInit) {
			Log.e(TAG_CLASS_NAME, "Deal initThirdSdk when MJSDK_ComponentMgr is Not inited!");
			return;
		}
		//----------------------
		AppLog.e(TAG_CLASS_NAME,"_m_lComponentDealer.size()="+_m_lComponentDealer.size());
		for(int i = 0; i < _m_lComponentDealer.size( ); i++ ) {
			MJSDK_ComponentDealerInfo dealerInfo = _m_lComponentDealer.get(i);
			if(null != dealerInfo) {
				// Exceptions from one dealer are caught and printed, so the remaining dealers
				// still get initThirdSdk.
				try{
					dealerInfo.initThirdSdk();
					AppLog.e(TAG_CLASS_NAME,"第"+i+" Class [" + dealerInfo.getClass( ) + "] initThirdSdk!!");
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	//------------------------------------------------------------
	private static MJSDK_ComponentMgr _g_instance = new MJSDK_ComponentMgr( );
	private static final String TAG_CLASS_NAME = "MJSDK_ComponentMgr";
	//-----------------------------------------------------------
	private boolean _m_bIsInit;
	/**
	 * Holds the dealers in ServiceLoader discovery order; init fills it once.
	 */
	private ArrayList<MJSDK_ComponentDealerInfo> _m_lComponentDealer;
	/**
	 * Holds one map per component with the keys status, version and tag. init creates it, so it is
	 * null before init runs.
	 */
	public ArrayList<Map<String,String>>components;
	//-----------------------------------------------------------
}
//===========================================================
