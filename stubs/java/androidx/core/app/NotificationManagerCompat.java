// Small replacement for androidx.core's NotificationManagerCompat (an AAR not served here): posts
// through the platform's NotificationManager.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat
{
    private final NotificationManager _m_manager;

    private NotificationManagerCompat(Context context)
    {
        _m_manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context)
    {
        return new NotificationManagerCompat(context);
    }

    public void notify(int id, Notification notification)
    {
        _m_manager.notify(id, notification);
    }
}
