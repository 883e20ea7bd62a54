// Stand-in for Google Play Billing (a billing service, not rebuilt): part of the plain stand-in
// that BillingClient describes.
package com.android.billingclient.api;

public class QueryPurchasesParams
{
    final String productType;

    private QueryPurchasesParams(String productType) { this.productType = productType; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        private String _m_type;

        public Builder setProductType(String type) { _m_type = type; return this; }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(_m_type); }
    }
}
