// Stand-in for Google's User Messaging Platform (an ad consent service, not rebuilt): the consent
// update succeeds, privacy options are required when the debug geography is the EEA, and each form
// shows and is dismissed with no error, on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform
{
    private static ConsentInformation _g_information;

    public static synchronized ConsentInformation getConsentInformation(Context context)
    {
        if (_g_information == null)
            _g_information = new ConsentInformation();
        return _g_information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener)
    {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener)
    {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
