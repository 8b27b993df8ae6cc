/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves and whose ad service
 * cannot be reached here: only the members that Back end and its example call. Not the SDK.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
