// Stands in for Google Mobile Ads' RewardedVideoAd. The app calls no member through this type:
// it works on the implementation (unnamed.RewardedVideoController) directly.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
