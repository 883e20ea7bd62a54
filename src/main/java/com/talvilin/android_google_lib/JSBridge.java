/*
 * Static holder for a main-thread Handler and a main Activity reference.
 */
package com.talvilin.android_google_lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class JSBridge {
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;
}
