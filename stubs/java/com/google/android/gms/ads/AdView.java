package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view. Ads are not rebuilt: every load reports a failed load
 * with the no-fill code to the listener, also one set just after loadAd.
 */
public class AdView extends View {
    private AdListener listener;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always no fill here, whereas the real AdView calls onAdLoaded when an ad is
                    // served.
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void pause() {
        Log.i("Ads", "banner paused " + adUnitId);
    }

    public void resume() {
        Log.i("Ads", "banner resumed " + adUnitId);
    }

    public void destroy() {
        Log.i("Ads", "banner destroyed " + adUnitId);
    }
}
