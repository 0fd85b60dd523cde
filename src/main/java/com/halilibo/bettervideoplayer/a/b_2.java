/*
 * Static helpers for the player: one formats a millisecond duration as a clock string with an
 * optional leading minus, and the other resolves a drawable from the current theme by attribute
 * id.
 */
package com.halilibo.bettervideoplayer.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class b_2 {

    /**
     * Converts timeMs to whole hours, minutes and seconds, then subtracts the larger units before
     * printing. For example, 3,725,000 ms gives 1 h, 62 min and 3725 s, printed as 01:02:05.
     * 125,000 ms has no hours, so it prints 02:05. showMinus only adds the "-" prefix.
     */
    public static String a(long timeMs, boolean showMinus) {
        long hours = TimeUnit.MILLISECONDS.toHours(timeMs);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs);
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%s%02d:%02d:%02d",
                    showMinus ? "-" : "",
                    hours, minutes - TimeUnit.HOURS.toMinutes(hours), seconds - TimeUnit.MINUTES.toSeconds(minutes));
        } else {
            return String.format(Locale.getDefault(), "%s%02d:%02d",
                    showMinus ? "-" : "",
                    minutes, seconds - TimeUnit.MINUTES.toSeconds(minutes));
        }
    }

    public static Drawable a(Context context, int attr) {
        return a(context, attr, null);
    }

    /**
     * A null fallback leaves a missing drawable as null. The TypedArray is recycled in finally, so
     * it is released even when getDrawable throws.
     */
    private static Drawable a(Context context, int attr, Drawable fallback) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable drawable = typedArray.getDrawable(0);
            return (drawable == null && fallback != null ? fallback : drawable);
        } finally {
            typedArray.recycle();
        }
    }
}
