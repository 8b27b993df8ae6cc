package com.privotec.ttplugins.tt_plugins_interstitials.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;

/**
 * Follows the showing of one interstitial, each event with the network that served it.
 */
public interface TTPInterstitialAdShowCallback {
    void onAdClicked(String adNetwork);

    void onAdDismissedFullScreenContent(String adNetwork);

    void onAdFailedToShowFullScreenContent(AdError adError);

    void onAdImpression(String adNetwork);

    void onAdShowedFullScreenContent(String adNetwork);

    void onPaidEvent(AdValue adValue, String adNetwork);
}
