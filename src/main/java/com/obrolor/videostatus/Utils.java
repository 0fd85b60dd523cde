/*
 * Static helpers over a Context: a permission check, a connectivity check, and the offline alert
 * that VideoListFragment shows instead of loading.
 */
package com.obrolor.videostatus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Permission and network checks, and the warning shown when there is no connection.
 */
public class Utils {

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; with no permissions passed the loop is
        // skipped and the result is true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline just like a network that is
        // present but not connected.
        return info != null && info.isConnected();
    }

    public static void showNoInternetDialog(Context context) {
        android.support.v7.app.d.a_2 builder = new android.support.v7.app.d.a_2(context);
        builder.a("No Internet Connection");
        builder.b("Please check your internet connection and try again.");
        builder.a("OK", null);
        builder.c();
    }
}
