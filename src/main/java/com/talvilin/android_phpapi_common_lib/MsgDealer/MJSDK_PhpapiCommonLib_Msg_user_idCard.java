/*
 * Handles the user#idCard message. It checks for token, real_name and id_card, then passes the
 * whole message, along with the common login parameters, to traverseJsonToMap instead of picking
 * out fields one by one. The resulting map is signed and posted to USER_LOGIN_IDCARD on the Login
 * server. The reply reaches the caller through the commiter: data on code 200, and commitFail for
 * a null message, another code, a request failure or a request exception.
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

/**
 * [user#idCard]
 *
 * 实名认证（姓名、身份证号）
 *
 */
public class MJSDK_PhpapiCommonLib_Msg_user_idCard extends _AMJSDK_MsgSubDealer {
    /**
     * 消息处理（消息入口）
     *
     * @param _info
     *            消息数据
     * @param _commiter
     *            回调
     */
    public void dealMsg(String _info, final _IMJSDK_MsgCommiter _commiter) {
        // Invalid JSON in _info, or any exception raised while building or sending, is caught
        // below as C_Unity_JsonErr.
        try {
            JSONObject msgJson = new JSONObject(_info);
            // All three keys must exist or the call ends with C_Unity_ParmErr. Only presence is
            // checked, so the values are not validated here.
            if( !msgJson.has( "token" ) || !msgJson.has( "real_name" ) || !msgJson.has( "id_card" )  ){
                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "\u6d88\u606f\u5904\u7406\u5931\u8d25 - \u6d88\u606f\u63a5\u6536\u53c2\u6570\u7f3a\u5931" );
                return;
            }

            // The message object and the common login parameters both go to traverseJsonToMap, and
            // its result is the map that gets signed and sent. Because the whole message is
            // passed, extra keys in it can reach this call, unlike in the dealers that copy named
            // fields.
            Map<String, Object> params = MJSDK_CommonMethod.traverseJsonToMap( msgJson, MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara() );
            // The signature is computed over the map returned above, before "sign" is added to it.
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString( params ), MJSDK_ConstantCfg.app_secret_type_login);
            params.put("sign",sign);        //签名 #String类型
            MJSDK_RequestManager.postRequest( MJSDK_HeartbeatMgr.getHeadUrlByType( MJSDK_HeartbeatMgr.ServerHeaderType.Login ), MJSDK_SDKServerAPI.USER_LOGIN_IDCARD, params,
                    new MJSDK_SdkCallBack() {
                        /**
                         * 请求成功
                         */
                        public void sdkRequestSuc(final int _code, final String _msg, final String _data) {
                            // A null message is committed as C_Req_Fail whatever the code.
                            if (_msg == null) {
                                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail" );
                                return;
                            }else if(_code == 200){
                                //表示成功
                                _commiter.commitCallbackMsg(_data);
                            }else{
                                //表示失败
                                Log.e( "MJSDK_PhpapiCommonLib", "Req_Fail:" + _msg );
                                // A non-200 code is logged and passed on as C_Req_Server_Fail,
                                // carrying the server's message.
                                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, _msg );
                            }
                        }

                        /**
                         * 请求失败
                         */
                        public void sdkRequestFail(final int _code, final String _msg) {
                            // The request layer's code and message are forwarded as they are. The
                            // exception callback below does the same.
                            _commiter.commitFail( _code, _msg );
                        }

                        /**
                         * 请求异常
                         */
                        public void sdkRequestException(final int _code, final String _msg) {
                            _commiter.commitFail( _code, _msg );
                        }
                    }
            );
        } catch (Exception e) {
            _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,
                    _info + "\n" + e.getMessage() );
        }
    }

    /**
     * "user" and "idCard" form the pair named by the class header's user#idCard tag.
     */
    public String getMainOrderStr() {
        return "user";
    }

    public String getSubOrderStr() {
        return "idCard";
    }
}
