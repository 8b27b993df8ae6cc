package com.privotec.ttplugins.tt_plugins_interstitials.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Follows one interstitial load; adNetwork is the network that served it, or "admob-unknown".
 */
public interface TTPInterstitialAdLoadCallback {
    void onRequest();

    void onAdFailedToLoad(LoadAdError loadAdError, String adNetwork);

    void onAdLoaded(InterstitialAd interstitialAd, String adNetwork);
}
