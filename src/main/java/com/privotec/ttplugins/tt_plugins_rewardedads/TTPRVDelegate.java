package com.privotec.ttplugins.tt_plugins_rewardedads;

/**
 * Told when TTPRewardedVideoAdsManager.show finds no loaded ad to show.
 */
public interface TTPRVDelegate {
    void onShowFailed();
}
