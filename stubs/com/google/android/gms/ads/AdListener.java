// Stands in for Google Mobile Ads' AdListener; h() is its loaded callback as the callers name it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void h() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
