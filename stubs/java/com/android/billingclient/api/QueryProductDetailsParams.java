// Stand-in for Google Play Billing (a billing service, not rebuilt): part of the plain stand-in
// that BillingClient describes.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams
{
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) { this.products = products; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        private List<Product> _m_products;

        public Builder setProductList(List<Product> products) { _m_products = products; return this; }

        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(_m_products); }
    }

    public static class Product
    {
        final String productId;
        final String productType;

        private Product(String productId, String productType)
        {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder
        {
            private String _m_id;
            private String _m_type;

            public Builder setProductId(String id) { _m_id = id; return this; }

            public Builder setProductType(String type) { _m_type = type; return this; }

            /**
             * Accepts a missing id or type, which the library's builder rejects. Such a product
             * then matches no catalogue entry, because equals(null) is false.
             */
            public Product build() { return new Product(_m_id, _m_type); }
        }
    }
}
