/*
 * Schedules local notifications to appear after a delay, keyed by an increasing push id, and lets
 * callers cancel one pending notification or all of them. createNotificationChannel is meant to
 * run first: it fixes CHANNEL_ID and, on API 26 and later, registers that channel, which localPush
 * then posts to. createPush takes the next id, starts a timer whose callback calls localPush,
 * stores the timer in timerMap and returns the id through the commiter. localPush posts the
 * notification and drops the map entry, while the two cancel methods stop timers and drop entries.
 * All state is static and shared by every caller.
 */
package com.talvilin.android_jgpush_lib.LocalPush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.talvilin.android_jgpush_lib.MJSDK_JGPushLibEventCode;
import com.talvilin.android_jgpush_lib.MJSDK_JgPushLibError;
import com.talvilin.android_jgpush_lib.MJSDK_JgPushLib_InitDealer;
import com.talvilin.android_jgpush_lib.R;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_Common.Util.TimerHelper.MJSDK_TimerHelper;
import com.talvilin.sdk_common_lib.MJSDK_Common.Util.TimerHelper.MJSDK_TimerProcessor;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.HashMap;
import java.util.Map;

public class LocalPushMgr {

    public static final String TAG = "LocalPushMgr";
    /**
     * Starts as "MJ" and becomes "MJ_" plus the package name once createNotificationChannel runs;
     * notifications posted before that use plain "MJ".
     */
    public static String CHANNEL_ID = "MJ";

    /**
     * Created on the first post in localPush and reused for later posts.
     */
    public static NotificationManagerCompat notificationManager;
    /**
     * Last id handed out; createPush increments it before use, so the first push gets 1001.
     */
    public static int startPushId = 1000;
    /**
     * Timers still waiting to fire, keyed by push id; null until the first createPush; entries
     * leave when the notification posts or is cancelled.
     */
    public static Map<Integer, MJSDK_TimerHelper> timerMap;

