/*
 * Static entry point that starts the AppLovin SDK with the "max" mediation provider. Once the SDK
 * reports ready, it creates one manager per ad format: rewarded, banner, interstitial and MREC.
 * Every public method except showAppLovinConsentFlow checks bInit first and otherwise reports
 * C_Ad_Not_Init to the given commiter, so requests that arrive before the callback fail rather
 * than wait. The activity stored by init is shared by the managers, the mediation debugger and the
 * consent flow.
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;

import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MaxMgr {
    private final static String TAG = MaxMgr.class.getSimpleName();

    private static Activity activity;
    private static MaxRewardedAdManager maxRewardedAdManager;
    private static MaxBannerAdManager maxBannerAdManager;
    private static MaxInterstitialAdManager maxInterstitialAdManager;
    private static MaxMrecAdManager maxMrecAdManager;

    /**
     * Set only inside the initialisation callback, once the four managers are created.
     * Calls made before then fail instead of reaching null managers.
     */
    private static volatile boolean bInit = false;


    public static void init(Activity _activity) {

        AppLog.e(TAG, "Max init");
        // This is stored before the SDK starts, so the init callback and every later call use the
        // same activity.
        activity = _activity;

        // 开启中介模式
        AppLovinSdk.getInstance(activity).setMediationProvider("max");

        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                AppLog.e(TAG, "AppLovin SDK is initialized, start loading ads");
                // The managers are created only here, inside the callback; until it fires, all
                // four fields are null.
                maxRewardedAdManager = new MaxRewardedAdManager(activity);
                maxBannerAdManager = new MaxBannerAdManager(activity);
                maxInterstitialAdManager = new MaxInterstitialAdManager(activity);
                maxMrecAdManager = new MaxMrecAdManager(activity);
                // volatile makes this write visible to callers on other threads, and setting it
                // last means a true value is only seen after the assignments above.
                bInit = true;
            }
        });
    }


    public static void showInterstitialAd(String adId, int maxRetryAttempt, _IMJSDK_MsgCommiter _commiter) {
        if (!bInit) {
            _commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Not_Init, "max未初始化");
            return;
        }
        maxInterstitialAdManager.showAd(adId, maxRetryAttempt, _commiter);
    }

    public static void showRewardedAd(String adId, int maxRetryAttempt, _IMJSDK_MsgCommiter _commiter) {
        if (!bInit) {
            _commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Not_Init, "max未初始化");
            return;
        }
        maxRewardedAdManager.showAd(adId, maxRetryAttempt, _commiter);
    }

    public static void preLoadAd(String adId, int maxRetryAttempt, _IMJSDK_MsgCommiter _commiter) {
        if (!bInit) {
            _commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Not_Init, "max未初始化");
            return;
        }
        // Preloading goes only to the rewarded manager, which gets no commiter, so the load's
        // outcome is not reported through this call.
        maxRewardedAdManager.preLoadAd(adId, maxRetryAttempt);
        // {"status": "9"} is sent as soon as the request is handed over, without waiting for the
        // load.
        _commiter.commitCallbackMsg("{\"status\": \"9\"}");
    }

    public static void showBannerAd(String adId, int maxRetryAttempt, _IMJSDK_MsgCommiter _commiter) {
        if (!bInit) {
            _commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Not_Init, "max未初始化");
            return;
        }
        maxBannerAdManager.createBannerAd(adId, maxRetryAttempt, _commiter);
    }
    public static void showMrecAd(String adId, int maxRetryAttempt, _IMJSDK_MsgCommiter _commiter) {
        if (!bInit) {
            _commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Not_Init, "max未初始化");
            return;
        }
        maxMrecAdManager.createMrecAd(adId, maxRetryAttempt, _commiter);
    }

    public static void closeBanner(_IMJSDK_MsgCommiter _commiter) {
        if (!bInit) {
            _commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Not_Init, "max未初始化");
            return;
        }
        // Closing sends no success message; the commiter is used here only for the not-initialised
        // failure. closeMrec behaves the same way.
        maxBannerAdManager.closeBanner();
    }

    public static void closeMrec(_IMJSDK_MsgCommiter _commiter) {
        if (!bInit) {
            _commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Not_Init, "max未初始化");
            return;
        }
        maxMrecAdManager.closeMrec();
    }

    public static void mediationDebugger(_IMJSDK_MsgCommiter _commiter){
        if (!bInit) {
            _commiter.commitFail(MJSDK_AppLovinLibError.C_Ad_Not_Init, "max未初始化");
            return;
        }
        // This uses the activity stored by init; it needs only bInit, not any of the managers.
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }


    // 为已有用户显示 AppLovin CMP 同意弹窗
    public static void showAppLovinConsentFlow()
    {
        // Unlike the other entry points, this takes no commiter and has no bInit check, and it
        // reports nothing back. The completion listener leaves any returned error unhandled.
        AppLovinSdk.getInstance(activity).getCmpService().showCmpForExistingUser( activity, new AppLovinCmpService.OnCompletedListener(){
            @Override
            public void onCompleted(final AppLovinCmpError error) {
            }
        } );
    }
}
