/*
 * Static helpers: one checks for a connected network, and the other turns AdMob mediation data
 * into network names that start with "admob-".
 */
package com.privotec.ttplugins.ttpcore.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class TTPUtils {
    private static final String MEDIATION = "mediation.";

    /**
     * Returns false when there is no active network, as when a test shadow sets it to null, and
     * also when that network is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * "admob-" and the network: the package after "mediation." in the adapter class name, else the
     * ad source name in lower case without spaces, else "unknown".
     */
    public static String convertAdMobMedName(String mediationAdapterClassName, String adSourceName) {
        if (mediationAdapterClassName != null) {
            // If "mediation." is missing, indexOf gives -1 and start becomes 9, one short of its
            // length of 10, which the check below rejects.
            int start = mediationAdapterClassName.indexOf(MEDIATION) + MEDIATION.length();
            int end = mediationAdapterClassName.indexOf('.', start);
            // end > start also needs a dot after a non-empty segment:
            // "com.google.ads.mediation.foo.Adapter" gives "admob-foo", while
            // "x.mediation.Adapter" falls through.
            if (start >= MEDIATION.length() && end > start) {
                return "admob-" + mediationAdapterClassName.substring(start, end);
            }
        }
        // A blank source name such as "  " counts as missing, and "Ad Source X" becomes
        // "admob-adsourcex".
        if (adSourceName != null && adSourceName.trim().length() > 0) {
            return "admob-" + adSourceName.toLowerCase(Locale.US).replace(" ", "");
        }
        return "admob-unknown";
    }
}
