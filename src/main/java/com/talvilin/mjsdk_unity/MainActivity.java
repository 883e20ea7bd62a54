/*
 * Unity player activity that bridges the engine and the SDK. Unity calls unityCallFunc with a JSON
 * command, which is parsed, paired with a committer and handed to MJSDK.dealMsg. Results, errors
 * and SDK messages come back through formatter methods that all end in UnitySendMessage on the
 * MJSDK object. Lifecycle and permission callbacks are passed on to the SDK after the base
 * handling.
 */
package com.talvilin.mjsdk_unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvilin.mjsdk_unity.MsgCommiter.MJSDK_Unity_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity
{

    @Override
    protected void onCreate(Bundle _savedInstanceState)
    {
        super.onCreate(_savedInstanceState);

        // Registered before MJSDK.init, so any forwarding through MJSDK_Unity during init reaches
        // this activity instead of being logged and dropped.
        MJSDK_Unity.setUnityActivity(this);

        MJSDK.init(new MJSDK_Unity_CommonLib_Handle(), this);
    }

    /**
     * Expects an object with the keys mainOrder, subOrder, callbackId and args. A missing key, or
     * text that is not JSON, throws and is reported to Unity as C_Unity_JsonErr with the exception
     * message.
     */
    public void unityCallFunc(String _msg)
    {
        AppLog.e("MJSDK_Unity", "receive msg: " + _msg);
        try
        {
            JSONObject jsonObject = new JSONObject(_msg);

            String mainOrder = jsonObject.getString("mainOrder");
            String subOrder = jsonObject.getString("subOrder");

            long callBackId = jsonObject.getLong("callbackId");
            String content = jsonObject.getString("args");

            // A callbackId of 0 selects the shared none-committer. Any other id gets a new
            // committer built from the id and the request fields; for example, id 42 gets its own
            // committer holding 42.
            _IMJSDK_MsgCommiter commit = (0 == callBackId) ? MJSDK_Unity.getMsgNoneCommit()
                    : new MJSDK_Unity_MsgCommiter(callBackId, mainOrder, subOrder, content);

            // The incoming message is traced before dispatch, so it is recorded even when handling
            // fails.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UnitySdkLibEventCode.C_SDK_Engine_To_SDK,"引擎消息协议,_msg: " + _msg);

            if (false == MJSDK.dealMsg(mainOrder, subOrder, content, commit))
            {
                Log.e("MJSDK_Unity", "deal msg fail: " + _msg);
                // Calls this activity's own error method directly, with the info written as
                // mainOrder - subOrder, for example pay - buy.
                callSDKError(MJSDK_UnityError.C_Unity_MsgDealFail, mainOrder + " - " + subOrder);
            }
        }
        catch (Exception _ex)
        {
            callSDKError(MJSDK_UnityError.C_Unity_JsonErr, _ex.getMessage());
        }
    }

    /**
     * 结果成功返回给引擎
     */
    public void unityCallBackDealer(long _callbackId, String _content)
    {
        final String retMsg= MJSDK_Unity_Msg_Format.retSDKDealDoneMsg(_callbackId, _content);
        // Success and failure both go to ReceivePlatformReceipt; the two payloads differ only in
        // the code field, which is 0 on success.
        callUnityMethod("MJSDK", "ReceivePlatformReceipt", retMsg);
    }

    /**
     * 结果失败返回给引擎
     */
    public void unityCallbackFail(long _callbackId, int _code, String _content)
    {
        final String retMsg= MJSDK_Unity_Msg_Format.retSDKDealFailMsg(_callbackId, _code, _content);
        callUnityMethod("MJSDK", "ReceivePlatformReceipt", retMsg);
    }

    public void callSDKError(int _errCode, String _errInfo)
    {
        final String retMsg= MJSDK_Unity_Msg_Format.retSetErrMsg(_errCode, _errInfo);
        callUnityMethod("MJSDK", "onMJPhoneError", retMsg);
    }

    /**
     * SDK发送消息协议到引擎
     */
    public void sendMsgToUnity(String _mainOrder, String _subOrder, String _msg)
    {
        final String retMsg= MJSDK_Unity_Msg_Format.retSetMsg(_mainOrder,_subOrder,_msg);
        callUnityMethod("MJSDK","onRecMJPhoneMsg",retMsg);
    }

    /**
     * 调用引擎
     * @param _objName Unity组件名
     * @param _funcName Unity内部的方法
     * @param _msg 消息内容
     */
    public void callUnityMethod(String _objName, String _funcName, String _msg)
    {
        try
        {
            AppLog.e("UnitySendMessage", "_objName:"+_objName+",_funcName:"+_funcName+",_msg:"+_msg);
            // Sends the string to the method named _funcName on the Unity GameObject named
            // _objName. Any exception is logged and swallowed, so callers get no failure signal.
            UnityPlayer.UnitySendMessage(_objName, _funcName, _msg);
        }
        catch (Exception _ex)
        {
            Log.e("MainActivity", "callUnityMethod失败，reason:" + _ex.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The base class handles the event first, then the SDK receives the same arguments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MJSDK_Activity_Result.onRequestPermissionsResult(requestCode, permissions, grantResults );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MJSDK_Activity_Result.onResume( );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        MJSDK_Activity_Result.onActivityResult(requestCode, resultCode, data );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
