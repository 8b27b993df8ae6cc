package com.privotec.ttplugins.adproviders;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad requests that the interstitial and rewarded ads load with.
 */
public enum TTPAdProviders {
    INSTANCE;

    public AdRequest createAdRequestWithExtras() {
        return new AdRequest.Builder().build();
    }
}
