// Small replacement for the EngageLab push client (a client of its maker's push server, not
// served): the device's registration id, made once and kept in the app's preferences, and the
// client's switches.
package com.engagelab.privates.core.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Random;

public class MTCorePrivatesApi
{
    private static boolean _g_bDebug = false;
    private static boolean _g_bGoogle = false;

    public static void configDebugMode(Context context, boolean debug) { _g_bDebug = debug; }

    public static void testConfigGoogle(Context context, boolean google) { _g_bGoogle = google; }

    public static String getRegistrationId(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("engagelab_push", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null)
        {
            id = String.format(Locale.ROOT, "%016x", new Random().nextLong());
            prefs.edit().putString("registration_id", id).commit();
        }
        return id;
    }
}
