// Stand-in for Google Play Billing (a billing service, not rebuilt): part of the plain stand-in
// that BillingClient describes.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its JSON (productIds, purchaseToken, purchaseState 0 for
 * purchased, obfuscatedAccountId) and the store's signature of it.
 */
public class Purchase
{
    private final String _m_json;
    private final String _m_signature;
    private final JSONObject _m_parsed;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException
    {
        _m_json = jsonPurchaseInfo;
        _m_signature = signature;
        _m_parsed = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return _m_json; }

    public String getSignature() { return _m_signature; }

    public String getPurchaseToken() { return _m_parsed.optString("purchaseToken"); }

    public int getPurchaseState()
    {
        return _m_parsed.optInt("purchaseState", 1) == 0 ? PurchaseState.PURCHASED : PurchaseState.UNSPECIFIED_STATE;
    }

    public List<String> getProducts()
    {
        List<String> products = new ArrayList<>();
        JSONArray ids = _m_parsed.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++)
            products.add(ids.optString(i));
        return products;
    }

    public AccountIdentifiers getAccountIdentifiers()
    {
        return new AccountIdentifiers(_m_parsed.optString("obfuscatedAccountId"));
    }

    public static class AccountIdentifiers
    {
        private final String _m_accountId;

        AccountIdentifiers(String accountId) { _m_accountId = accountId; }

        public String getObfuscatedAccountId() { return _m_accountId; }
    }

    public static class PurchaseState
    {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
    }
}
