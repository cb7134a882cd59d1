// Stand-in for the ad service's interstitial: there is no ad server, so a load never finishes
// and isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing here, unlike the real class, which displays a loaded ad full screen.
     */
    public void show() {
    }
}
