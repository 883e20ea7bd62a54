// Stand-in for Google Play Billing (a billing service, not rebuilt): part of the plain stand-in
// that BillingClient describes.
package com.android.billingclient.api;

public class BillingResult
{
    private final int _m_code;
    private final String _m_message;

    public BillingResult(int responseCode, String debugMessage)
    {
        _m_code = responseCode;
        _m_message = debugMessage;
    }

    public int getResponseCode() { return _m_code; }

    public String getDebugMessage() { return _m_message; }
}
