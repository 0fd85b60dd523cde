package com.obrolor.videostatus.MyAppData;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's settings from its default shared preferences.
 */
public class PrefsUtils {

    /**
     * Returns defValue when the key is absent. VideoTest writes "api_url" into these same
     * preferences.
     */
    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
