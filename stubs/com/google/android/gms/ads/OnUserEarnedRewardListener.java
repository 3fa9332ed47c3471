// Stands in for Google Mobile Ads' OnUserEarnedRewardListener (the reward item is left out).
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
