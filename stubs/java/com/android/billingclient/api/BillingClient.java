// Stand-in for Google Play Billing (a billing service, not rebuilt). It connects at once, answers
// product details for the products of its catalogue (stubs/data/products.json, on the class path
// as products.json), ends every purchase flow as not paid (the user cancelled) and finds no owned
// purchases. What the purchase screen decides is one PurchaseFlow; the only one here cancels. Every
// listener is answered later on the main looper, as the real client does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers from a local catalogue and from one process-wide list of owned purchases, which every
 * client instance shares, rather than from the store.
 */
public class BillingClient
{
    public static class BillingResponseCode
    {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class ProductType
    {
        public static final String INAPP = "inapp";
    }

    /** The store's purchase screen: the purchase it ends with, or null when the user cancels. */
    public interface PurchaseFlow
    {
        Purchase purchase(ProductDetails product, String obfuscatedAccountId) throws Exception;
    }

    public static PurchaseFlow purchaseFlow = (product, obfuscatedAccountId) -> null;

    /** The purchases the device's store account owns and has not consumed. */
    private static final List<Purchase> _g_owned = Collections.synchronizedList(new ArrayList<>());

    private final PurchasesUpdatedListener _m_listener;
    private final Handler _m_main = new Handler(Looper.getMainLooper());
    private boolean _m_bReady = false;

    private BillingClient(PurchasesUpdatedListener listener)
    {
        _m_listener = listener;
    }

    /**
     * The context is ignored, and build accepts a null listener, where the library's builder
     * throws.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder
    {
        private PurchasesUpdatedListener _m_listener;

        public Builder setListener(PurchasesUpdatedListener listener) { _m_listener = listener; return this; }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() { return new BillingClient(_m_listener); }
    }

    private static BillingResult result(int code, String message) { return new BillingResult(code, message); }

    /**
     * Always connects with OK one main-looper turn later. isReady stays false until then, and
     * onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener listener)
    {
        _m_main.post(() -> {
            _m_bReady = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, "connected"));
        });
    }

    public boolean isReady() { return _m_bReady; }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener)
    {
        _m_main.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            try
            {
                JSONArray catalogue = catalogue();
                for (QueryProductDetailsParams.Product asked : params.products)
                    for (int i = 0; i < catalogue.length(); i++)
                    {
                        JSONObject entry = catalogue.getJSONObject(i);
                        if (entry.getString("product_id").equals(asked.productId) && entry.getString("type").equals(asked.productType))
                            found.add(new ProductDetails(entry));
                    }
            }
            catch (Exception e)
            {
                listener.onProductDetailsResponse(result(BillingResponseCode.ITEM_UNAVAILABLE, e.getMessage()), found);
                return;
            }
            listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
        });
    }

    /**
     * The product type in params is ignored, so every owned purchase is returned whatever its
     * type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener)
    {
        _m_main.post(() -> {
            List<Purchase> owned = new ArrayList<>();
            synchronized (_g_owned)
            {
                owned.addAll(_g_owned);
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned);
        });
    }

    /**
     * Returns OK at once whatever the flow does. The outcome arrives only through the purchases
     * listener, with a null list unless a purchase was made.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        ProductDetails product = params.productDetailsParams.get(0).productDetails;
        _m_main.post(() -> {
            try
            {
                Purchase purchase = purchaseFlow.purchase(product, params.obfuscatedAccountId);
                if (purchase == null)
                {
                    _m_listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "user canceled"), null);
                    return;
                }
                _g_owned.add(purchase);
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                _m_listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
            }
            catch (Exception e)
            {
                _m_listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_UNAVAILABLE, e.getMessage()), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener)
    {
        _m_main.post(() -> {
            boolean owned = false;
            synchronized (_g_owned)
            {
                for (int i = 0; i < _g_owned.size() && !owned; i++)
                    if (_g_owned.get(i).getPurchaseToken().equals(params.purchaseToken))
                    {
                        _g_owned.remove(i);
                        owned = true;
                    }
            }
            listener.onConsumeResponse(result(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), params.purchaseToken);
        });
    }

    private static JSONArray catalogue() throws Exception
    {
        try (InputStream in = BillingClient.class.getResourceAsStream("/products.json"))
        {
            if (in == null)
                throw new IOException("products.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return new JSONArray(out.toString(StandardCharsets.UTF_8.name()));
        }
    }
}
