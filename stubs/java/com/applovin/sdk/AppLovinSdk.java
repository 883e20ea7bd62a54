// Stand-in for AppLovin MAX (an ad service, not rebuilt): part of the plain stand-in that
// mediation/ads/MaxAds describes.
// Initialisation completes on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk
{
    public interface SdkInitializationListener
    {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk _g_instance;

    private String _m_mediationProvider = "";
    private final AppLovinCmpService _m_cmp = new AppLovinCmpService();

    public static synchronized AppLovinSdk getInstance(Context context)
    {
        if (_g_instance == null)
            _g_instance = new AppLovinSdk();
        return _g_instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener)
    {
        // Nothing is set up here: the listener just gets an empty configuration.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public void setMediationProvider(String provider) { _m_mediationProvider = provider; }

    /**
     * Only writes a log line, where MAX opens a debugger screen.
     */
    public void showMediationDebugger() { Log.i("AppLovinSdk", "mediation debugger shown, provider=" + _m_mediationProvider); }

    public AppLovinCmpService getCmpService() { return _m_cmp; }
}
