/*
 * Four named stages of an interstitial, from not cached through showing.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

public enum TTPInterstitialStatus {
    NotCached,
    Caching,
    Cached,
    Showing
}
