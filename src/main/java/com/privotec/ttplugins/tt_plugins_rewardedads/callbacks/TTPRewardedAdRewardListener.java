package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Gets the reward of a watched rewarded ad, with the network that served it.
 */
public interface TTPRewardedAdRewardListener {
    void onUserEarnedReward(RewardItem rewardItem, String adNetwork);
}
