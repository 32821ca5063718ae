/*
 * Stand-in for Google Mobile Ads' full-screen ad (the ad service is not rebuilt here): nothing ever
 * loads, so isLoaded() stays false and show() has nothing to show. No network is used.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
