/*
 * Handles a user login message by checking that the input JSON carries an account_token, adding it
 * to the common login parameters along with app version, device id and package tag, signing the
 * set and posting it to the login server. When the reply has state 200 and its data yields a
 * user_id, that id is stored in a static field of MJSDK_PhpapiCommonLib_InitDealer and in shared
 * preferences before the raw data is committed back. Every other outcome is committed as a
 * failure. The code reads MJSDK_PhpapiCommonLib_InitDealer._activity throughout, so that field
 * must be set before this dealer runs.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.content.pm.PackageManager;
import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibEventCode;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//登录
public class MJSDK_PhpapiCommonLib_Msg_user_login extends _AMJSDK_MsgSubDealer
{
    private static final String TAG = "MJSDK_PhpapiCommonLib_Msg_user_login";

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject inputJson = new JSONObject(msg);
            // A missing token fails at once and returns before any request is built.
            if (!inputJson.has("account_token") ) {
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            String account_token = inputJson.getString("account_token");//平台token

            // All keys below are added to the map returned by getLoginCommonPara.
            Map<String, Object> params = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            params.put("account_token",account_token);

            PackageManager manager= MJSDK_PhpapiCommonLib_InitDealer._activity.getPackageManager();
            try {
                // If the package lookup fails, only a stack trace is printed and the request goes
                // on without a "version" key.
                String version = manager.getPackageInfo(MJSDK_PhpapiCommonLib_InitDealer._activity.getPackageName(), 0).versionName;
                params.put("version",version);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            params.put("adid", DeviceUuid.getDeviceUuid(MJSDK_PhpapiCommonLib_InitDealer._activity));
            params.put("adfrom","aos");
            params.put("adfrom2","aos_"+ MJSDK_CommonMethod.getPackage(MJSDK_PhpapiCommonLib_InitDealer._activity));
            params.put("bind_data_type","list");


            // The signature is computed from the parameter string at this point, so a key put into
            // params after this line would not be covered by it.
            params.put("sign", MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(params),
                    MJSDK_ConstantCfg.app_secret_type_login));

            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login), MJSDK_SDKServerAPI.USER_LOGIN,
                    params, new MJSDK_SdkCallBack() {
                        @Override
                        public void sdkRequestSuc(int state, String msg, String data) {
                            // A null msg counts as a failure whatever the state, and the message
                            // passed to the caller is the fixed text "C_Req_Fail".
                            if (msg == null) {//结果有问题
                                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_User_Login_Fail,"用户登录-失败，msg="+msg);
                            } else {
                                // Only state 200 is a success; any other state sends the server's
                                // msg text back as the error.
                                if (state == 200) {
                                    try {
                                        JSONObject dataJSON = new JSONObject(data);
                                        // getString throws JSONException when data lacks user_id,
                                        // and the catch below handles that case as well as
                                        // unparseable data.
                                        String user_id = dataJSON.getString("user_id");
                                        MJSDK_PhpapiCommonLib_InitDealer.user_id = user_id;
                                        AppLog.e(TAG, "存储user_id到本地,user_id: " + user_id);
                                        // The id is persisted under the SDK_UID key as well as
                                        // held in memory.
                                        MJSDK_CommonMethod.setSharedPreferencesData(MJSDK_PhpapiCommonLib_InitDealer._activity, MJSDK_PhpapiCommonLib_InitDealer.SDK_UID, user_id);
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                        // This step report uses the success event code while the
                                        // caller receives a failure; the return keeps
                                        // commitCallbackMsg from running.
                                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_User_Login_Suc,"用户登录-成功，数据解析异常="+e.getMessage());
                                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_PhpSer_JsonErr, "用户登录-成功，数据解析异常="+e.getMessage());
                                        return;
                                    }

                                    // The caller gets the whole data string, not only the user_id.
                                    _commiter.commitCallbackMsg(data);
                                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_User_Login_Suc,"用户登录-成功，msg="+msg);
                                } else {
                                    Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + msg);
                                    _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_User_Login_Fail,"用户登录-失败，msg="+msg);
                                }
                            }
                        }

                        @Override
                        public void sdkRequestFail(int state, String msg) {
                            // For transport failures the callback's state is passed on as the
                            // error code.
                            _commiter.commitFail(state, msg);
                        }

                        @Override
                        public void sdkRequestException(int state, String msg) {
                            _commiter.commitFail(state, msg);
                        }
                    }
            );
        } catch (Exception e) {
            // Here msg is the incoming message, not the server reply. The catch covers JSON parse
            // errors and any exception raised while the request is being built or posted.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }
    }

    /**
     * Returns "user", which with "login" from getSubOrderStr forms the message key this dealer
     * answers to.
     */
    @Override
    public String getMainOrderStr() {
        return "user";
    }

    @Override
    public String getSubOrderStr() {
        return "login";
    }
}
