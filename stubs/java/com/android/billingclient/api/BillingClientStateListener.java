// Stand-in for Google Play Billing (a billing service, not rebuilt): part of the plain stand-in
// that BillingClient describes.
package com.android.billingclient.api;

public interface BillingClientStateListener
{
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
