package com.obrolor.videostatus.MyAppData;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The ad step: shows a loaded interstitial and proceeds once it closes, or proceeds at once when
 * none is loaded. An interstitial is kept loading for the next step.
 */
public class AdManager {

    /**
     * One shared instance, so the interstitial loaded after one step is the one shown at the next,
     * even across activities.
     */
    private static AdManager instance;
    InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    /**
     * Calls callback.onProceed exactly once per call: after the shown ad closes, or at once when
     * none is loaded. Both paths start loading a fresh interstitial.
     */
    public void runWithAd(final AdCallback callback, final Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Replaces the shown ad with a new load before proceeding, because a shown
                    // interstitial is not shown again.
                    load(activity);
                    callback.onProceed();
                }
            });
            interstitialAd.show();
        } else {
            // The first call always lands here, since no ad exists yet.
            load(activity);
            callback.onProceed();
        }
    }

    private void load(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        // The ad unit id is empty when "I_id" is not stored.
        interstitialAd.setAdUnitId(PrefsUtils.getString(activity, "I_id", ""));
        interstitialAd.loadAd(AdRequestFactory.getInstance().buildRequest());
    }

    public interface AdCallback {
        void onProceed();
    }
}
