/*
 * Handles a JSON message that reports a purchase to Facebook. Once the init flag is set, it
 * requires five fields and then passes only the parsed amount and currency code to
 * FaceBookEvent.purchaseEvent. Results go back through the commiter as "purchaseEvent Suc" or as a
 * failure code.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import com.talvilin.android_facebook_lib.FaceBookEvent;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLibError;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写付费事件记录
 */
public class MJSDK_FacebookLib_Msg_facebook_purchaseEvent extends _AMJSDK_MsgSubDealer {
	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
		// 第三方未正确初始化
		if(!MJSDK_FacebookLib_InitDealer.isThirdInit) {
			commiter.commitFail(MJSDK_FacebookLibError.C_SDK_Init_Fail, "初始化失败");
			return ;
		}
		
		try {
			JSONObject jo = new JSONObject(msg);
			// All five keys must be present even though uid, platfrom_region and app_order_id are
			// not read below; a missing one gives the parameter error.
			if(!jo.has("uid") || !jo.has("platfrom_region") || !jo.has("app_order_id") || 
				!jo.has("payment") || !jo.has("payment_code")) {
				commiter.commitFail(MJSDK_FacebookLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
				return ;
			}
			
			// payment is read as a string and parsed with Double.valueOf, e.g. "6.99" gives 6.99;
			// a non-numeric value fails as a parse failure does.
			String payment = jo.getString("payment");
			String payment_code = jo.getString("payment_code");
			
			// payment ：支付的金额， payment_code ：支付的货币币种
			FaceBookEvent.purchaseEvent(Double.valueOf(payment), payment_code);
			commiter.commitCallbackMsg("purchaseEvent Suc");
		} catch (JSONException | NumberFormatException e) {
			// The failure text is the exception's own message, so the caller sees the parser's
			// wording rather than a fixed string.
			commiter.commitFail(MJSDK_FacebookLibError.C_Purchase_Event_Fail, e.getMessage());
		}
	}

	/**
	 * Fixed main and sub order keys, "facebook" and "purchaseEvent".
	 */
	@Override
	public String getMainOrderStr() {
		return "facebook";
	}

	@Override
	public String getSubOrderStr() {
		return "purchaseEvent";
	}
}
