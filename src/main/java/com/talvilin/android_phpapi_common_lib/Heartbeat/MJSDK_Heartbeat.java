/*
 * Probes one server kind's list of base URLs by posting the same heartbeat path to all of them at
 * once and taking the first that answers HTTP 200 as the current base URL. The constructor reads
 * the candidate bases from the activity's metadata and starts a first round; each later call to
 * doHeartCheck starts another. The flag `hearting` keeps rounds from overlapping, and `firstCb`,
 * checked under the instance lock, lets only the earliest success win. A winning reply may carry a
 * server time, which is passed to MJSDK_TimeManager. Callbacks run on the worker threads that
 * doPost starts.
 */
package com.talvilin.android_phpapi_common_lib.Heartbeat;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibEventCode;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.android_phpapi_common_lib.MJSDK_TimeManager;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_Heartbeat {
    public static final String TAG = "MJSDK_Heartbeat";

    private String _heartbeat = "";

    /**
     * Set to the first collected head, then replaced by each round's winning head. Stays empty if
     * no metadata value is found.
     */
    public String _curHeadUrl = "";

    /**
     * The list index matches the metadata key suffix: index 0 comes from the bare key, and index n
     * from the key with n appended.
     */
    private List<String> heads = new ArrayList<>();

    /**
     * Reset at the start of each round and set by the first successful reply, so later replies in
     * the same round are ignored.
     */
    private boolean firstCb = false;

    /**
     * True while a round is running, so doHeartCheck returns at once. It is cleared by the winning
     * success or by any failure.
     */
    private boolean hearting = false;

    private String _keyName;

    private MJSDK_HeartbeatMgr.ServerHeaderType _heartbeatType;

    public interface CallBack {
        void onSuc(int headIndex,String s);
        void onFail(String errMsg);
    }

    public MJSDK_Heartbeat(String keyName, String heartbeat, MJSDK_HeartbeatMgr.ServerHeaderType heartbeatType) {
        _keyName = keyName;
        _heartbeat = heartbeat;
        _heartbeatType = heartbeatType;
        collectHeads();
        doHeartCheck();
    }

    /**
     * Recursive: each call reads one key and adds its value, and recursion stops at the first
     * empty value. For key "k" it reads "k", then "k1", "k2" and so on. Because the size check
     * happens before the add, at most 21 heads are kept.
     */
    public void collectHeads(){
        String head;
        if(heads.size() <= 0){
            head = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, _keyName);
        }else{
            String key = _keyName + heads.size();
            head = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, key);
        }
        if(!head.isEmpty() && heads.size() <= 20){
            if(_curHeadUrl.isEmpty()){
                _curHeadUrl = head;
            }
            heads.add(head);
            collectHeads();
        }
    }

    /**
     * Called repeatedly, for example after a request fails. A call during a running round does
     * nothing.
     */
    public void doHeartCheck(){
        if(hearting){
            return;
        }
        hearting = true;
        firstCb = false;
        String bodyJson = "";
        // Only the Track type sends a body: the shared tracking params, signed, then form-encoded.
        // Every other type posts an empty body.
        if(_heartbeatType == MJSDK_HeartbeatMgr.ServerHeaderType.Track){
            Map<String, Object> params = MJSDK_RequestCommonParametersMgr.getInstance().getBuriedCommonPara();
            String signSrc = MJSDK_PhpCommonMethod.getBuriedParamsString(params);
            String sign = MJSDK_PhpCommonMethod.getSign(signSrc, MJSDK_ConstantCfg.app_secret_type_buried);
            // The sign is computed before it is added, so it covers only the other params.
            params.put("sign", sign);
            bodyJson = MJSDK_PhpCommonMethod.createFormParams(new JSONObject(params));
        }
        // One post per head, each on its own thread. The head's index picks the winner.
        for(int i = 0;i < heads.size();i ++){
            doPost(heads.get(i), _heartbeat, bodyJson, i, new CallBack() {
                @Override
                public void onSuc(int headIndex, String msg) {
                    AppLog.e(TAG,"firstCb: "+firstCb + ",_heartbeatType:" + _heartbeatType.name() + ", headIndex: "+headIndex);
                    synchronized (MJSDK_Heartbeat.this) {
                        if(firstCb){
                            return;
                        }
                        firstCb = true;
                    }
                    // Cleared only by the winner, after it has claimed firstCb, so late successes
                    // change neither the URL nor the flag.
                    hearting = false;
                    _curHeadUrl = heads.get(headIndex);
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Head_Suc, "心跳监测-成功，_curHeadUrl="
                            +_curHeadUrl+",_heartbeatType:"+_heartbeatType.name()+",msg="+msg);
                    if(msg != null) {
                        try {
                            JSONObject jobj = new JSONObject(msg);
                            // If a reply has both "_" and "timestamp", the timestamp value is
                            // written last and is the one kept.
                            if (jobj.has("_")){
                                AppLog.e(TAG, "记录服务端时间_"+",headIndex:"+headIndex);
                                MJSDK_TimeManager.setCurTime(jobj.getLong("_"));
                            }
                            if (jobj.has("timestamp")){
                                AppLog.e(TAG, "记录服务端时间timestamp"+",headIndex:"+headIndex);
                                MJSDK_TimeManager.setCurTime(jobj.getLong("timestamp"));
                            }
                        }catch (JSONException jsonException){
                            AppLog.e(TAG,"心跳服务端数据解析异常, msg: "+msg+",headIndex:"+headIndex+",_heartbeatType:" + _heartbeatType.name());
                            jsonException.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Head_Fail, errMsg);
                    // Every failing head reports its own failure and clears the flag, so a new
                    // round can be started before the other posts finish.
                    hearting = false;
                }
            });
        }
    }

    public void doPost(final String head, final String path, final String content, final int headIndex, final CallBack cb) {
        // Head and path are joined directly, so any separator must already be part of one of them.
        final String urlAddress = head+path;
        AppLog.e(TAG, "执行心跳，urlAddress="+urlAddress+",_heartbeatType:" + _heartbeatType.name());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try{
                    URL httpURL = new URL(urlAddress);
                    httpURLConnection = (HttpURLConnection) httpURL.openConnection();
                    // Only the read timeout is set from config here.
                    httpURLConnection.setReadTimeout(MJSDK_ConstantCfg.httpTimeOut);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);

                    OutputStream os=httpURLConnection.getOutputStream();
                    // Encoded with the platform default charset.
                    os.write(content.getBytes());

                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream input = httpURLConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                        StringBuffer buffer = new StringBuffer();
                        String line = "";
                        // readLine drops line breaks, so a reply spread over several lines is
                        // passed on as one joined string.
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }
                        input.close();
                        reader.close();
                        httpURLConnection.disconnect();
                        String responseBody = buffer.toString();
                        cb.onSuc(headIndex, responseBody);
                    }else{
                        String errMsg = "心跳监测-失败,urlAddress="+urlAddress+",httpURLConnection.getResponseCode()="+httpURLConnection.getResponseCode()
                                +",_heartbeatType:"+_heartbeatType.name();
                        cb.onFail(errMsg);
                    }
                } catch (MalformedURLException e) {
                    String errMsg = "心跳监测-失败,urlAddress="+urlAddress+",e.getMessage()="+e.getMessage()+",_heartbeatType:"+_heartbeatType.name();
                    cb.onFail(errMsg);
                    e.printStackTrace();
                } catch (IOException e) {
                    String errMsg = "心跳监测-失败,urlAddress="+urlAddress+",e.getMessage()="+e.getMessage()+",_heartbeatType:"+_heartbeatType.name();
                    cb.onFail(errMsg);
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including after the disconnect already done on success.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    public String get_curHeadUrl() {
        return _curHeadUrl;
    }
}
