// Stand-in for AppLovin MAX (an ad service, not rebuilt): see MaxAds. A banner or MREC view; it is
// displayed once it has loaded, and a destroyed view answers nothing more.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout
{
    private final String _m_adUnitId;
    private final MaxAdFormat _m_format;
    private final Map<String, String> _m_extras = new HashMap<>();
    private MaxAdViewAdListener _m_listener;
    private boolean _m_bAutoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity)
    {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity)
    {
        super(activity);
        _m_adUnitId = adUnitId;
        _m_format = format;
    }

    public void setListener(MaxAdViewAdListener listener) { _m_listener = listener; }

    public void setExtraParameter(String key, String value) { _m_extras.put(key, value); }

    public void loadAd()
    {
        MaxAds.load(_m_adUnitId, _m_format, () -> _m_listener, () -> { });
        MaxAds.later(() -> {
            if (_m_adUnitId != null && !_m_adUnitId.trim().isEmpty() && _m_listener != null)
                _m_listener.onAdDisplayed(new MaxAd(_m_adUnitId, _m_format));
        });
    }

    public void startAutoRefresh() { _m_bAutoRefresh = true; }

    public void stopAutoRefresh() { _m_bAutoRefresh = false; }

    /** Stops the view's answers; the view stays where it is in the layout. */
    public void destroy() { _m_listener = null; }
}
