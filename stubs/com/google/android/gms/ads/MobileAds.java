// Stand-in for Google's AdMob SDK (com.google.android.gms.ads.MobileAds): initialising
// it does nothing, as no ads are served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * The application ID is ignored here; the real SDK initialises with it.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
