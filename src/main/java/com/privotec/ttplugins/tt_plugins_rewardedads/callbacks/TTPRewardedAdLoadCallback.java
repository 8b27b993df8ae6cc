package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Follows one rewarded ad load; adNetwork is the network that served it, or "admob-unknown".
 */
public interface TTPRewardedAdLoadCallback {
    void onRequest();

    void onAdFailedToLoad(LoadAdError loadAdError, String adNetwork);

    void onAdLoaded(RewardedAd rewardedAd, String adNetwork);
}
