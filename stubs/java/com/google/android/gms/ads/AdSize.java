package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdSize.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }
}
