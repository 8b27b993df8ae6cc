package com.privotec.ttplugins.ttpcore.common.houseinterstitial;

import android.app.Activity;

import com.privotec.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

/**
 * The app's one factory of house interstitials. The app sets the Activity that they show on at
 * start.
 */
public class TTPHouseInterstitialFactory {
    private static final TTPHouseInterstitialFactory INSTANCE = new TTPHouseInterstitialFactory();
    private Activity mActivity;

    public static TTPHouseInterstitialFactory getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public TTPHouseInterstitial createHouseInterstitial(TTPHouseInterstitialListener listener) {
        return new TTPHouseInterstitial(mActivity, listener);
    }
}
