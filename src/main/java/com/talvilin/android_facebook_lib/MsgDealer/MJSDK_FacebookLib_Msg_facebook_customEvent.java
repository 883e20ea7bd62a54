/*
 * Handles a JSON message that records a custom Facebook event. It first checks the shared init
 * flag. It then parses the message and rejects event names containing "purchase" or "-". Next it
 * copies the event key and any of three optional fields into a Bundle and passes both to
 * FaceBookEvent.customEvent. Each outcome goes back through the commiter, either as a failure code
 * or as "customEvent Suc".
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import android.os.Bundle;

import com.talvilin.android_facebook_lib.FaceBookEvent;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLibError;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义事件，可以短暂统计过程不记录价值
 * 
 * 不包含 purchase字段， 以及  "-" 符号
 */
public class MJSDK_FacebookLib_Msg_facebook_customEvent extends _AMJSDK_MsgSubDealer {
	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
		// 第三方未正确初始化
		if(!MJSDK_FacebookLib_InitDealer.isThirdInit) {
			commiter.commitFail(MJSDK_FacebookLibError.C_SDK_Init_Fail, "初始化失败");
			return ;
		}
		
		try {
			JSONObject jo = new JSONObject(msg);
			// Only event_key is required; a message like {"uid":"7"} fails here with the parameter
			// error before any event is sent.
			if(!jo.has("event_key")) {
				commiter.commitFail(MJSDK_FacebookLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
				return ;
			}
			
			String event_key = jo.getString("event_key");
			// contains is a case-sensitive substring test, so "first_purchase_try" and "level-1"
			// are rejected while "Purchase" passes.
			if(event_key.contains("purchase") || event_key.contains("-")) {
				commiter.commitFail(MJSDK_FacebookLibError.C_Custom_Event_Fail, "自定义事件名不能包含purchase或者'-'符号");
				return ;
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("event_key", event_key);
			// Optional fields are copied only when present, so the Bundle holds one to four
			// entries, with event_key always among them.
			if(jo.has("platfrom_region"))
				bundle.putString("platfrom_region", jo.getString("platfrom_region"));
			if(jo.has("uid"))
				bundle.putString("uid", jo.getString("uid"));
			if(jo.has("ext"))
				bundle.putString("ext", jo.getString("ext"));
			
			FaceBookEvent.customEvent(event_key, bundle);
			commiter.commitCallbackMsg("customEvent Suc");
		} catch (JSONException e) {
			// A malformed message or unreadable field ends here with the custom event code and the
			// parser's own text, not the parameter-error code.
			commiter.commitFail(MJSDK_FacebookLibError.C_Custom_Event_Fail, e.getMessage());
		}
	}

	/**
	 * The fixed strings "facebook" and "customEvent" are the main and sub order keys this dealer
	 * returns to its base class.
	 */
	@Override
	public String getMainOrderStr() {
		return "facebook";
	}

	@Override
	public String getSubOrderStr() {
		return "customEvent";
	}
}
