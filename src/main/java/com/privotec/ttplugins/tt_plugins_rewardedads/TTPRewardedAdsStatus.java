/*
 * Four named stages of a rewarded ad, from not cached through showing.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

public enum TTPRewardedAdsStatus {
    NotCached,
    Caching,
    Cached,
    Showing
}
