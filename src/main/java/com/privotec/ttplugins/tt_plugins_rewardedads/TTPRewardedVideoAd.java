/*
 * Wraps one AdMob RewardedAd for a single ad unit key and tracks its lifecycle in a status field
 * that moves through NotCached, Caching, Cached and Showing. cacheAdIfNeeded starts a load on the
 * UI thread only when the key is usable and no load, cached ad or show is under way. A successful
 * load records the mediated network name, attaches the full-screen and paid-event listeners and
 * forwards to the caller's load callback. show presents the held ad on the UI thread and forwards
 * rewards; dismissal or show failure drops the ad and returns status to NotCached so a new load
 * can start. Status writes happen under the object's monitor; the other fields are written from
 * SDK callbacks without locking.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.privotec.ttplugins.adproviders.TTPAdProviders;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdRewardListener;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;

import java.util.List;
import java.util.UUID;

public class TTPRewardedVideoAd {

    private static final String TAG = TTPRewardedVideoAd.class.getSimpleName();

    private String mKey;
    /**
     * A fresh random UUID for each load attempt, passed with show events so callers can tell one
     * load-and-show cycle from the next.
     */
    private String mAdId;
    /**
     * Only stored and returned here; nothing in this class reads it before loading or showing.
     */
    private boolean mEnabled;

    /**
     * Set on each load outcome: the converted mediation name on success, "admob-unknown" on
     * failure.
     */
    private String mAdNetwork = null;

    private RewardedAd mRewardedVideoAd;
    /**
     * Starts as NotCached; becomes Caching when a load begins, Cached on load, Showing when
     * full-screen content appears, and NotCached again on load failure, dismissal or show failure.
     */
    private TTPRewardedAdsStatus mStatus;

    private final Activity mActivity;

    public TTPRewardedVideoAd(String key, Activity activity) {
        Log.d(TAG, "init:key=" + key);

        mKey = key;
        mActivity = activity;
        mEnabled = true;
        mStatus = TTPRewardedAdsStatus.NotCached;
    }

    private void cacheAd(final TTPRewardedAdLoadCallback rewardedAdLoadCallback, final TTPRewardedAdShowCallback rewardedAdShowCallback) {
        Log.d(TAG, "cacheAd:");

        // Caching is set before the hop to the UI thread, so a later cacheAdIfNeeded call sees
        // caching() and skips starting a second load.
        synchronized (this) {
            mStatus = TTPRewardedAdsStatus.Caching;
        }

        mAdId = UUID.randomUUID().toString();

        // The caller hears about the request before the AdRequest is built and the load is posted.
        rewardedAdLoadCallback.onRequest();

        final AdRequest adRequest = TTPAdProviders.INSTANCE.createAdRequestWithExtras();

        // The load is posted to the activity's UI thread, so cacheAd returns before any result;
        // the outcome arrives only through the callbacks below.
        mActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        RewardedAd.load(mActivity, mKey, adRequest, new RewardedAdLoadCallback() {

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.d(TAG, "onAdFailedToLoad:" + adError);

                                synchronized (TTPRewardedVideoAd.this) {
                                    mStatus = TTPRewardedAdsStatus.NotCached;
                                }
                                // With no loaded adapter the network is unknown, so the fallback
                                // name is reported and any previous ad reference is dropped.
                                mAdNetwork = "admob-unknown";
                                mRewardedVideoAd = null;

                                rewardedAdLoadCallback.onAdFailedToLoad(adError, mAdNetwork);
                            }

                            @Override
                            public void onAdLoaded(RewardedAd rewardedAd) {
                                Log.d(TAG, "onAdLoaded:");
                                mRewardedVideoAd = rewardedAd;
                                synchronized (TTPRewardedVideoAd.this) {
                                    mStatus = TTPRewardedAdsStatus.Cached;
                                }

                                // ResponseInfo gives the adapter class name and, when a loaded
                                // adapter entry exists, its ad source name;
                                // TTPUtils.convertAdMobMedName turns the pair into the reported
                                // network name, receiving null for the source when there is no
                                // entry.
                                String mediationAdapterClassName = mRewardedVideoAd.getResponseInfo().getMediationAdapterClassName();
                                AdapterResponseInfo loadedAdapterResponseInfo = mRewardedVideoAd.getResponseInfo().getLoadedAdapterResponseInfo();
                                String adSourceName = loadedAdapterResponseInfo != null ? loadedAdapterResponseInfo.getAdSourceName() : null;
                                mAdNetwork = TTPUtils.convertAdMobMedName(mediationAdapterClassName, adSourceName);

                                // Listeners are attached to the new ad object before the load
                                // callback runs, so a show started from onAdLoaded already reports
                                // its events.
                                setFullScreenContentCallback(rewardedAdShowCallback);
                                setOnPaidEventListener(rewardedAdShowCallback);

                                rewardedAdLoadCallback.onAdLoaded(mRewardedVideoAd, mAdNetwork);

                            }
                        });
                    }
                });
    }

    private void setFullScreenContentCallback(final TTPRewardedAdShowCallback rewardedAdShowCallback) {

        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                // A RewardedAd shows once, so dismissal drops the reference and resets status to
                // NotCached, letting cacheAdIfNeeded load a replacement.
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = TTPRewardedAdsStatus.NotCached;
                }
                mRewardedVideoAd = null;
                rewardedAdShowCallback.onAdDismissedFullScreenContent(mAdNetwork, mAdId);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Show failure ends the cycle the same way as dismissal, releasing the ad so a new
                // load can start.
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = TTPRewardedAdsStatus.NotCached;
                }
                mRewardedVideoAd = null;
                rewardedAdShowCallback.onAdFailedToShowFullScreenContent(mAdNetwork, mAdId, adError);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = TTPRewardedAdsStatus.Showing;
                }
                rewardedAdShowCallback.onAdShowedFullScreenContent(mAdNetwork, mAdId);
            }
        });
    }

    private void setOnPaidEventListener(final TTPRewardedAdShowCallback rewardedAdShowCallback) {

        mRewardedVideoAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                // Forwarded with the network name held when the paid event arrives.
                rewardedAdShowCallback.onPaidEvent(adValue, mAdNetwork);
            }
        });
    }

    public void cacheAdIfNeeded(TTPRewardedAdLoadCallback rewardedAdLoadCallback, TTPRewardedAdShowCallback rewardedAdShowCallback) {
        Log.d(TAG, "cacheAdIfNeeded:");

        // An empty key or the literal "disable" means no request is made and the load callback is
        // never called.
        if (keyIsEmpty()) {
            Log.d(TAG, "Missing rewarded ads key - ad will not load");
            return;
        }

        // Skip while a load is in flight, a Cached ad is already held or an ad is showing.
        if (notCached() && !caching() && !isViewVisible()) {
            cacheAd(rewardedAdLoadCallback, rewardedAdShowCallback);
        }
    }

    public boolean cached() {
        return mStatus == TTPRewardedAdsStatus.Cached;
    }

    public boolean caching() {
        return mStatus == TTPRewardedAdsStatus.Caching;
    }

    public boolean enabled() {
        return mEnabled;
    }

    public String getAdId() {
        return mAdId;
    }

    public String getAdNetwork() {
        // Null or empty names fall back to "admob-unknown", so callers always get a non-empty
        // string.
        if (mAdNetwork == null || mAdNetwork.length() == 0) {
            return "admob-unknown";
        }
        return mAdNetwork;
    }

    public List<AdapterResponseInfo> getAdapterResponseInfo() {
        // Per-adapter responses of the held ad; null before a load succeeds and after dismissal or
        // show failure.
        if (mRewardedVideoAd != null) {
            return mRewardedVideoAd.getResponseInfo().getAdapterResponses();
        }
        return null;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isViewVisible() {
        return mStatus == TTPRewardedAdsStatus.Showing;
    }

    public boolean keyIsEmpty() {
        // Whitespace-only keys pass this check, while the literal "disable" counts as empty.
        if (TextUtils.isEmpty(mKey) || mKey.equals("disable")) {
            return true;
        }
        return false;
    }

    public boolean loaded() {
        // True while an ad object is held, from onAdLoaded until dismissal or show failure,
        // whatever the status.
        return mRewardedVideoAd != null;
    }

    public boolean notCached() {
        // True unless an ad is held and status is Cached. During Showing the ad is held but status
        // is Showing, so this returns true, which is why cacheAdIfNeeded also checks
        // isViewVisible.
        return mRewardedVideoAd == null || !cached();
    }

    public void setEnabled(boolean value) {
        mEnabled = value;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setStatusAsync(final TTPRewardedAdsStatus status) {
        // The write runs on a new background thread under the monitor, so it lands some time after
        // this method returns and an immediate read may still see the old status.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = status;
                }
            }
        }).start();
    }

    //**********for show
    public void show(final TTPRewardedAdRewardListener rewardListener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reward listener gets the network name as it stands when the reward arrives;
                // full-screen events go to the callbacks attached at load time.
                mRewardedVideoAd.show(mActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        rewardListener.onUserEarnedReward(rewardItem, mAdNetwork);
                    }
                });
            }
        });
    }
}
