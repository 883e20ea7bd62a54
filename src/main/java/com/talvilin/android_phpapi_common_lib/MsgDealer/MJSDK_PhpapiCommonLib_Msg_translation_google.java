/*
 * Handles translation/google by taking content and target, plus an optional source, from the
 * message and adding them to the shared tool parameters. The map is then signed and posted to the
 * Tool server's TRANSLATION_GOOGLE endpoint. On flag 200, the translated_text field of the
 * response data is returned through the commiter as the callback message. Every other outcome is
 * reported with commitFail, and unlike the trace handlers, nothing is queued for resending.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_translation_google extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "translation";
    }

    @Override
    public String getSubOrderStr() {
        return "google";
    }

    @Override
    public void dealMsg(String msg,final _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jo = new JSONObject(msg);
            // Both content and target must be present. If either is missing, the message is
            // reported as C_Unity_ParmErr and no request is made.
            if(!jo.has("content")||!jo.has("target")){
                commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr,"消息处理失败 - 消息接收参数缺失");
                return;
            }
            String content=jo.getString("content");
            String target=jo.getString("target");
            Map<String, Object> reqDic=MJSDK_RequestCommonParametersMgr.getInstance().getToolCommonPara();
            reqDic.put("content",content);
            reqDic.put("target",target);
            // source is optional; without it, the request carries no source field and is signed
            // without it.
            if(jo.has("source")){
                reqDic.put("source",jo.getString("source"));
            }
            // The request is signed with getParamsString and app_secret_type_tool, not the buried
            // form and type 3 used by trace requests.
            String sign= MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(reqDic),MJSDK_ConstantCfg.app_secret_type_tool);
            reqDic.put("sign",sign);

            MJSDK_RequestManager.postRequest(
                    MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Tool)
                    , MJSDK_SDKServerAPI.TRANSLATION_GOOGLE
                    , reqDic
                    , new MJSDK_SdkCallBack() {
                        @Override
                        public void sdkRequestSuc(int flag, String msg, String data) {
                            if(msg==null){
                                commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail,"C_Req_Fail");
                                return;
                            }
                            try {
                                // The tool endpoint treats 200 as its success flag, not 1 as the
                                // trace handlers do.
                                if (flag == 200) {
                                    // data must be a JSON object that holds translated_text.
                                    // Otherwise the JSONException is caught below and reported as
                                    // C_PhpSer_JsonErr.
                                    JSONObject jo = new JSONObject(data);
                                    String localized_text = jo.getString("translated_text");
                                    commiter.commitCallbackMsg(localized_text);
                                } else {
                                    // Non-200 answers are logged and returned as C_Req_Tool_Fail
                                    // with the server message.
                                    Log.e("MJSDK_PhpapiCommonLib","Req_Fail:"+msg);
                                    commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Tool_Fail,msg);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                commiter.commitFail(MJSDK_PhpapiCommonLibError.C_PhpSer_JsonErr,"translation_google fail!" + e.getMessage());
                            }
                        }

                        @Override
                        public void sdkRequestFail(int flag, String msg) {
                            // Transport failures and exceptions are forwarded with their own flag
                            // and message. The request is not stored for a later resend.
                            commiter.commitFail(flag, msg);
                        }
                        @Override
                        public void sdkRequestException(int flag, String msg) {
                            commiter.commitFail(flag, msg);
                        }
                    }
            );
        } catch (Exception e) {
            // Reached by malformed message JSON or by any exception while building, signing or
            // posting the request.
            commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,msg + "\n"+ e.getMessage());
        }
    }
}
