/*
 * Receives push SDK callbacks and forwards the relevant ones to the engine on the "jgPush" channel
 * via MJSDK.sendMsgToEngine. Connection changes, notification clicks and custom messages are
 * turned into strings or JSON and sent. Tag results are routed back to the commiter that JGPushMgr
 * stored for the matching request, using the shared sequence ids and code 0 as success. The other
 * callbacks only log.
 */
package com.talvilin.android_jgpush_lib.JGPush;

import android.content.Context;
import android.util.Log;

import com.engagelab.privates.common.component.MTCommonReceiver;
import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.CustomMessage;
import com.engagelab.privates.push.api.NotificationMessage;
import com.engagelab.privates.push.api.PlatformTokenMessage;
import com.engagelab.privates.push.api.TagMessage;
import com.talvilin.android_jgpush_lib.MJSDK_JGPushLibEventCode;
import com.talvilin.android_jgpush_lib.MJSDK_JgPushLibError;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReceiver extends MTCommonReceiver {
    private static final String TAG = "UserReceiver";

    @Override
    public void onNotificationStatus(Context context, boolean enabled) {
        Log.i("UserReceiver", "onNotificationStatus:" + enabled);
    }


    @Override
    public void onConnectStatus(Context context, boolean connected) {
        Log.i("UserReceiver", "onConnectState:" + connected);
        if(connected)
        {
            Log.i("UserReceiver", "registrationId:" + MTCorePrivatesApi.getRegistrationId(context));
        }
        // Sent on both connect and disconnect, as the string "true" or "false". The registration
        // id is only logged, and only when connected.
        MJSDK.sendMsgToEngine("jgPush", "onConnectStatus", String.valueOf(connected));
    }

    @Override
    public void onNotificationArrived(Context context, NotificationMessage notificationMessage) {
        Log.i("UserReceiver", "onNotificationArrived:" + notificationMessage.toString());
    }

    @Override
    public void onNotificationClicked(Context context, final NotificationMessage notificationMessage) {
        Log.i("UserReceiver", "onNotificationClicked:" + notificationMessage.toString());
        // Payload holds the notification content, title and a fixed type of 2 for click events.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", notificationMessage.getContent());
            jsonObject.put("title", notificationMessage.getTitle());
            jsonObject.put("type", 2);
            // Sending moves to a new thread that sleeps five seconds, so this callback returns at
            // once. If the sleep is interrupted, neither the engine message nor the step report is
            // sent.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // delay 5 seconds
                        Thread.sleep(5000);
                        MJSDK.sendMsgToEngine("jgPush", "notiInfo", jsonObject.toString());
                        // After the engine message, the same JSON is reported as a step event
                        // under C_JGPush_OnNotificationClicked.
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_JGPushLibEventCode.C_JGPush_OnNotificationClicked, jsonObject.toString());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationDeleted(Context context, NotificationMessage notificationMessage) {
        Log.i("UserReceiver", "onNotificationDeleted:" + notificationMessage.toString());
    }

    @Override
    public void onCustomMessage(Context context, CustomMessage customMessage) {
        Log.i("UserReceiver", "onCustomMessage:" + customMessage.toString());
        // Carries the content, message id and extras, with the id under the key "_j_msgid".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content",customMessage.getContent());
            jsonObject.put("_j_msgid", customMessage.getMessageId());
            jsonObject.put("extras", customMessage.getExtras());

        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Sent even when a put failed; the object then lacks the fields after the failing one.
        MJSDK.sendMsgToEngine("jgPush", "customInfo", jsonObject.toString());

    }

    @Override
    public void onPlatformToken(Context context, PlatformTokenMessage message) {
        Log.i("UserReceiver", "onPlatformToken:" + message.toString());
    }

    @Override
    public void onTagMessage(Context context, TagMessage tagMessage){
        Log.i("UserReceiver", "onTagMessage:" + tagMessage.toString());

        // The sequence ties this result to a JGPushMgr request. The four ids differ, so at most
        // one branch below runs, and a result matching none is only logged.
        if(tagMessage.getSequence() == JGPushMgr._addTag_sequence)
        {
            // Code 0 is success: the returned tags become {"tags":[...]} for the stored commiter.
            // Any other code goes to commitFail with the error constant and the message's text.
            if(tagMessage.getCode() == 0)
            {
                JSONObject result = JGPushMgr.returnTagsJson(tagMessage.getTags());
                JGPushMgr._addTag_commiter.commitCallbackMsg(result.toString());
            }else {
                JGPushMgr._addTag_commiter.commitFail(MJSDK_JgPushLibError.C_Add_Tag_Fail, tagMessage.toString());
            }
        }

        // Result of deleteAllTag; a success reply has the same JSON shape as the other tag
        // operations.
        if(tagMessage.getSequence() == JGPushMgr._cleanTag_sequence)
        {
            if(tagMessage.getCode() == 0)
            {
                JSONObject result = JGPushMgr.returnTagsJson(tagMessage.getTags());
                JGPushMgr._cleanTag_commiter.commitCallbackMsg(result.toString());
            }else {
                JGPushMgr._cleanTag_commiter.commitFail(MJSDK_JgPushLibError.C_Del_Tag_Fail, tagMessage.toString());
            }
        }

        // Result of deleteTag for the tags it was given.
        if(tagMessage.getSequence() == JGPushMgr._deleteTag_sequence)
        {
            if(tagMessage.getCode() == 0)
            {
                JSONObject result = JGPushMgr.returnTagsJson(tagMessage.getTags());
                JGPushMgr._deleteTag_commiter.commitCallbackMsg(result.toString());
            }else {
                JGPushMgr._deleteTag_commiter.commitFail(MJSDK_JgPushLibError.C_Del_Tag_Fail, tagMessage.toString());
            }
        }

        // Result of queryAllTag; on success the commiter receives every tag the SDK returned.
        if(tagMessage.getSequence() == JGPushMgr._getTag_sequence)
        {
            if(tagMessage.getCode() == 0)
            {
                JSONObject result = JGPushMgr.returnTagsJson(tagMessage.getTags());
                JGPushMgr._getTag_commiter.commitCallbackMsg(result.toString());
            }else {
                JGPushMgr._getTag_commiter.commitFail(MJSDK_JgPushLibError.C_Get_Tag_Fail, tagMessage.toString());
            }
        }
    }
}
