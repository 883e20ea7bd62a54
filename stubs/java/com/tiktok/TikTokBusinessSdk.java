// Small working replacement for TikTok's Business SDK (a client of its maker's server, not served):
// it checks what the client checks before sending (an initialised SDK with both app ids, a started
// tracker, a non-empty event name) and logs each event it would send with all its properties (log
// tag TikTokBusinessSdk); an event that fails the check is logged as refused and dropped.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.base.TTBaseEvent;

public class TikTokBusinessSdk
{
    public static final String TAG = "TikTokBusinessSdk";

    private static TTConfig _g_config;
    private static boolean _g_bTracking = false;

    public static class TTConfig
    {
        private final String _m_packageName;
        private String _m_appId = "";
        private String _m_ttAppId = "";
        private boolean _m_bAutoIapTrack = false;

        public TTConfig(Context context) { _m_packageName = context.getPackageName(); }

        public TTConfig setAppId(String appId) { _m_appId = appId; return this; }

        public TTConfig setTTAppId(String ttAppId) { _m_ttAppId = ttAppId; return this; }

        public TTConfig enableAutoIapTrack() { _m_bAutoIapTrack = true; return this; }
    }

    public static void initializeSdk(TTConfig config)
    {
        if (config == null || config._m_appId.isEmpty() || config._m_ttAppId.isEmpty())
        {
            Log.e(TAG, "refused initialisation without both app ids");
            return;
        }
        _g_config = config;
        Log.i(TAG, "initialised appId=" + config._m_appId + " ttAppId=" + config._m_ttAppId + " autoIap=" + config._m_bAutoIapTrack);
    }

    public static void startTrack()
    {
        _g_bTracking = _g_config != null;
    }

    public static void trackTTEvent(TTBaseEvent event)
    {
        if (!_g_bTracking)
        {
            Log.e(TAG, "refused event before the SDK is initialised and started: " + event.getEventName());
            return;
        }
        if (event.getEventName() == null || event.getEventName().trim().isEmpty())
        {
            Log.e(TAG, "refused event without a name");
            return;
        }
        Log.i(TAG, "event " + event.getEventName() + " " + event.getProperties() + " app=" + _g_config._m_packageName);
    }
}
