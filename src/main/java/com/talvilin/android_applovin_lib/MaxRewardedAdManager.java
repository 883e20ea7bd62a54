/*
 * Loads and shows one MAX rewarded ad and turns its listener callbacks into JSON status messages
 * for the current committer. showAd plays a ready ad at once; otherwise it sets isShowAd and
 * loads, and onAdLoaded then calls showAd again so the fresh ad plays. preLoadAd loads without
 * that flag, so the ad waits for a later showAd. curAdId, retryAttempt, commiter and isShowAd are
 * shared by the request methods and the callbacks, and onAdHidden and onAdDisplayFailed load the
 * next ad for the same unit.
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxRewardedAdManager implements MaxRewardedAdListener {

    private static final String TAG = "MaxRewardedAdManager";

    /**
     * Null until the first createRewardedAd and replaced by each later load.
     */
    private MaxRewardedAd rewardedAd = null;

    private Activity activity;

    /**
     * Receives every status and failure message. Only showAd sets it, so preLoadAd keeps the
     * committer from the last showAd, or null.
     */
    private _IMJSDK_MsgCommiter commiter = null;

    /**
     * Loads left after a failure. With attempt 2, three failed loads in a row use up the retries:
     * 2 becomes 1, 1 becomes 0, and then isShowAd is cleared.
     */
    private int retryAttempt;

    private String curAdId = "";

    /**
     * True while a showAd call waits for its load; onAdLoaded and onAdLoadFailed read it and clear
     * it.
     */
    private boolean isShowAd = false;

    public MaxRewardedAdManager(Activity activity) {
        this.activity = activity;
    }

    public void showAd(String adUnitId, int attempt, _IMJSDK_MsgCommiter commItem) {
        AppLog.e(TAG, "showAd");

        commiter = commItem;
        curAdId = adUnitId;

        // A ready ad is shown directly and retryAttempt is left as it was; otherwise the show is
        // deferred to onAdLoaded.
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
        else {
            isShowAd = true;

            retryAttempt = attempt;
            createRewardedAd(curAdId);
        }
    }

    /**
     * Loads without setting isShowAd, so onAdLoaded sends no status message for this load.
     */
    public void preLoadAd(String adUnitId, int attempt) {
        curAdId = adUnitId;

        retryAttempt = attempt;
        createRewardedAd(curAdId);
    }

    public void createRewardedAd(String adUnitId) {
        AppLog.e(TAG, ",createRewardedAd");

        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // The listener is set before loadAd so that the load callbacks reach this manager.
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        AppLog.e(TAG, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        AppLog.e(TAG, ",onRewardedVideoCompleted");

        if (commiter != null) {
            JSONObject jsObject = new JSONObject();
            try {
                // Status codes sent by this class: 0 loaded for a pending show, 1 displayed, 2
                // clicked, 3 hidden, 20 video completed, 21 user rewarded. Each one carries
                // revenue and network name.
                jsObject.put("status", "20");
                jsObject.put("revenue", ad.getRevenue());
                jsObject.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(jsObject));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        AppLog.e(TAG, ",onUserRewarded");

        if (commiter != null) {
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("status", "21");
                jsObject.put("revenue", ad.getRevenue());
                jsObject.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(jsObject));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        AppLog.e(TAG, ",onAdLoaded");

        if (isShowAd) {
            // The flag is cleared before showAd runs, and status 0 is sent only after the show
            // call. retryAttempt drops to 0, so loads that onAdHidden or onAdDisplayFailed start
            // later get no retries.
            isShowAd = false;

            retryAttempt = 0;
            showAd(curAdId, retryAttempt, commiter);

            if (commiter != null) {
                JSONObject jsObject = new JSONObject();
                try {
                    jsObject.put("status", "0");
                    jsObject.put("revenue", ad.getRevenue());
                    jsObject.put("networkName", ad.getNetworkName());
                    commiter.commitCallbackMsg(String.valueOf(jsObject));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppLog.e(TAG, ",onAdDisplayed");

        if (commiter != null) {
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("status", "1");
                jsObject.put("revenue", ad.getRevenue());
                jsObject.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(jsObject));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AppLog.e(TAG, ",onAdHidden");

        // Starts loading the next ad for the same unit before reporting status 3, so a later
        // showAd can find it ready.
        createRewardedAd(curAdId);

        if (commiter != null) {
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("status", "3");
                jsObject.put("revenue", ad.getRevenue());
                jsObject.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(jsObject));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AppLog.e(TAG, ",onAdClicked");

        if (commiter != null) {
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("status", "2");
                jsObject.put("revenue", ad.getRevenue());
                jsObject.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(jsObject));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        AppLog.e(TAG, ",onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + maxError.toString());

        // A pending show waits for the retry load; it is cancelled once no retry is left.
        if (retryAttempt > 0) {
            // The reload is requested before the counter drops. Every failed load, whether retried
            // or not, is still reported below with C_Ad_Req_Fail.
            createRewardedAd(curAdId);
            retryAttempt--;
        }
        else {
            isShowAd = false;
        }
        if (commiter != null) {
            commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Req_Fail,  "onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + maxError.toString());
        }

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AppLog.e(TAG, ",onAdDisplayFailed");

        // A failed display also loads a fresh ad for the same unit, then reports C_Ad_Show_Fail.
        createRewardedAd(curAdId);

        if (commiter != null) {
            commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Show_Fail, "onAdDisplayFailed, err: " + maxError.getMessage());
        }
    }

}
