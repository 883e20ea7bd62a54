// Small replacement for androidx.core's NotificationCompat (an AAR not served here): the builder
// members this project calls, on the platform's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builds notifications directly on the platform's Notification.Builder. Unlike androidx, whose
 * builder runs on any API level, the channel constructor used here exists only from API 26.
 */
public class NotificationCompat
{
    public static final int PRIORITY_DEFAULT = 0;

    public static class Builder
    {
        private final Notification.Builder _m_builder;

        public Builder(Context context, String channelId)
        {
            _m_builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) { _m_builder.setSmallIcon(icon); return this; }

        public Builder setContentTitle(CharSequence title) { _m_builder.setContentTitle(title); return this; }

        public Builder setSubText(CharSequence text) { _m_builder.setSubText(text); return this; }

        public Builder setContentText(CharSequence text) { _m_builder.setContentText(text); return this; }

        public Builder setContentIntent(PendingIntent intent) { _m_builder.setContentIntent(intent); return this; }

        public Builder setAutoCancel(boolean autoCancel) { _m_builder.setAutoCancel(autoCancel); return this; }

        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) { _m_builder.setPriority(priority); return this; }

        public Notification build() { return _m_builder.build(); }
    }
}
