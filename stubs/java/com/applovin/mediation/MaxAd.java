// Stand-in for AppLovin MAX (an ad service, not rebuilt): part of the plain stand-in that
// mediation/ads/MaxAds describes.
package com.applovin.mediation;

public class MaxAd
{
    private final String _m_adUnitId;
    private final MaxAdFormat _m_format;

    public MaxAd(String adUnitId, MaxAdFormat format)
    {
        _m_adUnitId = adUnitId;
        _m_format = format;
    }

    /** What one impression earns with the stand-in's one network. */
    public double getRevenue() { return 0.001; }

    public String getNetworkName() { return "AppLovin"; }
}
