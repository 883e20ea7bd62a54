// Stand-in for Google Play Billing (a billing service, not rebuilt): part of the plain stand-in
// that BillingClient describes.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams
{
    final List<ProductDetailsParams> productDetailsParams;
    final String obfuscatedAccountId;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParams, String obfuscatedAccountId)
    {
        this.productDetailsParams = productDetailsParams;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        private List<ProductDetailsParams> _m_list;
        private String _m_accountId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { _m_list = list; return this; }

        public Builder setObfuscatedAccountId(String accountId) { _m_accountId = accountId; return this; }

        /**
         * Unlike the library, which throws, this accepts a missing or empty product list and a
         * missing product.
         */
        public BillingFlowParams build() { return new BillingFlowParams(_m_list, _m_accountId); }
    }

    public static class ProductDetailsParams
    {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) { this.productDetails = productDetails; }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder
        {
            private ProductDetails _m_details;

            public Builder setProductDetails(ProductDetails details) { _m_details = details; return this; }

            public ProductDetailsParams build() { return new ProductDetailsParams(_m_details); }
        }
    }
}
