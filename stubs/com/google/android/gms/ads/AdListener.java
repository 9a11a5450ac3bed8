// Stand-in for Google Mobile Ads' AdListener, which no registry here serves: only what WebViewActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
