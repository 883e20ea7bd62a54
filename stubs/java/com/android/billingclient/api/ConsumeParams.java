// Stand-in for Google Play Billing (a billing service, not rebuilt): part of the plain stand-in
// that BillingClient describes.
package com.android.billingclient.api;

public class ConsumeParams
{
    final String purchaseToken;

    private ConsumeParams(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        private String _m_token;

        public Builder setPurchaseToken(String token) { _m_token = token; return this; }

        public ConsumeParams build() { return new ConsumeParams(_m_token); }
    }
}
