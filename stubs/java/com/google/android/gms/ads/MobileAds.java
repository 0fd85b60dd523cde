package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ads SDK's MobileAds: there is no ad service to start.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("Ads", "initialized " + appId);
    }
}
