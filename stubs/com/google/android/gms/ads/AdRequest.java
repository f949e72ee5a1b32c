// Stand-in for Google's AdMob SDK (com.google.android.gms.ads.AdRequest): a request
// that carries nothing, built as the app builds it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Ignores the id; AdMob records a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
