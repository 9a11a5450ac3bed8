// Stand-in for the AppBrain ad SDK, which no registry here serves: init readies it, and an
// interstitial it offers is logged.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class AppBrain {
    private static final Ads ADS = new Ads();
    private static boolean initialised;

    private AppBrain() {
    }

    public static void init(Context context) {
        initialised = true;
    }

    public static Ads getAds() {
        return ADS;
    }

    public static final class Ads {
        public boolean maybeShowInterstitial(Activity activity) {
            if (initialised) {
                Log.i("AppBrain", "showing interstitial over " + activity.getLocalClassName());
            }
            return initialised;
        }
    }
}
