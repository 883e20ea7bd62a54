// Stand-in for AppLovin MAX (an ad service, not rebuilt): part of the plain stand-in that
// mediation/ads/MaxAds describes.
package com.applovin.mediation;

public class MaxError
{
    public static final int NO_FILL = 204;

    private final int _m_code;
    private final String _m_message;

    public MaxError(int code, String message)
    {
        _m_code = code;
        _m_message = message;
    }

    public String getMessage() { return _m_message; }

    @Override
    public String toString() { return "MaxError{code=" + _m_code + ", message=" + _m_message + "}"; }
}
