/*
 * Handles the user#accountUnBind message by building the same kind of request as the bind dealer
 * and sending it to ACCOUNT_UNBIND. It takes account_token and token from the message, adds them
 * and bind_data_type "list" to the common login parameters, signs the set and posts it to the
 * Login server. The outcome reaches the caller only through the commiter. Response data is
 * delivered on code 200. A null message, a non-200 code, a request failure or a request exception
 * each end in commitFail.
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

import org.json.JSONObject;

/**
 * [user#accountUnBind]
 *
 * 解绑账号
 *
 */
public class MJSDK_PhpapiCommonLib_Msg_user_accountUnBind extends _AMJSDK_MsgSubDealer {
    /**
     * 消息处理（消息入口）
     *
     * @param _info
     *            消息数据
     * @param _commiter
     *            回调
     */
    public void dealMsg(String _info, final _IMJSDK_MsgCommiter _commiter) {
        // A parse error in _info, or any other exception raised here, is caught below and reported
        // as C_Unity_JsonErr along with the original message text.
        try {
            JSONObject msgJson = new JSONObject(_info);
            // Both tokens are required. If either key is absent, the call stops with
            // C_Unity_ParmErr before any request is made.
            if( !msgJson.has( "account_token" ) || !msgJson.has( "token" ) ){
                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "\u6d88\u606f\u5904\u7406\u5931\u8d25 - \u6d88\u606f\u63a5\u6536\u53c2\u6570\u7f3a\u5931" );
                return;
            }

            String account_token = msgJson.getString( "account_token" );
            String token = msgJson.getString( "token" );

            Map<String, Object> params = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            params.put("account_token",account_token);      //登录账号account_token #String类型
            params.put("token",token);      //用户登录token #String类型
            // The unbind request sends the same bind_data_type value as the bind request, and that
            // value is part of the signed set.
            params.put("bind_data_type","list");
            // The signing input is built before "sign" is inserted, so the signature never covers
            // itself. Any key added after this point would not be signed.
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString( params ), MJSDK_ConstantCfg.app_secret_type_login);
            params.put("sign",sign);        //签名 #String类型
            MJSDK_RequestManager.postRequest( MJSDK_HeartbeatMgr.getHeadUrlByType( MJSDK_HeartbeatMgr.ServerHeaderType.Login ), MJSDK_SDKServerAPI.ACCOUNT_UNBIND, params,
                    new MJSDK_SdkCallBack() {
                        /**
                         * 请求成功
                         */
                        public void sdkRequestSuc(final int _code, final String _msg, final String _data) {
                            // A null message is checked before the code, so even a 200 reply
                            // without a message is committed as C_Req_Fail.
                            if (_msg == null) {
                                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail" );
                                return;
                            }else if(_code == 200){
                                //表示成功
                                _commiter.commitCallbackMsg(_data);
                            }else{
                                //表示失败
                                Log.e( "MJSDK_PhpapiCommonLib", "Req_Fail:" + _msg );
                                // For example, code 500 with a message is logged and committed as
                                // C_Req_Server_Fail with that message.
                                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, _msg );
                            }
                        }

                        /**
                         * 请求失败
                         */
                        public void sdkRequestFail(final int _code, final String _msg) {
                            _commiter.commitFail( _code, _msg );
                        }

                        /**
                         * 请求异常
                         */
                        public void sdkRequestException(final int _code, final String _msg) {
                            // Exceptions from the request layer pass straight through with their
                            // own code and message.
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
     * The main and sub strings form the user/accountUnBind pair named in the class header.
     */
    public String getMainOrderStr() {
        return "user";
    }

    public String getSubOrderStr() {
        return "accountUnBind";
    }
}
