// Small working replacement for Firebase Analytics (a client of its maker's server, not served): it
// checks each event as the client does before sending (a name of 1 to 40 letters, digits or '_'
// that starts with a letter and no reserved prefix) and logs each event it would send with all its
// values (log tag FirebaseAnalytics); an event that fails the check is logged as refused and dropped.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class FirebaseAnalytics
{
    public static final String TAG = "FirebaseAnalytics";

    public static class Event
    {
        public static final String PURCHASE = "purchase";
    }

    private static FirebaseAnalytics _g_instance;

    private final String _m_appId;

    private FirebaseAnalytics(Context context)
    {
        _m_appId = context.getPackageName();
    }

    public static synchronized FirebaseAnalytics getInstance(Context context)
    {
        if (_g_instance == null)
            _g_instance = new FirebaseAnalytics(context);
        return _g_instance;
    }

    public void logEvent(String name, Bundle params)
    {
        if (name == null || !name.matches("[a-zA-Z][a-zA-Z0-9_]{0,39}") || name.startsWith("firebase_")
                || name.startsWith("google_") || name.startsWith("ga_"))
        {
            Log.e(TAG, "refused event with invalid name: " + name);
            return;
        }
        TreeMap<String, Object> values = new TreeMap<>();
        if (params != null)
            for (String key : params.keySet())
                values.put(key, params.get(key));
        Log.i(TAG, "event " + name + " " + values + " app=" + _m_appId);
    }
}
