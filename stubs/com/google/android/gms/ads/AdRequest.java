// Stand-in for Google Mobile Ads' AdRequest, which no registry here serves: only what WebViewActivity calls.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequest {
    /**
     * This stub uses a plain fixed string, while the library's emulator ID is a different value.
     */
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = Collections.unmodifiableList(new ArrayList<>(testDevices));
    }

    List<String> getTestDevices() {
        return this.testDevices;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            this.testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this.testDevices);
        }
    }
}
