package com.privotec.ttplugins.tt_plugins_crosspromotion;

/**
 * Receives the events of a cross-promotion ad: loading, showing, clicks and closing.
 */
public interface TTPCrossPromotionDelegate {
    void onClicked();

    void onClosed();

    void onFailedLoading(String error);

    void onLoaded();

    void onShowFailed(String error);

    void onShown();
}
