/*
 * Bridges a house interstitial into Google Mobile Ads mediation as a rewarded ad. The SDK calls
 * initialize, then loadRewardedAd, which hands this object back as the MediationRewardedAd and
 * keeps the callback the SDK returns. showAd then creates and shows a house interstitial with this
 * adapter as its listener. Its shown, clicked and closed events are translated into rewarded
 * lifecycle calls on the stored callback, so events arriving before a load has stored that
 * callback are dropped.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.privotec.ttplugins.ttpcore.common.houseinterstitial.TTPHouseInterstitial;
import com.privotec.ttplugins.ttpcore.common.houseinterstitial.TTPHouseInterstitialFactory;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

import java.util.List;

public class TTPHouseRVAdmobAdapter extends Adapter implements MediationRewardedAd, TTPHouseInterstitialListener {

    private static final String TAG = TTPHouseRVAdmobAdapter.class.getSimpleName();
    /**
     * Set only by loadRewardedAd; each listener method checks it for null, so events before a
     * successful load report nothing to the SDK.
     */
    private MediationRewardedAdCallback mRewardedAdCallback;

    /**
     * Package-private and replaced on every showAd call with a new instance from the factory
     * singleton.
     */
    TTPHouseInterstitial mHouseInterstitial;
    // Nothing to set up for the house ad; report success to the Google Mobile Ads SDK right away.
    @Override
    public void initialize(Context context,
                           InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> mediationConfigurations) {
        Log.d(TAG, "TTPHouseRVAdmobAdapter  initialize");

        initializationCompleteCallback.onInitializationSucceeded();
    }

    // The house ad is always available, so the load is reported as successful immediately.
    @Override
    public void loadRewardedAd(
            MediationRewardedAdConfiguration adConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    callback) {
        // onSuccess returns the callback the SDK wants lifecycle events sent to; the listener
        // methods below use it.
        mRewardedAdCallback = callback.onSuccess(this);
        Log.d(TAG, "TTPHouseRVAdmobAdapter  loadRewardedAd");
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public void onClicked() {
        Log.d(TAG, "onClicked  onShown");
        if (mRewardedAdCallback != null) {
            mRewardedAdCallback.reportAdClicked();
        }
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "onShown  onShown");
        if (mRewardedAdCallback != null) {
            // Every close counts as a completed view. The SDK is told the video finished, a reward
            // is granted, and only then is the ad reported closed, so the reward reaches the app
            // before the close event.
            mRewardedAdCallback.onVideoComplete();
            // The reward is a fixed item with amount 0 and type "houseInter", whatever was shown.
            mRewardedAdCallback.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 0;
                }

                @Override
                public String getType() {
                    return "houseInter";
                }
            });
            mRewardedAdCallback.onAdClosed();
        }
    }

    @Override
    public void onShown() {
        Log.d(TAG, "TTPHouseRVAdmobAdapter  onShown");
        if (mRewardedAdCallback != null) {
            // Opened, video start and impression are all reported from this one shown event.
            mRewardedAdCallback.onAdOpened();
            mRewardedAdCallback.onVideoStart();
            mRewardedAdCallback.reportAdImpression();
        }
    }

    @Override
    public void showAd(Context context) {
        // Each show builds a fresh house interstitial with this adapter as its listener, so its
        // events flow back into the methods above; the context argument is not used.
        mHouseInterstitial = TTPHouseInterstitialFactory.getInstance().createHouseInterstitial(this);

        mHouseInterstitial.show();

        Log.d(TAG, "TTPHouseRVAdmobAdapter  showAd");
    }
}
