/*
 * Reports SDK steps to the Track server. Each step is posted as a signed parameter map to the base
 * URL that MJSDK_HeartbeatMgr currently holds for Track. The map starts from the shared tracking
 * params and adds game, device, user, locale and network fields. Its timestamp comes from
 * MJSDK_TimeManager, so it follows the server clock once a heartbeat has supplied one. Any
 * exception while building or sending is caught and printed, so a failed report never reaches the
 * caller.
 */
package com.talvilin.android_phpapi_common_lib;

import android.app.Activity;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_NetCommonInfo;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Track_SdkStep;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceInfoManage;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_sdkStepReport implements _IMJSDK_Track_SdkStep {
    public final static String TAG = "MJSDK_PhpapiCommonLib_sdkStepReport";

    private static final String _api = "/api/game_trace/sdk_step_report";

    @Override
    public void sdkStepReport(int step, String extend) {
        AppLog.i(TAG, "step="+step+", extend="+extend);
        try {
            // Steps 10102 and 10105 are dropped when extend contains both "trace" and "gameStep".
            // A null extend throws here and ends up in the catch below.
            if((step==10102||step==10105) && extend.contains("trace") && extend.contains("gameStep")) {
                return;
            }
            final Activity activity = MJSDK_PhpapiCommonLib_InitDealer._activity;
            Map<String, Object> params = MJSDK_RequestCommonParametersMgr.getInstance().getBuriedCommonPara();

            //============================add the buried special param, such as game_id adfrom========================================
            params.put("game_id",MJSDK_RequestCommonParametersMgr.getInstance().getApp_buried_id());
            // In seconds: server time once a heartbeat has set it, local time before that.
            params.put("op_time", String.valueOf(MJSDK_TimeManager.getCurTime()));
            params.put("udid", DeviceUuid.getDeviceUuid(activity));
            params.put("step", step);
            params.put("ip", MJSDK_NetCommonInfo.getInstance().getIp());
            params.put("system", "aos");
            params.put("uid", MJSDK_PhpapiCommonLib_InitDealer.user_id);
            params.put("login_tag", MJSDK_CommonMethod.getVersionName(activity));
            params.put("os", android.os.Build.VERSION.RELEASE);
            params.put("device", android.os.Build.MODEL);
            params.put("devres", DeviceInfoManage.getResolution(activity));
            params.put("language", MJSDK_CommonMethod.getSysLan());
            params.put("nation", MJSDK_NetCommonInfo.getInstance().getCity());
            // Only steps 10102 and 10103 get a protocol field, derived from extend.
            if(step == 10102 || step == 10103) {
                params.put("protocol", getProtocol(extend));
            }
            params.put("extend", extend);
            params.put("adfrom2", MJSDK_CommonMethod.getAdfrom2());
            params.put("bundleId",MJSDK_CommonMethod.getPackage(activity));
            // Every param must be in place before signing. Anything added after the sign line
            // would not be covered by it.
            String signSrc = MJSDK_PhpCommonMethod.getBuriedParamsString(params);
            String sign = MJSDK_PhpCommonMethod.getSign(signSrc, MJSDK_ConstantCfg.app_secret_type_buried);
            params.put("sign", sign);

            // If the heartbeats were never set up, the base URL is "".
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Track),
                MJSDK_SDKServerAPI.GAME_TRACE_SDK_STEP_REPORT, params,
                new MJSDK_SdkCallBack() {
                    @Override
                    public void sdkRequestSuc(int code, String msg, String networkTime) {
                        if(msg == null) return;
                        // Only code 1 counts as accepted. Other codes are logged with the step and
                        // extend.
                        if(code == 1) {
                            AppLog.i(TAG, "sdkStepReport Suc");
                        } else {
                            AppLog.w(TAG, "sdkStepReport Fail!code = " + code + ", step= "+step+", extend="+extend);
                        }
                    }

                    @Override
                    public void sdkRequestFail(int code, String msg) {

                    }

                    @Override
                    public void sdkRequestException(int code, String msg) {

                    }
                });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the "protocol" key if extend is a JSON object that has it. Otherwise it takes the text
     * between the first '[' and the first ']' and splits it on '-'. Exactly two parts are joined
     * with '_', so "a[login-google]" gives "login_google". Any other count, or no such pair of
     * brackets, gives "err_err".
     */
    private static String getProtocol(String extend) {
        try {
            // Both a parse failure and JSON without a "protocol" key fall through to the bracket
            // parsing.
            JSONObject jsonObject = new JSONObject(extend);
            if(jsonObject.has("protocol")) {
                return jsonObject.getString("protocol");
            }
        }catch (Exception e) {
            AppLog.i(TAG,"扩展参数不是json格式"+extend);
        }
        // With no '[' the start index is -1, so text up to the first ']' is used. For example,
        // "ab-c]" gives "ab-c" and then "ab_c".
        int starIndex = extend.indexOf("[");
        int endIndex = extend.indexOf("]");
        // If there is no ']', or it comes before '[', there is no text and "err_err" is used.
        String orders = endIndex > starIndex ? extend.substring(starIndex+1, endIndex) : "";
        // split drops trailing empty parts. "login-" gives one part and so "err_err", "-x" gives
        // two parts and so "_x", and "" gives one part.
        String[] orderParts = orders.split("-");
        String protocol;
        if(orderParts.length == 2) {
            protocol = orderParts[0]+"_"+orderParts[1];
        } else {
            protocol = "err_err";
        }
        AppLog.i(TAG, "starIndex: "+starIndex+ ", endIndex: "+endIndex+", orders: "+orders
            +", protocol: "+protocol);
        return protocol;
    }
}
