/*
 * Checks both branches of AdManager.runWithAd on the shared singleton. With nothing loaded the
 * callback runs at once; with a loaded interstitial it waits for the close.
 */
package com.obrolor.videostatus.MyAppData;

import static org.junit.Assert.*;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void adStepShowsALoadedInterstitialFirstAndOtherwiseProceedsAtOnce() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        int[] proceeded = {0};
        AdManager.AdCallback callback = () -> proceeded[0]++;
        AdManager.getInstance().runWithAd(callback, activity);
        assertEquals(1, proceeded[0]);

        AdListener[] listener = new AdListener[1];
        // A fake that reports itself loaded and captures the listener replaces the field, so the
        // test can fire onAdClosed by hand.
        AdManager.getInstance().interstitialAd = new InterstitialAd(activity) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void setAdListener(AdListener adListener) {
                listener[0] = adListener;
            }
        };
        AdManager.getInstance().runWithAd(callback, activity);
        assertEquals(1, proceeded[0]);
        listener[0].onAdClosed();
        assertEquals(2, proceeded[0]);
        // Closing reloads through load(), which replaces the fake with a new InterstitialAd that
        // is not yet loaded.
        assertFalse(AdManager.getInstance().interstitialAd.isLoaded());
    }
}
