/*
 * Stand-in for Google Mobile Ads' listener (the ad service is not rebuilt here). Since no ad is
 * ever shown, no method is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
