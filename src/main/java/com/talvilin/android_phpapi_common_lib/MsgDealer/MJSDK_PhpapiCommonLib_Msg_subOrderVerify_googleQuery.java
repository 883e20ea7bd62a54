/*
 * Forwards a Google subscription query to the pay server and hands the server's data straight back
 * to the commiter. dealMsg requires only json_data and signature, builds the request map from the
 * message plus the login common parameters, signs it, and posts it to NOTIFY_SUBNOTIFY_GOOGLEQUERY
 * on the pay host. It builds no verify_result object and writes no trace steps. On code 200 it
 * passes through the raw data, and otherwise the server message.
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
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_subOrderVerify_googleQuery extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter)
    {
        try
        {
            //非空判断
            JSONObject messageJsonObject = new JSONObject(msg);
            // Presence check only. A message lacking either key fails with C_Unity_ParmErr before
            // anything is signed or sent.
            if(!messageJsonObject.has("json_data") || !messageJsonObject.has("signature"))
            {
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            Map<String, Object> mapPara = MJSDK_CommonMethod.traverseJsonToMap(messageJsonObject, MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara());

            //加签名
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(mapPara), MJSDK_ConstantCfg.app_secret_type_login);
            // sign is put after the signature is computed, so the posted map is the signed fields
            // plus sign itself.
            mapPara.put("sign", sign);


            //发送请求
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Pay), MJSDK_SDKServerAPI.NOTIFY_SUBNOTIFY_GOOGLEQUERY, mapPara, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int code, String message, String data) {
                    if(message == null){    //解析网络数据失败
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                    }
                    else {
                        //请求成功
                        if(code == 200){
                            // The data string is committed as-is, so its format is whatever the
                            // server returns. Code 200 is the only success.
                            _commiter.commitCallbackMsg(data);
                        }
                        else{
                            // Non-200 replies are logged under the MJSDK_PhpapiCommonLib tag and
                            // fail with C_Req_Server_Fail carrying the server's message text.
                            Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + message);
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, message);
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int code, String message) {
                    // Transport failures and exceptions forward the request manager's code and
                    // message unchanged.
                    _commiter.commitFail(code, message);
                }

                @Override
                public void sdkRequestException(int code, String msg) {
                    _commiter.commitFail(code, msg);
                }
            });
        }
        catch (Exception _e)
        {
            // Here the error text starts with the original msg, followed by a newline and the
            // exception message.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + _e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr()
    {
        return "subOrderVerify";
    }

    @Override
    public String getSubOrderStr()
    {
        return "googleQuery";
    }
}
