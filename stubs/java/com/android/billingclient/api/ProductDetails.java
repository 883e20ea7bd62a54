// Stand-in for Google Play Billing (a billing service, not rebuilt): part of the plain stand-in
// that BillingClient describes.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Locale;

/** One product of the stand-in's catalogue (stubs/data/products.json). */
public class ProductDetails
{
    private final JSONObject _m_entry;

    ProductDetails(JSONObject entry)
    {
        _m_entry = entry;
    }

    public String getProductId() { return _m_entry.optString("product_id"); }

    public String getTitle() { return _m_entry.optString("title"); }

    public String getDescription() { return _m_entry.optString("description"); }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return new OneTimePurchaseOfferDetails(); }

    public class OneTimePurchaseOfferDetails
    {
        public long getPriceAmountMicros() { return _m_entry.optLong("price_micros"); }

        public String getPriceCurrencyCode() { return _m_entry.optString("currency"); }

        public String getFormattedPrice()
        {
            return String.format(Locale.US, "%s %.2f", getPriceCurrencyCode(), getPriceAmountMicros() / 1000000.0);
        }
    }
}
