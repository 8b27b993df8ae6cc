/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves and whose ad service
 * cannot be reached here: only the members that Back end and its example call. Not the SDK.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        answerLoad(context, adUnitId, new InterstitialAd(), loadCallback);
    }

    public void show(Activity activity) {
        show(activity, () -> {
        });
    }
}
