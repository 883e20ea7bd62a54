// Stand-in for AppLovin MAX (an ad service, not rebuilt): see MaxAds.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd
{
    private final String _m_adUnitId;
    private MaxAdListener _m_listener;
    private boolean _m_bReady = false;

    public MaxInterstitialAd(String adUnitId, Activity activity) { _m_adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { _m_listener = listener; }

    public void loadAd() { MaxAds.load(_m_adUnitId, MaxAdFormat.INTERSTITIAL, () -> _m_listener, () -> _m_bReady = true); }

    public boolean isReady() { return _m_bReady; }

    public void destroy() { _m_listener = null; }

    public void showAd()
    {
        // No ad screen opens, unlike MAX: the listener hears displayed and then hidden straight
        // away.
        MaxAds.show(_m_bReady, new MaxAd(_m_adUnitId, MaxAdFormat.INTERSTITIAL), _m_listener, () -> { });
        _m_bReady = false;
    }
}
