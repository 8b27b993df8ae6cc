package com.privotec.ttplugins.tt_plugins_interstitials;

/**
 * Told when TTPInterstitialAdsManager.show finds no loaded ad to show.
 */
public interface TTPInterstitialDelegate {
    void onShowFailed(String error);
}
