// Stand-in for Google's User Messaging Platform (an ad consent service, not rebuilt): part of the
// plain stand-in that UserMessagingPlatform describes.
package com.google.android.ump;

public interface ConsentForm
{
    interface OnConsentFormDismissedListener
    {
        void onConsentFormDismissed(FormError formError);
    }
}
