/*
 * Shows one MAX banner view over the activity's content root and reports its events as JSON
 * strings to the commiter from the latest createBannerAd call. The adView field is swapped on the
 * calling thread, while adding, removing and destroying views is posted to the UI thread. A failed
 * load rebuilds the whole view until the retry budget runs out, and only then reports
 * C_Ad_Req_Fail. Status codes sent are "0" loaded, "1" displayed, "2" clicked and "3" hidden.
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxBannerAdManager implements MaxAdViewAdListener {
    private final static String TAG = MaxBannerAdManager.class.getSimpleName();

    private Activity activity;

    private MaxAdView adView;
    /**
     * This is replaced on each createBannerAd, so callbacks from any view go to whoever asked most
     * recently.
     */
    private _IMJSDK_MsgCommiter commiter = null;

    /**
     * Kept so a retry after a failed load can rebuild the view for the same ad unit.
     */
    private String curAdId = "";
    /**
     * The number of reloads still allowed, reset from maxRetryAttempt on each createBannerAd.
     */
    private int retryAttempt;

    public MaxBannerAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new MaxAdView. The previous view is first closed as closeBanner does.
     */
    public void createBannerAd(String adId, int maxRetryAttempt, _IMJSDK_MsgCommiter _commiter) {
        try {
            AppLog.e(TAG, "createBannerAd");
            commiter = _commiter;
            curAdId = adId;
            retryAttempt = maxRetryAttempt;
            // Closing first keeps at most one banner view in the root. Because closeBanner clears
            // adView synchronously, the new view is assigned to an empty field.
            closeBanner();
            adView = new MaxAdView(adId, activity);
            adView.setListener(this);
            // The final copy pins the view for the runnable, so a later createBannerAd that
            // reassigns adView cannot change which view this runnable adds.
            final MaxAdView addedView = adView;
            // 获取当前Activity的根视图
            // 在UI线程上执行对广告添加的操作
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.addView(addedView);
                    rootView.bringToFront();
                }
            });
            // 加载横幅广告
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());
            // Any exception here, including one from the MaxAdView constructor, reports
            // C_Ad_Req_Fail at once, with no retry on this path.
            _commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Req_Fail, "C_BannerAd_Creat_Fail msg:" + e.getMessage());
        }
    }

    /**
     * Removes the current view from the root and destroys it on the UI thread, and clears adView.
     */
    public void closeBanner() {
        if (this.adView != null) {
            final MaxAdView closedView = adView;
            // adView is cleared before the UI work runs, so a second closeBanner does nothing and
            // createBannerAd can assign a new view immediately.
            adView = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(closedView);
                    closedView.destroy();
                }
            });
        }
    }

    /**
     * Assumes a banner is open: before createBannerAd or after closeBanner, adView is null.
     */
    public void startAutoRefresh() {
        adView.startAutoRefresh();
    }

    // Banner Ad 回调
    @Override
    public void onAdExpanded(MaxAd ad) {
        // Expand and collapse events are only logged, not reported to the commiter.
        AppLog.e(TAG, ",onAdExpanded");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        AppLog.e(TAG, ",onAdCollapsed");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AppLog.e(TAG, ",onAdLoaded");
        if (commiter != null) {
            // This sends a string such as {"status":"0","networkName":"<network>"}. A
            // JSONException here only prints a stack trace, so the message is dropped.
            JSONObject object = new JSONObject();
            try {
                object.put("status", "0");
                object.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(object));
            } catch (JSONException e) {
                e.printStackTrace();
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
        if (commiter != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("status", "3");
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
                object.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError err) {
        AppLog.e(TAG, ",onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + err.toString());
        // For example, with maxRetryAttempt 2: the first failure rebuilds with budget 1, the
        // second rebuilds with 0, and the third reports C_Ad_Req_Fail. That makes three loads in
        // all.
        if (retryAttempt > 0) {
            AppLog.e(TAG, "retryAttempt=" + retryAttempt);
            // The pre-decrement passes the reduced count, which becomes the new budget. Retrying
            // calls createBannerAd, which replaces the failed view with a new one.
            createBannerAd(curAdId, --retryAttempt, commiter);
        } else if (commiter != null) {
            commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Req_Fail, "onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + err.toString());
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError err) {
        AppLog.e(TAG, ",onAdDisplayFailed");
        // Display failures are not retried; they go straight to the commiter as C_Ad_Show_Fail.
        if (commiter != null) {
            commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Show_Fail, "onAdDisplayFailed, err: " + err.getMessage());
        }

    }

}
