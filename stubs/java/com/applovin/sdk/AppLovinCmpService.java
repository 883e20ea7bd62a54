// Stand-in for AppLovin MAX (an ad service, not rebuilt): part of the plain stand-in that
// mediation/ads/MaxAds describes.
// The consent flow for an existing user completes with no error.
package com.applovin.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AppLovinCmpService
{
    public interface OnCompletedListener
    {
        void onCompleted(AppLovinCmpError error);
    }

    public void showCmpForExistingUser(Activity activity, OnCompletedListener listener)
    {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(null));
    }
}
