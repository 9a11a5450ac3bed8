// Stand-in for MobileCore's OnReadyListener, which no registry here serves.
package com.ironsource.mobilcore;

public interface OnReadyListener {
    void onReady(MobileCore.AD_UNITS adUnit);
}
