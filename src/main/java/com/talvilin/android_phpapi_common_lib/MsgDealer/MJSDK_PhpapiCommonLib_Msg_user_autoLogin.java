/*
 * Sends an automatic login request built from the token in the message. Besides the common login
 * parameters and token, it adds the app's version name, a device id from DeviceUuid, adfrom "aos",
 * adfrom2 and bind_data_type. It also copies afid, login_params and nation, but only when the
 * message carries them. The set is signed and posted to LOGIN_AUTOLOGIN. On code 200 the response
 * data is parsed and handed to updateServerData before the raw data goes to the commiter. Each
 * branch of the success callback also reports a step event through the sdkStep trace.
 * MJSDK_PhpapiCommonLib_InitDealer._activity must be set before this runs.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibEventCode;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [user#autoLogin]
 *
 * 用户自动登录接口(使用登录成功后返回的token向服务器请求自动登录)
 *
 */
public class MJSDK_PhpapiCommonLib_Msg_user_autoLogin extends _AMJSDK_MsgSubDealer {

    private static final String TAG = MJSDK_PhpapiCommonLib_Msg_user_autoLogin.class.getSimpleName();

    /**
     * 消息处理（消息入口）
     *
     * @param _info
     *            消息数据
     * @param _commiter
     *            回调
     */
    public void dealMsg(String _info, final _IMJSDK_MsgCommiter _commiter) {
        // If _activity has not been set, getPackageManager throws a NullPointerException. The
        // catch below reports it as C_Unity_JsonErr even though the message itself parsed
        // correctly.
        try {
            JSONObject msgJson = new JSONObject(_info);
            // Only token is required. Every other field read from the message is optional.
            if (!msgJson.has( "token" )) {
                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "\u6d88\u606f\u5904\u7406\u5931\u8d25 - \u6d88\u606f\u63a5\u6536\u53c2\u6570\u7f3a\u5931" );
                return;
            }

            String token = msgJson.getString( "token" );

            Map<String, Object> params = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            params.put("token", token);
            // 上传版本号
            PackageManager packageManager = MJSDK_PhpapiCommonLib_InitDealer._activity.getPackageManager();
            // If the package name is not found, only the stack trace is printed. The request still
            // goes out, just without a "version" key.
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        MJSDK_PhpapiCommonLib_InitDealer._activity.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                params.put("version", versionName);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            // The device id is read from the same stored activity used for the version lookup.
            params.put("adid", DeviceUuid.getDeviceUuid( MJSDK_PhpapiCommonLib_InitDealer._activity ));
            params.put("adfrom", "aos");
            params.put("adfrom2", MJSDK_CommonMethod.getAdfrom2());
            params.put("bind_data_type","list");
            // Each optional field is copied only when the message contains it. An absent key is
            // left out of both the request and the signature rather than sent empty.
            if(msgJson.has("afid")){
                params.put("afid", msgJson.getString( "afid" ) );
            }
            if(msgJson.has("login_params")){
                params.put("login_params", msgJson.getString( "login_params" ) );
            }
            if(msgJson.has("nation")){
                params.put("nation", msgJson.getString( "nation" ) );    //发行地区代码 + 字符串类型
            }
            // The signature is computed after every optional key has been added, so they are all
            // covered, and before "sign" itself is added.
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString( params ), MJSDK_ConstantCfg.app_secret_type_login);
            params.put("sign",sign);        //签名 #String类型
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType( MJSDK_HeartbeatMgr.ServerHeaderType.Login), MJSDK_SDKServerAPI.LOGIN_AUTOLOGIN, params,
                    new MJSDK_SdkCallBack() {
                        /**
                         * 请求成功
                         */
                        public void sdkRequestSuc(final int _code, final String _msg, final String _data) {
                            // A null message ends the call as C_Req_Fail. The autologin failure
                            // event is then reported with the same null message text.
                            if (_msg == null) {
                                // 用户自动登录-失败，msg=
                                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail" );

                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport( MJSDK_PhpapiCommonLibEventCode.C_User_AutoLogin_Fail,
                                        "\u7528\u6237\u81ea\u52a8\u767b\u5f55-\u5931\u8d25\uff0cmsg=" + _msg );
                                return;
                            }else if(_code == 200){	//登陆回调成功
                                //表示成功
                                //转化登陆数据成JSONObject
                                try {
                                    // The response data must parse as a JSON object.
                                    // updateServerData runs before the commiter is called, so the
                                    // server data is already updated by the time the caller is
                                    // notified.
                                    JSONObject _tempData = new JSONObject( _data );
                                    //更新SDK 从服务器接收到的数据 数据
                                    MJSDK_PhpCommonMethod.updateServerData( _tempData );
                                } catch (JSONException _e) {
                                    // If parsing fails, the commiter gets C_PhpSer_JsonErr with
                                    // the parser's message and the method returns. In that case
                                    // the caller never receives commitCallbackMsg,
                                    // updateServerData is skipped, and the autologin success event
                                    // is not reported.
                                    _e.printStackTrace();
                                    // 用户登录-成功，数据解析异常
                                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport( MJSDK_PhpapiCommonLibEventCode.C_User_Login_Suc,
                                            "\u7528\u6237\u767b\u5f55-\u6210\u529f\uff0c\u6570\u636e\u89e3\u6790\u5f02\u5e38=" + _e.getMessage() );
                                    _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_PhpSer_JsonErr,
                                            "\u7528\u6237\u767b\u5f55-\u6210\u529f\uff0c\u6570\u636e\u89e3\u6790\u5f02\u5e38=" + _e.getMessage() );
                                    return;
                                }
                                //返回自动登录回调
                                _commiter.commitCallbackMsg(_data);
                                // 用户自动登录-成功，msg=
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport( MJSDK_PhpapiCommonLibEventCode.C_User_AutoLogin_Suc,
                                        "\u7528\u6237\u81ea\u52a8\u767b\u5f55-\u6210\u529f\uff0cmsg=" + _msg );
                            }else{
                                //表示失败
                                Log.e( "MJSDK_PhpapiCommonLib", "Req_Fail:" + _msg );
                                // A non-200 code is logged, committed as C_Req_Server_Fail, and
                                // then reported as an autologin failure event. The commit comes
                                // before the trace in both this branch and the null-message
                                // branch.
                                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, _msg );
                                // 用户自动登录-失败，msg=
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport( MJSDK_PhpapiCommonLibEventCode.C_User_AutoLogin_Fail,
                                        "\u7528\u6237\u81ea\u52a8\u767b\u5f55-\u5931\u8d25\uff0cmsg=" + _msg );
                            }
                        }

                        /**
                         * 请求失败
                         */
                        public void sdkRequestFail(final int _code, final String _msg) {
                            // Request failures and exceptions forward their code and message
                            // unchanged, and unlike the branches above they report no trace event.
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
            // This catch covers errors raised while building the request, not only JSON parsing.
            // The message text is appended to help diagnose the input.
            _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,
                    _info + "\n" + e.getMessage() );
        }
    }

    /**
     * Returns the "user" half of the user#autoLogin pair from the class header, matched by
     * getSubOrderStr below.
     */
    public String getMainOrderStr() {
        return "user";
    }

    public String getSubOrderStr() {
        return "autoLogin";
    }
}
