/*
 * Keeps a single MaxInterstitialAd and shows it on request, loading first when none is ready.
 * isShowAd marks a show that is waiting on a load; onAdLoaded then calls showAd again, which now
 * finds the ad ready. After the ad is hidden or fails to display, the next ad is loaded with the
 * last unit ID. Events are sent as JSON carrying status, revenue and networkName, with the same
 * status codes "0" to "3".
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxInterstitialAdManager implements MaxAdListener {
    private final static String TAG = MaxInterstitialAdManager.class.getSimpleName();
    private MaxInterstitialAd interstitialAd = null;
    private int retryAttempt = 0;
    private Activity activity = null;
    // 各个回调
    private _IMJSDK_MsgCommiter commiter = null;
    private String curAdId = "";
    /**
     * True only between a showAd that had to start a load and the load's success or final failure.
     */
    private boolean isShowAd = false;

    public MaxInterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The old instance is destroyed before it is replaced, so only one ad at a time has this
     * object as its listener. The load result arrives through the listener callbacks.
     */
    void createInterstitialAd(String adId) {
        AppLog.e(TAG, "createInterstitialAd");
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(adId, activity);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    public void showAd(String adId, int maxRetryAttempt, _IMJSDK_MsgCommiter _commiter) {
        AppLog.e(TAG, "showAd");
        commiter = _commiter;
        curAdId = adId;
        // Only the load path sets isShowAd and resets the retry budget. A ready ad is shown
        // directly and retryAttempt keeps whatever value it had.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            isShowAd = true;
            retryAttempt = maxRetryAttempt;
            createInterstitialAd(curAdId);
        } else {
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AppLog.e(TAG, ",onAdLoaded");
        // Loads started by onAdHidden or onAdDisplayFailed run with isShowAd false, so the ad is
        // kept ready without being shown or reported.
        if (isShowAd) {
            isShowAd = false;
            // isShowAd is cleared before the nested showAd, which takes the ready branch. The 0
            // passed there is therefore not stored, and the status "0" message goes out after the
            // show call.
            retryAttempt = 0;
            showAd(curAdId, 0, commiter);
            if (commiter != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("status", "0");
                    object.put("revenue", ad.getRevenue());
                    object.put("networkName", ad.getNetworkName());
                    commiter.commitCallbackMsg(String.valueOf(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppLog.e(TAG, ",onAdDisplayed");
        if (commiter != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("status", "1");
                object.put("revenue", ad.getRevenue());
                object.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AppLog.e(TAG, ",onAdHidden");
        // Interstitial ad is hidden. Pre-load the next ad
        createInterstitialAd(curAdId);

        if (commiter != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("status", "3");
                object.put("revenue", ad.getRevenue());
                object.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AppLog.e(TAG, ",onAdClicked");
        if (commiter != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("status", "2");
                object.put("revenue", ad.getRevenue());
                object.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        AppLog.e(TAG, ",onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + error.toString());
        // A pending show waits for the retry load; it is cleared once no retry is left.
        if (retryAttempt > 0) {
            // For example, with maxRetryAttempt 1: the first failure reloads and leaves
            // retryAttempt at 0, and the second failure clears isShowAd.
            createInterstitialAd(curAdId);
            retryAttempt--;
        } else {
            isShowAd = false;
        }

        // Every failed load is reported, including ones that will be retried and preloads started
        // after a hide.
        if (commiter != null) {
            commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Req_Fail, "onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + error.toString());
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AppLog.e(TAG, ",onAdDisplayFailed");
        // Interstitial ad failed to display. Load the next ad
        createInterstitialAd(curAdId);

        if (commiter != null) {
            commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Show_Fail, "onAdDisplayFailed, err: " + error.getMessage());
        }
    }
}
