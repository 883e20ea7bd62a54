// Stand-in for AppLovin MAX (an ad service, not rebuilt): see MaxAds. One rewarded ad per ad unit.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd
{
    private static final Map<String, MaxRewardedAd> _g_ads = new HashMap<>();

    private final String _m_adUnitId;
    private MaxRewardedAdListener _m_listener;
    private boolean _m_bReady = false;

    private MaxRewardedAd(String adUnitId) { _m_adUnitId = adUnitId; }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity)
    {
        return _g_ads.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) { _m_listener = listener; }

    public void loadAd() { MaxAds.load(_m_adUnitId, MaxAdFormat.REWARDED, () -> _m_listener, () -> _m_bReady = true); }

    public boolean isReady() { return _m_bReady; }

    public void showAd()
    {
        MaxAd ad = new MaxAd(_m_adUnitId, MaxAdFormat.REWARDED);
        // No ad screen opens, unlike MAX: the listener hears displayed, started, completed,
        // rewarded with a default MaxReward, then hidden, all at once.
        MaxAds.show(_m_bReady, ad, _m_listener, () -> {
            _m_listener.onRewardedVideoStarted(ad);
            _m_listener.onRewardedVideoCompleted(ad);
            _m_listener.onUserRewarded(ad, new MaxReward());
        });
        _m_bReady = false;
    }
}
