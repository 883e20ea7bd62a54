// Stand-in for AppLovin MAX (an ad service, not rebuilt). An ad unit id loads; an empty one fails
// to load (no fill). A full-screen ad that is shown is displayed, (rewarded) completes and rewards,
// then hides; an ad view is displayed once it has loaded. Every listener is answered later on the
// main looper, never inside loadAd or showAd.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.function.Supplier;

class MaxAds
{
    static void later(Runnable answer)
    {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Shows an ad: displayed, what happens while it is shown, hidden; or a display failure. */
    static void show(boolean ready, MaxAd ad, MaxAdListener listener, Runnable whileShown)
    {
        later(() -> {
            if (!ready)
            {
                listener.onAdDisplayFailed(ad, new MaxError(-23, "ad not ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            whileShown.run();
            listener.onAdHidden(ad);
        });
    }

    /**
     * Loads adUnitId; onReady runs once the ad is ready. The answer goes to the ad's listener at
     * that time, so a destroyed ad (listener null) gets none.
     */
    static void load(String adUnitId, MaxAdFormat format, Supplier<? extends MaxAdListener> listener, Runnable onReady)
    {
        later(() -> {
            if (listener.get() == null)
                return;
            if (adUnitId == null || adUnitId.trim().isEmpty())
            {
                listener.get().onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
                return;
            }
            onReady.run();
            listener.get().onAdLoaded(new MaxAd(adUnitId, format));
        });
    }
}
