package com.privotec.ttplugins.ttpcore.interfaces.delegates;

/**
 * Receives the events of a shown house interstitial.
 */
public interface TTPHouseInterstitialListener {
    void onClicked();

    void onClosed();

    void onShown();
}
