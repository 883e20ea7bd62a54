// Stand-in for AppLovin MAX (an ad service, not rebuilt): part of the plain stand-in that
// mediation/ads/MaxAds describes.
package com.applovin.mediation;

public class MaxReward
{}
