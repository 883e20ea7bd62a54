/*
 * Keeps one MJSDK_Heartbeat per server kind in a static map, and lets request code look up each
 * kind's current base URL. initHeadUrl picks each kind's metadata key from the environment
 * setting, builds the heartbeat objects (which start probing at once) and then calls getIp.
 * reqException maps the path of a failed request to a server kind and starts a new heartbeat round
 * for it. Lookups before initHeadUrl runs, or for an unregistered kind, log an error and return
 * null or "".
 */
package com.talvilin.android_phpapi_common_lib.Heartbeat;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.util.HashMap;
import java.util.Map;

public class MJSDK_HeartbeatMgr {
    public static final String TAG = "MJSDK_HeartbeatMgr";

    public enum ServerHeaderType{
        Track,
        Login,
        Pay,
        Tool,
        Mjacc,
    };

    /**
     * Filled only by initHeadUrl. A repeat call replaces each entry with a new instance that
     * starts its own round.
     */
    private static Map<ServerHeaderType, MJSDK_Heartbeat> headMgrMap = new HashMap<>();

    /**
     * If topType matches none of the three environments, every keyName stays empty but each
     * heartbeat is still created. In the intranet and test settings, Login and Pay share a key, so
     * both probe the same heads.
     */
    public static void initHeadUrl(int topType){
        for(ServerHeaderType type : ServerHeaderType.values()){
            String keyName = "";
            // Default heartbeat path. Only Track swaps in its own path in each environment.
            String cmd = "/api/common/heartbeat";
            if(topType == MJSDK_ConstantCfg.Url_Intranet){
                switch (type){
                    case Login:
                        keyName = "_sdk_loginpay_local";
                        break;
                    case Pay:
                        keyName = "_sdk_loginpay_local";
                        break;
                    case Tool:
                        keyName = "_sdk_tool_local";
                        break;
                    case Track:
                        keyName = "_sdk_track_local";
                        cmd = MJSDK_SDKServerAPI.GAME_TRACK_HEARTBEAT;
                        break;
                    case Mjacc:
                        keyName = "_sdk_mjacc_local";
                        break;
                }

            }else if(topType == MJSDK_ConstantCfg.Url_Internet_Test){
                switch (type){
                    case Login:
                        keyName = "_sdk_server_test";
                        break;
                    case Pay:
                        keyName = "_sdk_server_test";
                        break;
                    case Tool:
                        keyName = "_sdk_public_tools_test";
                        break;
                    case Track:
                        keyName = "_sdk_public_track_test";
                        cmd = MJSDK_SDKServerAPI.GAME_TRACK_HEARTBEAT;
                        break;
                    case Mjacc:
                        keyName = "_sdk_public_mjacc_test";
                        break;
                }
            }else if(topType == MJSDK_ConstantCfg.Url_Internet_Release){
                switch (type){
                    case Login:
                        keyName = "_sdk_public_login_formal";
                        break;
                    case Pay:
                        keyName = "_sdk_public_pay_formal";
                        break;
                    case Tool:
                        keyName = "_sdk_public_tools_formal";
                        break;
                    case Track:
                        keyName = "_sdk_public_track_formal";
                        cmd = MJSDK_SDKServerAPI.GAME_TRACK_HEARTBEAT;
                        break;
                    case Mjacc:
                        keyName = "_sdk_public_mjacc_formal";
                        break;
                }
            }
            headMgrMap.put(type, new MJSDK_Heartbeat(keyName, cmd, type));
        }
        MJSDK_PhpCommonMethod.getIp();
    }

    public static void reqException(String cmd){
        // Failures of the step report, of the heartbeat itself or of the IP lookup start no new
        // round.
        if(cmd.contains("sdk_step_report") || cmd.contains("heartbeat") || cmd.contains("/api/Ip")){
            return;
        }
        ServerHeaderType type = null;
        // These checks must come before "/api/user" because two of these paths contain it. For
        // example, "/api/user/account/send_sms" maps to Mjacc, not Login.
        if(cmd.contains("/api/common/verifyCode") || cmd.contains("/api/user/account/send_email") ||
                cmd.contains("/api/user/account/send_sms")){
            type = ServerHeaderType.Mjacc;
        }else if(cmd.contains("/api/user")){
            type = ServerHeaderType.Login;
        }else if(cmd.contains("/api/translation")){
            type = ServerHeaderType.Tool;
        }else if(cmd.contains("/api/recharge")){
            type = ServerHeaderType.Pay;
        }else if(cmd.contains("/api/game_trace")){
            type = ServerHeaderType.Track;
        }
        // A null type finds no entry, because it is never a key, so the else branch logs it.
        MJSDK_Heartbeat mgr = headMgrMap.get(type);
        if(mgr != null){
            mgr.doHeartCheck();
        }else{
            // type may be null when the cmd matches no known server
            AppLog.e(TAG,"MJSDK_Heartbeat null,type:"+type);
        }
    }

    /**
     * Returns null, after logging, when initHeadUrl has not registered the type.
     */
    public static MJSDK_Heartbeat getMJSDK_Heartbeat(ServerHeaderType type){
        MJSDK_Heartbeat reqMgr = headMgrMap.get(type);
        if(reqMgr == null){
            AppLog.e(TAG,"MJSDK_Heartbeat null,type:"+type.name());
            return null;
        }
        return reqMgr;
    }

    /**
     * Returns "" when the type is not registered. Otherwise it returns the last winning head or,
     * before any win, the first collected head.
     */
    public static String getHeadUrlByType(ServerHeaderType type){
        MJSDK_Heartbeat reqMgr = headMgrMap.get(type);
        if(reqMgr == null){
            AppLog.e(TAG,"MJSDK_Heartbeat null,type:"+type.name());
            return "";
        }
        return reqMgr.get_curHeadUrl();
    }
}
