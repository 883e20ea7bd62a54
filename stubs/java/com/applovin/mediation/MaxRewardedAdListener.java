// Stand-in for AppLovin MAX (an ad service, not rebuilt): part of the plain stand-in that
// mediation/ads/MaxAds describes.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener
{
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
