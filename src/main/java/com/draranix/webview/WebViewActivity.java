/*
 * Shows one configured web address in a WebView and surrounds it with ads from three networks.
 * onCreate starts the interstitial, banner and offer-wall ads, then checks for a mobile or Wi-Fi
 * connection and a long-enough URL before loading the page; otherwise it leaves a message in the
 * text view. onBackPressed either leaves the activity or steps back in the page history, and on
 * each history step it rotates through three ad patterns using the showmobcore and showrev flags.
 */
package com.draranix.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;

public class WebViewActivity extends Activity {
    /**
     * A new instance replaces this one on every third back step within the page history, and
     * displayInterstitial reads whichever instance is current.
     */
    private InterstitialAd interstitial;
    private Activity mActivity;
    /**
     * Works with showrev to choose the ad branch in onBackPressed; onCreate starts these at true
     * and false.
     */
    private boolean showmobcore;
    private boolean showrev;
    private TextView textview;
    private WebView webview;
    protected int MIN_URL_LENGTH = 10;

    /**
     * Does nothing when the ad is still loading, so an ad that finishes later is shown by the
     * listener's onAdLoaded call instead.
     */
    public void displayInterstitial() {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main);
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(getString(R.string.ad_unit_id_fullscreen));
        this.interstitial.loadAd(new AdRequest.Builder().build());
        // The listener shows the ad when loading completes; the direct call below only shows an ad
        // that is already loaded.
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                WebViewActivity.this.displayInterstitial();
            }
        });
        displayInterstitial();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build());
        AppBrain.init(this);
        this.webview = findViewById(R.id.webView);
        this.mActivity = this;
        MobileCore.init(this.mActivity, getString(R.string.mob_core), MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
        MobileCore.setStickeezReadyListener(new OnReadyListener() {
            @Override
            public void onReady(MobileCore.AD_UNITS adUnit) {
                if (adUnit.equals(MobileCore.AD_UNITS.STICKEEZ)) {
                    MobileCore.showStickee(WebViewActivity.this.mActivity);
                }
            }
        });
        this.showrev = false;
        this.showmobcore = true;
        MobileCore.showOfferWall(this, null);
        this.textview = findViewById(R.id.textview);
        String url = getString(R.string.app_url);
        this.webview.setInitialScale(1);
        this.webview.getSettings().setBuiltInZoomControls(true);
        this.webview.getSettings().setUseWideViewPort(true);
        // The user agent becomes the app's package name instead of the default browser string.
        this.webview.getSettings().setUserAgentString(getApplicationContext().getPackageName());
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data and Wi-Fi may each be absent on a device.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean connected;
        // Mobile data is checked first, and Wi-Fi is queried only when mobile data is missing or
        // disconnected.
        if (mobileInfo != null && mobileInfo.isConnected()) {
            connected = true;
        } else {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            connected = wifiInfo != null && wifiInfo.isConnected();
        }
        if (!connected) {
            this.textview.setText(getString(R.string.offline));
        } else if (url == null || url.trim().length() < this.MIN_URL_LENGTH) {
            this.textview.setText(getString(R.string.no_url));
        } else {
            // JavaScript and the custom client are set up only when the page will actually load.
            this.webview.getSettings().setJavaScriptEnabled(true);
            this.webview.setWebViewClient(new IntentWebViewClient(getApplicationContext()));
            this.webview.loadUrl(url);
            // The page replaces the status text.
            this.textview.setVisibility(View.GONE);
            this.webview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When the WebView has no focus or no history to go back to, AppBrain may show an
        // interstitial and then the activity finishes.
        if (!this.webview.isFocused() || !this.webview.canGoBack()) {
            AppBrain.getAds().maybeShowInterstitial(this);
            finish();
            return;
        }
        this.webview.goBack();
        // From the starting values, history steps take the showmobcore branch, then the showrev
        // branch, then the last branch, which sets showmobcore back to true so the three-step
        // cycle repeats.
        if (this.showrev) {
            MobileCore.showStickee(this.mActivity);
            MobileCore.showOfferWall(this, null);
            this.showrev = false;
        } else if (this.showmobcore) {
            MobileCore.showOfferWall(this, null);
            MobileCore.showStickee(this.mActivity);
            this.showmobcore = false;
            this.showrev = true;
        } else {
            MobileCore.showStickee(this.mActivity);
            this.showmobcore = true;
            // Repeats the interstitial setup from onCreate on a new instance that replaces the
            // field.
            this.interstitial = new InterstitialAd(this);
            this.interstitial.setAdUnitId(getString(R.string.ad_unit_id_fullscreen));
            this.interstitial.loadAd(new AdRequest.Builder().build());
            this.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    WebViewActivity.this.displayInterstitial();
                }
            });
            displayInterstitial();
        }
    }
}
