package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdSize: only the banner size the app asks for.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
