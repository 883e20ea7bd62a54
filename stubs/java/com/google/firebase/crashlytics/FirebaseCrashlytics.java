// Small working replacement for Firebase Crashlytics (a client of its maker's server, not served):
// it keeps the user id and custom keys that go with each report and logs each log line and
// recorded exception with them (log tag FirebaseCrashlytics).
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseCrashlytics
{
    public static final String TAG = "FirebaseCrashlytics";

    private static final FirebaseCrashlytics _g_instance = new FirebaseCrashlytics();

    private String _m_userId = "";
    private final Map<String, String> _m_keys = new TreeMap<>();

    public static FirebaseCrashlytics getInstance() { return _g_instance; }

    public synchronized void setUserId(String userId)
    {
        _m_userId = userId == null ? "" : userId;
    }

    public synchronized void setCustomKey(String key, String value)
    {
        _m_keys.put(key, value);
    }

    public synchronized void log(String message)
    {
        Log.i(TAG, "log " + message + " user=" + _m_userId + " keys=" + _m_keys);
    }

    public synchronized void recordException(Throwable throwable)
    {
        Log.i(TAG, "exception " + throwable + " user=" + _m_userId + " keys=" + _m_keys);
    }
}
