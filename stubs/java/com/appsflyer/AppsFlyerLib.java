// Small working replacement for AppsFlyer's client (a client of its maker's server, not served): it
// keeps the device's AppsFlyer uid (made once, kept in the app's preferences), checks what the
// client checks before sending (a dev key, a start before events, a non-empty event name), logs
// each event it would send with all its values (log tag AppsFlyerLib), and answers the listener on
// the main looper.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class AppsFlyerLib
{
    public static final String TAG = "AppsFlyerLib";
    public static final int NOT_STARTED = 10;
    public static final int INVALID_EVENT = 20;
    public static final int NO_DEV_KEY = 41;

    private static final AppsFlyerLib _g_instance = new AppsFlyerLib();

    private String _m_devKey = "";
    private boolean _m_bStarted = false;

    public static AppsFlyerLib getInstance() { return _g_instance; }

    public AppsFlyerLib init(String devKey, Object conversionDataListener, Context context)
    {
        _m_devKey = devKey == null ? "" : devKey;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener)
    {
        if (devKey != null && !devKey.isEmpty())
            _m_devKey = devKey;
        if (_m_devKey.isEmpty())
        {
            answer(listener, NO_DEV_KEY, "no dev key");
            return;
        }
        _m_bStarted = true;
        Log.i(TAG, "launch uid=" + getAppsFlyerUID(context) + " devKey=" + _m_devKey);
        answer(listener, 0, null);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener)
    {
        if (!_m_bStarted)
        {
            answer(listener, NOT_STARTED, "the SDK is not started");
            return;
        }
        if (eventName == null || eventName.trim().isEmpty())
        {
            answer(listener, INVALID_EVENT, "event name is empty");
            return;
        }
        Log.i(TAG, "event " + eventName + " " + new TreeMap<>(eventValues == null ? new TreeMap<String, Object>() : eventValues)
                + " uid=" + getAppsFlyerUID(context));
        answer(listener, 0, null);
    }

    /** Made once for the device and kept in the app's preferences: <millis>-<random>. */
    public String getAppsFlyerUID(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("AF_INSTALLATION", null);
        if (uid == null)
        {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("AF_INSTALLATION", uid).commit();
        }
        return uid;
    }

    private static void answer(AppsFlyerRequestListener listener, int errorCode, String description)
    {
        if (listener == null)
            return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (errorCode == 0)
                listener.onSuccess();
            else
                listener.onError(errorCode, description);
        });
    }
}
