/*
 * Keeps the app ids and secrets for four request kinds (login, tool, tracking, mjacc) and builds
 * the common parameter map each kind sends. InitSet stores all eight values in static fields. Each
 * builder then returns a new TreeMap holding the matching id, the current time from
 * MJSDK_TimeManager and the client type. The login and mjacc maps also carry the client IP from
 * MJSDK_NetCommonInfo. Secrets never enter the maps and are read through separate getters.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_TimeManager;

import java.util.Map;
import java.util.TreeMap;

public class MJSDK_RequestCommonParametersMgr {

    // 登录
    private static String  app_login_id;
    private static String  app_login_secret;

    // 工具
    private static String  app_tool_id;
    private static String  app_tool_secret;

    // 埋点
    private static String  app_buried_id;
    private static String  app_buried_secret;

    // mjacc
    private static String  app_mjacc_auth_code;
    private static String  app_mjacc_secret;

    /**
     * The fields are static, so the singleton adds no per-instance state and every instance reads
     * the same values.
     */
    private static MJSDK_RequestCommonParametersMgr _g_instance = new MJSDK_RequestCommonParametersMgr();

    public static MJSDK_RequestCommonParametersMgr getInstance(){
        if(_g_instance == null){
            _g_instance = new MJSDK_RequestCommonParametersMgr();
        }
        return _g_instance;
    }

    /**
     * Must run before any builder; until then the ids are null and would be sent as the text
     * "null" by MJSDK_HttpRequest.doPost.
     */
    public void InitSet(String login_id, String login_secret, String tool_id, String tool_secret, String buried_id, String buried_secret, String mjacc_auth_code, String mjacc_secret){
        app_login_id = login_id;
        app_login_secret = login_secret;

        app_tool_id = tool_id;
        app_tool_secret = tool_secret;

        app_buried_id = buried_id;
        app_buried_secret = buried_secret;

        app_mjacc_auth_code = mjacc_auth_code;
        app_mjacc_secret = mjacc_secret;
    }

    // 工具公共参数
    public Map<String, Object> getToolCommonPara(){
        // TreeMap keeps keys sorted, so anyone iterating the map, such as doPost building the
        // body, sees _client_type, app_id, timestamp in that order, because '_' sorts before
        // lowercase letters.
        Map<String, Object> commonParaMap = new TreeMap<>();

        commonParaMap.put("app_id",app_tool_id);
        commonParaMap.put("timestamp", MJSDK_TimeManager.getCurTime());
        // Only two client types are sent: "harmony" when MJSDK_PhpCommonMethod.isHarmonyOs() is
        // true, otherwise "android". The same check is repeated in every builder.
        if(MJSDK_PhpCommonMethod.isHarmonyOs()){
            commonParaMap.put("_client_type", "harmony");
        }else{
            commonParaMap.put("_client_type", "android");
        }

        return commonParaMap;
    }
    // 埋点公共参数
    public Map<String, Object> getBuriedCommonPara(){
        Map<String, Object> commonParaMap = new TreeMap<>();

        // The tracking map names its id game_id rather than app_id.
        commonParaMap.put("game_id",app_buried_id);
        commonParaMap.put("timestamp", MJSDK_TimeManager.getCurTime());
        if(MJSDK_PhpCommonMethod.isHarmonyOs()){
            commonParaMap.put("_client_type", "harmony");
        }else{
            commonParaMap.put("_client_type", "android");
        }

        return commonParaMap;
    }

    // mjacc公共参数
    public Map<String, Object> getMjaccCommonPara(){
        Map<String, Object> commonParaMap = new TreeMap<>();

        commonParaMap.put("auth_code",app_mjacc_auth_code);
        // getIp can still return an empty value while the IP is unknown, and that value is put
        // into the map as is.
        commonParaMap.put("ip",MJSDK_NetCommonInfo.getInstance().getIp());
        commonParaMap.put("timestamp", MJSDK_TimeManager.getCurTime());
        if(MJSDK_PhpCommonMethod.isHarmonyOs()){
            commonParaMap.put("_client_type", "harmony");
        }else{
            commonParaMap.put("_client_type", "android");
        }

        return commonParaMap;
    }

    // 登录公共参数
    public Map<String, Object> getLoginCommonPara(){
        Map<String, Object> commonParaMap = new TreeMap<>();

        commonParaMap.put("app_id",app_login_id);
        commonParaMap.put("ip",MJSDK_NetCommonInfo.getInstance().getIp());
        commonParaMap.put("timestamp", MJSDK_TimeManager.getCurTime());
        if(MJSDK_PhpCommonMethod.isHarmonyOs()){
            commonParaMap.put("_client_type", "harmony");
        }else{
            commonParaMap.put("_client_type", "android");
        }

        return commonParaMap;
    }

    public String getApp_login_secret() {
        return app_login_secret;
    }

    public String getApp_tool_secret() {
        return app_tool_secret;
    }

    public String getApp_buried_secret() {
        return app_buried_secret;
    }

    public String getApp_buried_id() {
        return app_buried_id;
    }

    public String getApp_mjacc_secret() {
        return app_mjacc_secret;
    }
}
