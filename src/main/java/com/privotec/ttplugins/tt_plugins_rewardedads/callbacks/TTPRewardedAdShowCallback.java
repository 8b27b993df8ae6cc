package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;

/**
 * Follows the showing of one rewarded ad, each event with the network that served it and the
 * ad's id.
 */
public interface TTPRewardedAdShowCallback {
    void onAdDismissedFullScreenContent(String adNetwork, String adId);

    void onAdFailedToShowFullScreenContent(String adNetwork, String adId, AdError adError);

    void onAdShowedFullScreenContent(String adNetwork, String adId);

    void onPaidEvent(AdValue adValue, String adNetwork);
}
