// Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves: a request finishes
// loading on the main looper, and showing it is logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            this.loaded = true;
            if (this.adListener != null) {
                this.adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "showing interstitial " + this.adUnitId);
    }
}
