// Small replacement for the EngageLab push client (a client of its maker's push server, not
// served): part of the replacement that MTPushPrivatesApi describes.
// The app's receiver (declared in the manifest for ACTION) gets each answer as a broadcast and hands
// it to the callback of its kind.
package com.engagelab.privates.common.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.engagelab.privates.push.api.CustomMessage;
import com.engagelab.privates.push.api.NotificationMessage;
import com.engagelab.privates.push.api.PlatformTokenMessage;
import com.engagelab.privates.push.api.TagMessage;

public class MTCommonReceiver extends BroadcastReceiver
{
    public static final String ACTION = "com.engagelab.privates.intent.USER_RECEIVER";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String event = intent.getStringExtra("event");
        if ("connect".equals(event))
            onConnectStatus(context, intent.getBooleanExtra("connected", false));
        else if ("tag".equals(event))
            onTagMessage(context, new TagMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("code", 0), intent.getStringArrayExtra("tags")));
        else if ("notificationArrived".equals(event))
            onNotificationArrived(context, new NotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
        else if ("notificationClicked".equals(event))
            onNotificationClicked(context, new NotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
        else if ("custom".equals(event))
            onCustomMessage(context, new CustomMessage(intent.getStringExtra("messageId"), intent.getStringExtra("content"), intent.getStringExtra("extras")));
    }

    public void onNotificationStatus(Context context, boolean enabled) { }

    public void onConnectStatus(Context context, boolean connected) { }

    public void onNotificationArrived(Context context, NotificationMessage message) { }

    public void onNotificationClicked(Context context, NotificationMessage message) { }

    public void onNotificationDeleted(Context context, NotificationMessage message) { }

    public void onCustomMessage(Context context, CustomMessage message) { }

    public void onPlatformToken(Context context, PlatformTokenMessage message) { }

    public void onTagMessage(Context context, TagMessage message) { }
}
