/*
 * Chooses the base URLs for login, pay, tool and tracking requests in one of three server
 * environments: intranet, test or release. initHeadUrl reads all four URLs straight from manifest
 * meta-data. doHeartCheck and doTrackHeartCheck instead POST a heartbeat to each candidate host,
 * each request on its own thread. setCurHeadUrl then adopts the host of the first HTTP 200 reply;
 * the setUrl and setTrackUrl flags stop later replies from overwriting that choice. A successful
 * track selection starts the login-group heartbeat, and a successful login-group selection records
 * server time and then calls getIp.
 */
package com.talvilin.android_phpapi_common_lib;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_HeartbeatManager {
    public static final String TAG = "UrlManager";
    /**
     * Holds the environment, compared against the MJSDK_ConstantCfg Url_* constants; 0 means not
     * chosen yet. The first call that passes a nonzero type fixes it, and later type arguments are
     * ignored; if it stays 0, no branch in any method matches and nothing happens.
     */
    private static long _urlType = 0;
    private static String _heartbeat = "/api/common/heartbeat";// 心跳
    private static String _trackheartbeat = "/api/game_trace/heartbeat";// 埋点心跳
    public static String _curLoginHeadUrl = "";// 当前心跳检测成功的Login-Url
    public static String _curPayHeadUrl = "";// 当前心跳检测成功的Pay-Url
    public static String _curToolHeadUrl = "";// 当前心跳检测成功的Tool-Url
    public static String _curTrackHeadUrl = "";// 当前心跳检测成功的Track-Url
    /**
     * Set by doHeartCheck before any request goes out and cleared by the first accepted
     * login-group result, so replies from slower candidates in the same round are dropped.
     */
    public static boolean setUrl = false; // 心跳是否等待设置URL
    /**
     * Same role as setUrl, but for candidate numbers 11 and up, which come from doTrackHeartCheck.
     */
    private static boolean setTrackUrl = false; // 埋点心跳是否等待设置URL

    /**
     * Assigns the URLs directly from meta-data with no network check. If _urlType matches none of
     * the three constants, all four fields keep their previous values.
     */
    public static void initHeadUrl(int type) {
        if (_urlType == 0) {
            _urlType = type;
        }
        if (_urlType == MJSDK_ConstantCfg.Url_Intranet) {
            // 本地
            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_loginpay_local");
            // In the intranet and test branches, login and pay share one meta-data key; only
            // release reads a separate pay key.
            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_loginpay_local");
            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_tool_local");
            // 埋点
            _curTrackHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_public_track_test");
        } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Test) {
            // 测试服
            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_server_test");
            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_server_test");
            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_public_tools_test");
            // 埋点
            _curTrackHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_public_track_test");
        } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Release) {
            // 正式服
            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_public_login_formal");
            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_public_pay_formal");
            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_tools_formal");
            _curTrackHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity,
                    "_sdk_public_track_formal");
        }
    }

    /**
     * Starts one selection round. In the intranet case, nothing is sent: setCurHeadUrl(0, null)
     * runs synchronously, 0 is below 11 so it lands in the login branch, and the null body makes
     * it use the local clock. The test and release cases fire four parallel POSTs with an empty
     * body and return at once.
     */
    public static void doHeartCheck(int type) {
        setUrl = true;
        if (_urlType == 0) {
            _urlType = type;
        }
        if (_urlType == MJSDK_ConstantCfg.Url_Intranet) {
            // 本地
            setCurHeadUrl(0, null);
        } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Test) {
            // 测试服
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server_test"), _heartbeat, "", 1);
            // The last argument tags the candidate so setCurHeadUrl can map it back to the same
            // keys. For example, if the third test host answers first, num 3 selects
            // _sdk_server2_test for both login and pay.
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server1_test"), _heartbeat, "", 2);
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server2_test"), _heartbeat, "", 3);
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server3_test"), _heartbeat, "", 4);
        } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Release) {
            // 正式服
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_login_formal"), _heartbeat, "", 1);
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_login_formal1"), _heartbeat, "", 2);
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_login_formal2"), _heartbeat, "", 3);
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_login_formal3"), _heartbeat, "", 4);
        }
    }

    /**
     * Builds a signed form body before choosing the hosts. The common buried parameters are turned
     * into a string, signed with the buried secret type, given a "sign" entry, and then converted
     * through JSONObject into form parameters.
     */
    public static void doTrackHeartCheck(int type) {
        setTrackUrl = true;
        if (_urlType == 0) {
            _urlType = type;
        }
        Map<String, Object> loginParams = MJSDK_RequestCommonParametersMgr.getInstance().getBuriedCommonPara();
        String stringParams = MJSDK_PhpCommonMethod.getBuriedParamsString(loginParams);
        // The sign is computed before "sign" is put into the map, so it never covers itself.
        String sign = MJSDK_PhpCommonMethod.getSign(stringParams, MJSDK_ConstantCfg.app_secret_type_buried);
        loginParams.put("sign", sign);
        JSONObject json = new JSONObject(loginParams);
        String params = MJSDK_PhpCommonMethod.createFormParams(json);
        // As in doHeartCheck, the intranet case skips the network and reports candidate 11
        // synchronously with a null body.
        if (_urlType == MJSDK_ConstantCfg.Url_Intranet) {
            // 本地
            setCurHeadUrl(11, null);
        } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Test) {
            // 测试服
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_track_test"), _trackheartbeat, params, 11);
        } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Release) {
            // 正式服
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_track_formal"), _trackheartbeat, params, 11);
            // Release tries two tracking hosts (11 and 12); test tries only one.
            doPost(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_track_formal1"), _trackheartbeat, params, 12);
        }
    }

    /**
     * Synchronized on the class, so the worker threads from doPost enter one at a time. The
     * check-then-clear of each flag therefore lets exactly one result per round take effect. A num
     * of 11 or more is a tracking candidate; anything lower is a login-group candidate.
     */
    private static synchronized void setCurHeadUrl(int num, String str) {
        AppLog.e(TAG, "num = " + num);
        // For example, num 12 from the second release tracking host takes this branch, while num 4
        // takes the else branch.
        if (num >= 11) {
            // When the flag is already false, because a winner was chosen or no round was started,
            // the result is ignored entirely.
            if (setTrackUrl) {// 第一个成功的Url
                setTrackUrl = false;
                if (_urlType == MJSDK_ConstantCfg.Url_Intranet) {
                    // 本地
                    _curTrackHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_track_test");
                } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Test) {
                    // 测试服
                    _curTrackHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_track_test");
                } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Release) {
                    // 正式服
                    switch (num) {
                        case 11:
                            _curTrackHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_track_formal");
                            break;
                        case 12:
                            _curTrackHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_track_formal1");
                            break;
                    }
                }
                // After the track URL is chosen, the login/pay/tool heartbeat runs next, so it
                // always follows a track selection. TYPEURL must parse as an integer, or
                // Integer.parseInt throws here.
                doHeartCheck(Integer.parseInt(MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "TYPEURL")));
            }
        } else {
            if (setUrl) {// 第一个成功的Url
                setUrl = false;
                // The intranet case ignores num and uses fixed local keys.
                if (_urlType == MJSDK_ConstantCfg.Url_Intranet) {
                    // 本地
                    _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_loginpay_local");
                    _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_loginpay_local");
                    _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_tool_local");

                } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Test) {
                    // 测试服
                    switch (num) {
                        case 1:
                            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server_test");
                            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server_test");
                            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_tools_test");
                            break;
                        case 2:
                            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server1_test");
                            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server1_test");
                            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_tools_test");
                            break;
                        case 3:
                            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server2_test");
                            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server2_test");
                            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_tools_test");
                            break;
                        case 4:
                            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server3_test");
                            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_server3_test");
                            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_tools_test");
                            break;
                    }
                } else if (_urlType == MJSDK_ConstantCfg.Url_Internet_Release) {
                    // 正式服
                    switch (num) {
                        // Each release candidate picks the matching login, pay and tools keys by
                        // suffix: 1 has no suffix, and 2, 3 and 4 use 1, 2 and 3.
                        case 1:
                            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_login_formal");
                            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_pay_formal");
                            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_tools_formal");
                            break;
                        case 2:
                            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_login_formal1");
                            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_pay_formal1");
                            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_tools_formal1");
                            break;
                        case 3:
                            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_login_formal2");
                            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_pay_formal2");
                            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_tools_formal2");
                            break;
                        case 4:
                            _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_login_formal3");
                            _curPayHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_pay_formal3");
                            _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "_sdk_public_tools_formal3");
                            break;
                    }
                }
                String result = "{\n_curLoginHeadUrl=" + _curLoginHeadUrl + "\n_curPayHeadUrl=" + _curPayHeadUrl + "\n_curToolHeadUrl=" + _curToolHeadUrl + "\n}";
                // Reported after the flag is cleared, so each round produces at most one success
                // event.
                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Head_Suc, "心跳监测-成功，msg=" + result);
                // doPost always passes the response body, which is never null, so null here only
                // comes from the intranet path.
                if (str == null) {
                    AppLog.e(TAG, "内网，记录服务端时间为本地时间");
                    // Passes seconds: milliseconds divided by 1000, so 5500 ms becomes 5.
                    MJSDK_TimeManager.setCurTime(new Date().getTime() / 1000);
                } else {
                    JSONObject json;
                    try {
                        json = new JSONObject(str);
                        AppLog.e(TAG, "记录服务端时间");
                        // Expects the reply to be a JSON object with a long under the key "_",
                        // which is stored as the current time.
                        MJSDK_TimeManager.setCurTime(json.getLong("_"));
                    } catch (JSONException e) {
                        AppLog.e(TAG, "心跳服务端数据解析异常");
                        e.printStackTrace();
                    }
                }
                MJSDK_PhpCommonMethod.getIp();
            }
        }
    }

    /**
     * Returns immediately. Each call creates and starts a new thread, so the four candidates in a
     * round are requested in parallel and can finish in any order.
     */
    private static void doPost(String url, String uri, String params, int num) {
        final String urlAddress = url + uri;
        AppLog.e(TAG, "执行心跳，urlAddress=" + urlAddress);
        // Copied into final locals so the anonymous Runnable can capture them.
        final String content = params;
        final int position = num;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL(urlAddress);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Only a read timeout is set here; no connect timeout is set.
                    httpURLConnection.setReadTimeout(MJSDK_ConstantCfg.httpTimeOut);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    OutputStream os = httpURLConnection.getOutputStream();
                    // The body is encoded with the platform default charset. It is empty for the
                    // login-group heartbeat and holds the signed form for tracking.
                    os.write(content.getBytes());
                    // getResponseCode sends the request and waits for the status. Only exactly 200
                    // counts as a success.
                    if (httpURLConnection.getResponseCode() == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuffer sb = new StringBuffer();
                        String line;
                        // readLine drops line terminators, so a multi-line reply is joined with no
                        // separators before JSON parsing.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        inputStream.close();
                        reader.close();
                        httpURLConnection.disconnect();
                        String result = sb.toString();
                        // Runs on the worker thread; the synchronized setCurHeadUrl serializes it
                        // with the other candidates.
                        setCurHeadUrl(position, result);
                    } else {
                        // A non-200 status is reported with its code, and the candidate is not
                        // retried.
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Head_Fail, "心跳监测-失败,urlAddress=" + urlAddress + ",httpURLConnection.getResponseCode()=" + httpURLConnection.getResponseCode());
                    }
                } catch (MalformedURLException mue) {
                    // Exceptions such as timeouts or unreachable hosts are only printed. No
                    // failure event is sent, and the flag stays set, so another candidate can
                    // still win.
                    mue.printStackTrace();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    // Runs on every path. After a 200 reply, disconnect is therefore called twice.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        });
        thread.start();

    }
}
