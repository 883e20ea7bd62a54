// Stand-in for AppLovin MAX (an ad service, not rebuilt): part of the plain stand-in that
// mediation/ads/MaxAds describes.
package com.applovin.sdk;

public class AppLovinCmpError
{
    private final String _m_message;

    public AppLovinCmpError(String message) { _m_message = message; }
}
