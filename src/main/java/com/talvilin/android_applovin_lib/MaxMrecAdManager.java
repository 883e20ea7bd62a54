package com.talvilin.android_applovin_lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxMrecAdManager implements MaxAdViewAdListener {

    private static final String TAG = "MaxMrecAdManager";

    private MaxAdView adView = null;

    private Activity activity;

    private _IMJSDK_MsgCommiter commiter = null;

    private int retryAttempt;

    private String curAdId = "";

    public MaxMrecAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes the previous MREC view as closeMrec does, then creates a new MREC view for the given
     * unit, attaches it to the activity's content root and starts loading. A failure while
     * building it is reported to commItem with code 70103 instead of being thrown.
     */
    public void createMrecAd(String adUnitId, int attempt, _IMJSDK_MsgCommiter commItem) {
        try {
            AppLog.e(TAG, "createMrecAd");

            commiter = commItem;
            curAdId = adUnitId;

            // retryAttempt is how many further loads onAdLoadFailed may start; each retry lowers
            // it by one until it reaches zero.
            retryAttempt = attempt;
            closeMrec();
            adView = new MaxAdView(adUnitId, MaxAdFormat.MREC, activity);
            adView.setListener(this);
            final MaxAdView addedView = adView;

            ViewGroup rootView = activity.findViewById(android.R.id.content);
            // Adding the view is posted to the UI thread, so loadAd below may start before the
            // view is attached.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.addView(addedView);
                    // The content root is brought to the front so the MREC is drawn above the
                    // other activity views.
                    rootView.bringToFront();
                }
            });
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();

            AppLog.e(TAG, e.getMessage());
            commItem.commitFail(MJSDK_AppLovinLibError.C_Ad_Req_Fail, "C_MrecAd_Creat_Fail msg:" + e.getMessage());
        }
    }

    /**
     * Nothing happens when no MREC has been created. The view is cleared at once; removing it from
     * the layout and destroying it run on the UI thread.
     */
    public void closeMrec() {
        if (adView != null) {
            final MaxAdView closedView = adView;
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

    public void startAutoRefresh() {
        AppLog.e(TAG, "startAutoRefresh");

        adView.startAutoRefresh();
    }

    public void stopAutoRefresh() {
        AppLog.e(TAG, "stopAutoRefresh");

        // This extra parameter is set before stopAutoRefresh so that the pause takes effect at
        // once.
        adView.setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
        adView.stopAutoRefresh();
    }

    /**
     * This MaxAdListener method is called when it is immediately before an ad view is expanded
     */
    @Override
    public void onAdExpanded(MaxAd ad) {
        AppLog.e(TAG, ",onAdExpanded");
    }

    /**
     * This MaxAdListener method is called when an expanding ad view is collapsed
     */
    @Override
    public void onAdCollapsed(MaxAd ad) {
        AppLog.e(TAG, ",onAdCollapsed");
    }

    /**
     * This MaxAdListener method is called when an ad has been loaded
     */
    @Override
    public void onAdLoaded(final MaxAd ad) {
        AppLog.e(TAG, ",onAdLoaded");

        if (commiter != null) {
            JSONObject jsObject = new JSONObject();
            try {
                // Status codes sent to the caller: 0 loaded, 1 displayed, 2 clicked, 3 hidden.
                jsObject.put("status", "0");
                jsObject.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(jsObject));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    /**
     * This MaxAdListener method is called when an ad has been displayed
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppLog.e(TAG, ",onAdDisplayed");

        if (commiter != null) {
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("status", "1");
                jsObject.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(jsObject));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    /**
     * This MaxAdListener method is called when an ad has been hidden
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        AppLog.e(TAG, ",onAdHidden");

        if (commiter != null) {
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("status", "3");
                jsObject.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(jsObject));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    /**
     * This MaxAdListener method is called when an ad has been clicked
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        AppLog.e(TAG, ",onAdClicked");

        if (commiter != null) {
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("status", "2");
                jsObject.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(jsObject));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    /**
     * This MaxAdListener method is called when an ad fails to load; retries while attempts remain
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        AppLog.e(TAG, ",onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + maxError.toString());

        // Each retry builds a new ad view with one fewer attempt. For example, with retryNum 2
        // there can be two more loads, and the third failure does not retry.
        if (retryAttempt > 0) {
            retryAttempt--;
            createMrecAd(curAdId, retryAttempt, commiter);
        }
        // The failure is reported on every failed load, including one that goes on to retry. A
        // caller may therefore get several 70103 reports for one request.
        if (commiter != null) {
            commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Req_Fail, "onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + maxError.toString());
        }
    }

    /**
     * This MaxAdListener method is called when a loaded ad fails to display
     */
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AppLog.e(TAG, ",onAdDisplayFailed");
        if (commiter != null) {
            commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Show_Fail, "onAdDisplayFailed, err: " + maxError.getMessage());
        }
    }
}
