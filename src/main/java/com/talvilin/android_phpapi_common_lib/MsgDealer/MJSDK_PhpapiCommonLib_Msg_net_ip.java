/*
 * Handles the "net"/"ip" message. It posts the common tool parameters, signed with the tool secret
 * type, to API_IP on the Tool head URL. On code 200 it stores ip, city, region and the code in the
 * MJSDK_NetCommonInfo singleton, which the login dealer later reads city from, and commits a
 * three-field JSON. Every failure path inside the callbacks clears the shared
 * MJSDK_PhpCommonMethod.doGetIp flag before committing the failure. The success path leaves that
 * flag unchanged.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_NetCommonInfo;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_net_ip extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {

            // An empty Tool head URL fails early with C_Unity_JsonErr. A null head URL would
            // instead throw NullPointerException here and reach the outer catch.
            if(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Tool).equals("")) {
                Log.e("MJSDK_PhpapiCommonLib", "UrlManager._curToolHeadUrl == null");
                // This early return does not touch doGetIp, unlike the failure paths inside the
                // callbacks.
                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, "UrlManager._curToolHeadUrl == null");
                return;
            }

            Map<String, Object> paramsMap = MJSDK_RequestCommonParametersMgr.getInstance().getToolCommonPara();
            // Unlike the mjacc dealers, the string to sign comes from getParamsString and the
            // signing uses the tool secret type.
            String _sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(paramsMap), MJSDK_ConstantCfg.app_secret_type_tool);
            paramsMap.put("sign", _sign);

            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Tool), MJSDK_SDKServerAPI.API_IP, paramsMap,
            new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int code, String msg, final String dataJson) {

                    // A null msg is treated as a network failure. doGetIp is cleared and the call
                    // fails with C_Req_Fail.
                    if( msg == null )
                    {
                        AppLog.e("MJSDK_PhpapiCommonLib_Msg_net_ip", "网络异常, 重置获取ip接口的拦截状态");
                        MJSDK_PhpCommonMethod.doGetIp = false;

                        _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Req_Fail, "网络异常" );
                        return;
                    }

                    try {
                        //request success
                        if (code == 200) {
                            // getString throws JSONException if ip, city or region is missing or
                            // dataJson is not an object. All three reads happen before any setter
                            // runs, so NetCommonInfo is never partly updated in that case.
                            JSONObject data = new JSONObject(dataJson);
                            String ip = data.getString("ip");
                            String city = data.getString("city");
                            String region = data.getString("region");
                            MJSDK_NetCommonInfo.getInstance().setCode(code);
                            MJSDK_NetCommonInfo.getInstance().setIp(ip);
                            MJSDK_NetCommonInfo.getInstance().setCity(city);
                            MJSDK_NetCommonInfo.getInstance().setRegion(region);

                            // The committed JSON is rebuilt with only these three keys, so any
                            // other fields in dataJson are dropped.
                            JSONObject jo = new JSONObject();
                            jo.put("ip", ip);
                            jo.put("city", city);
                            jo.put("region", region);

                            _commiter.commitCallbackMsg( String.valueOf(jo) );
                        } else {
                            //request failure
                            MJSDK_PhpCommonMethod.doGetIp = false;
                            MJSDK_NetCommonInfo.getInstance().setCode(code);
                            MJSDK_NetCommonInfo.getInstance().setMsg(msg);
                            Log.e("MJSDK_PhpapiCommonLib", "Phpapi Common Lib getIp Fail!code=" + code + ", msg=" + msg);
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Tool_Fail, "Phpapi Common Lib getIp Fail!code=" + code + ", msg=" + msg );
                        }

                    } catch (JSONException e) {
                        // Malformed response data clears doGetIp and fails with C_Req_Tool_Fail;
                        // NetCommonInfo is left untouched.
                        e.printStackTrace();
                        MJSDK_PhpCommonMethod.doGetIp = false;
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Tool_Fail, "返回数据处理异常，e.getMessage()=" + e.getMessage());
                    }
                }

                // Transport failures clear doGetIp and forward the request layer's code and
                // message.
                @Override
                public void sdkRequestFail(int code, String msg) {
                    MJSDK_PhpCommonMethod.doGetIp = false;
                    _commiter.commitFail(code, msg);
                }

                // Exceptions reported by the request layer are handled the same way as transport
                // failures.
                @Override
                public void sdkRequestException(int code, String msg) {
                    MJSDK_PhpCommonMethod.doGetIp = false;
                    _commiter.commitFail(code, msg);
                }
            });
        }catch (Exception e)
        {
            // This catch covers errors from building parameters, signing or posting, and includes
            // the raw message in the fail text.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage() );
        }
    }


    @Override
    public String getMainOrderStr() {
        // "net"/"ip" is the only route in these dealers outside the "mjacc" and "orderVerify"
        // groups.
        return "net";
    }

    @Override
    public String getSubOrderStr() {
        return "ip";
    }


}
