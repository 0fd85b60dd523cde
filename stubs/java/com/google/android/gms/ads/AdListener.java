package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener: every event is a no-op until overridden.
 */
public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
