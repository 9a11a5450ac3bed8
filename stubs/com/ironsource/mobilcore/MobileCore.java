// Stand-in for the MobileCore ad SDK, which no registry here serves: init readies the units it
// names, a stickeez listener hears on the main looper once STICKEEZ is ready, and what it shows is
// logged.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public final class MobileCore {
    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { ALL_UNITS, STICKEEZ }

    /** The stand-in's own callback for the offer wall. */
    public interface OfferWallCallback {
    }

    private static final Set<AD_UNITS> readyUnits = EnumSet.noneOf(AD_UNITS.class);
    private static OnReadyListener stickeezReadyListener;
    private static boolean stickeezReadyPosted;

    private MobileCore() {
    }

    public static void init(Activity activity, String developerHash, LOG_TYPE logType, AD_UNITS... units) {
        Log.i("MobileCore", "initialised with " + developerHash + ", log " + logType + ", units " + Arrays.toString(units));
        for (AD_UNITS unit : units) {
            if (unit == AD_UNITS.ALL_UNITS) {
                readyUnits.addAll(EnumSet.allOf(AD_UNITS.class));
            } else {
                readyUnits.add(unit);
            }
        }
        notifyStickeezReady();
    }

    public static void setStickeezReadyListener(OnReadyListener listener) {
        stickeezReadyListener = listener;
        notifyStickeezReady();
    }

    private static void notifyStickeezReady() {
        // One report at a time, to the listener set when it runs.
        if (stickeezReadyListener != null && readyUnits.contains(AD_UNITS.STICKEEZ) && !stickeezReadyPosted) {
            stickeezReadyPosted = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                stickeezReadyPosted = false;
                stickeezReadyListener.onReady(AD_UNITS.STICKEEZ);
            });
        }
    }

    public static void showStickee(Activity activity) {
        Log.i("MobileCore", "showing stickee");
    }

    public static void showOfferWall(Activity activity, OfferWallCallback callback) {
        Log.i("MobileCore", "showing offer wall");
    }
}
