/*
 * Stand-in for AdMob's InterstitialAd (an ad service, not rebuilt here): no ad is ever served,
 * so it is never loaded and showing it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
