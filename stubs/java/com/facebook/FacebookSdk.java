// Stand-in for Facebook's SDK settings (a client of its maker's server, not rebuilt): it keeps the
// two switches the app sets.
package com.facebook;

public class FacebookSdk
{
    private static boolean _g_bAutoLogAppEvents = false;
    private static boolean _g_bAdvertiserIdCollection = false;

    public static void setAutoLogAppEventsEnabled(boolean enabled) { _g_bAutoLogAppEvents = enabled; }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) { _g_bAdvertiserIdCollection = enabled; }
}