    /**
     * 必须在首行执行创建渠道，后续再执行消息推送
     */
    public static void createNotificationChannel() {
        // With package com.example.game the id becomes "MJ_com.example.game"; a second call
        // appends the suffix again.
        CHANNEL_ID = CHANNEL_ID + "_" + MJSDK_CommonMethod.getPackage(MJSDK_JgPushLib_InitDealer._activity);
        // Notification channels exist only from API 26, so older devices only get the renamed id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLog.e(TAG, "createNotificationChannel");
            CharSequence name = MJSDK_JgPushLib_InitDealer._activity.getString(R.string.channel_name);
            String description = MJSDK_JgPushLib_InitDealer._activity.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = MJSDK_JgPushLib_InitDealer._activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 本地推送
     *
     * @param contentTitle 消息标题
     * @param contentText  消息内容
     * @param subText      子标题（可以不填，传""）
     * @param delayTime    几秒后通知，延迟秒数
     * @param _commiter
     *******************************************/
    public static void createPush(final String contentTitle, final String subText,
                                  final String contentText, int delayTime, final _IMJSDK_MsgCommiter _commiter) {
        AppLog.e(TAG, "contentTitle: " + contentTitle + ", contentText: " + contentText + ", subText: " + subText + ", delayTime: " + delayTime);
        // pushId is a final copy for the timer callback, because the static counter may move on
        // before the timer fires.
        startPushId++;
        final int pushId = startPushId;
        // Seconds become milliseconds (10 gives 10000, 0 gives 0); delays above 2147483 seconds
        // overflow the int product.
        MJSDK_TimerHelper timerHelper = new MJSDK_TimerHelper(delayTime * 1000, new MJSDK_TimerProcessor() {
            @Override
            public void process() {
                // A failure here is only logged and reported as an SDK step, because the commiter
                // already received the id when the push was scheduled.
                try {
                    localPush(contentTitle, subText, contentText, pushId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_JGPushLibEventCode.C_JGPush_LocalPushErr, "exception.getMessage(): " + exception.getMessage());
                }
            }
        });
        // The map is created on first use, so the cancel methods must handle null.
        if (timerMap == null) {
            timerMap = new HashMap<>();
        }
        timerHelper.startTimer();
        // The key is the id sent back to the caller, which cancelLocalPush later receives.
        timerMap.put(startPushId, timerHelper);
        // The caller gets the id as text, for example "1001", and passes it back to cancel.
        _commiter.commitCallbackMsg(String.valueOf(startPushId));
    }

    /**
     * 本地推送
     *
     * @param contentTitle 消息标题
     * @param contentText  消息内容
     * @param subText      子标题（可以不填，传""）
     * @param pushId       通知id
     */
    public static void localPush(String contentTitle, String subText, String contentText, int pushId) {
        AppLog.e(TAG, "contentTitle: " + contentTitle + ", contentText: " + contentText + ", subText: " + subText + ", pushId: " + pushId + ", CHANNEL_ID: " + CHANNEL_ID);
        // getIdentifier returns 0 when the app has no drawable named notification_icon.
        int appiconId = MJSDK_JgPushLib_InitDealer._activity.getResources().getIdentifier(
                "notification_icon",
                "drawable",
                MJSDK_JgPushLib_InitDealer._activity.getPackageName());
        AppLog.e(TAG, "appiconId: " + appiconId);
        // Tapping the notification opens the app's launch activity; FLAG_IMMUTABLE is required for
        // PendingIntents on newer Android versions.
        Intent resultIntent = MJSDK_JgPushLib_InitDealer._activity.getPackageManager()
                .getLaunchIntentForPackage(MJSDK_JgPushLib_InitDealer._activity.getPackageName());
        PendingIntent resultPendingIntent = PendingIntent.getActivity(MJSDK_JgPushLib_InitDealer._activity, 0, resultIntent,
                PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MJSDK_JgPushLib_InitDealer._activity, CHANNEL_ID)
                .setSmallIcon(appiconId)
                .setContentTitle(contentTitle)
                .setSubText(subText)
                .setContentText(contentText)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        if (notificationManager == null)
            notificationManager = NotificationManagerCompat.from(MJSDK_JgPushLib_InitDealer._activity);
        // pushId doubles as the notification id, so each scheduled push shows as its own
        // notification.
        notificationManager.notify(pushId, builder.build());
        // Removing the entry makes a later cancel of a fired push report "not found"; timerMap
        // must already exist, which holds when the call comes from createPush.
        timerMap.remove(pushId);
    }

    /**
     * 移除某个本地推送
     *
     * @param _pushId
     * @param _commiter
     */
    public static void cancelLocalPush(int _pushId, _IMJSDK_MsgCommiter _commiter) {
        // If nothing was ever scheduled, the reply is an ordinary callback message, not a failure.
        if (timerMap == null) {
            _commiter.commitCallbackMsg("cancelLocalPush timerMap == null");
        } else {
            // An unknown id, or one whose notification already posted, is reported as a failure.
            if (!timerMap.containsKey(_pushId)) {
                _commiter.commitFail(MJSDK_JgPushLibError.C_Del_LocalPush_Fail, "找不到pushId：" + _pushId);
                return;
            }
            // The timer is stopped before its entry is dropped, so it cannot fire afterward.
            timerMap.get(_pushId).stopTimer();
            timerMap.remove(_pushId);
            _commiter.commitCallbackMsg("cancelLocalPush suc. pushId: " + _pushId);
        }
    }


    /**
     * 移除所有本地推送
     *
     * @param _commiter
     */
    public static void cancelAllLocalPush(_IMJSDK_MsgCommiter _commiter) {

        // Same null case as cancelLocalPush: reply with a message and do nothing.
        if (timerMap == null) {
            _commiter.commitCallbackMsg("cancelAllLocalPush timerMap == null");
        } else {
            // Builds a list such as "1001, 1002, " for the reply; HashMap iteration order is not
            // defined.
            String pushIds = "";
            for (int pushId : timerMap.keySet()) {
                pushIds += pushId + ", ";
                timerMap.get(pushId).stopTimer();
            }
            // A fresh map replaces the old one instead of removing entries during the loop.
            timerMap = new HashMap<>();
            AppLog.e(TAG, "timerMap.size()=" +timerMap.size());
            _commiter.commitCallbackMsg("cancelAllLocalPush suc. pushIds: " + pushIds);
        }
    }

}
