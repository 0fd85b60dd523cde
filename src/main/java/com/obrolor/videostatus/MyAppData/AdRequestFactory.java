package com.obrolor.videostatus.MyAppData;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad requests that the banners and the interstitial load.
 */
public class AdRequestFactory {

    private static AdRequestFactory instance;

    public static AdRequestFactory getInstance() {
        if (instance == null)
            instance = new AdRequestFactory();
        return instance;
    }

    /**
     * Every call builds a new default request with no extra settings.
     */
    public AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }
}
