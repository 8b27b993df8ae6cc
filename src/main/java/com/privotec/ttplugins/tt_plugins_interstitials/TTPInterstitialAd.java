/*
 * Wraps one Google Mobile Ads interstitial for one ad unit key and tracks it with two things: a
 * status (NotCached, Caching, Cached, Showing) and the loaded ad object. cacheAdIfNeeded checks
 * the key and skips repeat loads, then cacheAd sets Caching, calls onRequest, and starts
 * InterstitialAd.load on the UI thread. On success, the ad, its mediation network name and its
 * show and paid-event listeners are stored before the load callback runs. On failure, status goes
 * back to NotCached. show marks Showing and displays the ad on the UI thread, and a dismissal or
 * failed show resets the status and drops the ad so a new load can start.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.privotec.ttplugins.adproviders.TTPAdProviders;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdShowCallback;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;

public class TTPInterstitialAd {
    private static final String TAG = TTPInterstitialAd.class.getSimpleName();
    /**
     * Ad unit id passed to InterstitialAd.load; a null or empty key makes cacheAdIfNeeded return
     * without loading.
     */
    private String mKey;
    /**
     * Non-null only from a successful load until the ad is dismissed or fails to show.
     */
    private InterstitialAd mInterstitial;
    private TTPInterstitialStatus mStatus;
    private boolean mEnabled;
    /**
     * Null until the first load finishes; then the converted mediation name, or "admob-unknown"
     * after a failed load. Every show callback gets this value.
     */
    private String mAdNetwork;
    private final Activity mActivity;

    public TTPInterstitialAd(String key, Activity activity) {
        Log.d(TAG, "init:key=" + key);
        mKey = key;
        mEnabled = true;
        this.mActivity = activity;
        mStatus = TTPInterstitialStatus.NotCached;
    }

    public boolean cached() {
        return mStatus == TTPInterstitialStatus.Cached;
    }

    /**
     * True unless the network is "admob-adcolony" or "admob-ironsource", which also need a
     * connection: "admob-adcolony" offline gives false, "admob-unknown" offline gives true. Call
     * only after a load has finished, since mAdNetwork is dereferenced.
     */
    public boolean canShowWithoutInternetConnection() {
        return !(mAdNetwork.equals("admob-adcolony") || mAdNetwork.equals("admob-ironsource")) || TTPUtils.isNetworkAvailable(mActivity);
    }

    public boolean enabled() {
        return mEnabled;
    }

    public String getAdNetwork() {
        return mAdNetwork;
    }

    public String getKey() {
        return mKey;
    }

    public TTPInterstitialStatus getStatus() {
        return mStatus;
    }

    /**
     * isLoaded tracks the ad object and cached() tracks status. A dismissal or a failed show clears
     * both, so cacheAdIfNeeded can load again.
     */
    public boolean isLoaded() {
        return mInterstitial != null;
    }

    /**
     * Needs both the ad object and Cached status, so it stays false while Showing even though the
     * ad object is still set.
     */
    public boolean isReady() {
        return isLoaded() && cached();
    }

    /**
     * True from the moment show() runs its runnable until the ad is dismissed or fails to show.
     */
    public boolean isViewVisible() {
        return mStatus == TTPInterstitialStatus.Showing;
    }

    public boolean keyIsEmpty() {
        return TextUtils.isEmpty(mKey);
    }

    public boolean notCached() {
        return mStatus == TTPInterstitialStatus.NotCached;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setStatusNotCached() {
        mStatus = TTPInterstitialStatus.NotCached;
    }

    /**
     * Call only when isLoaded() is true, because the ad object is read inside the runnable. Status
     * becomes Showing before the SDK call, so isViewVisible is true before the SDK reports the ad
     * as shown.
     */
    public void show() {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.Showing;
                }
                mInterstitial.show(mActivity);
            }
        });

    }


    /**
     * Starts a load without any checks, so it is normally reached through cacheAdIfNeeded.
     */
    public void cacheAd(final TTPInterstitialAdLoadCallback interstitialAdLoadCallback,
                        final TTPInterstitialAdShowCallback interstitialAdShowCallback) {
        Log.d(TAG, "cacheAd:");
        final AdRequest adRequest = TTPAdProviders.INSTANCE.createAdRequestWithExtras();
        // Caching is set on the caller's thread before the load is posted, so a second
        // cacheAdIfNeeded call sees a status other than NotCached and skips.
        mStatus = TTPInterstitialStatus.Caching;
        // Runs on the caller's thread before the load has started.
        interstitialAdLoadCallback.onRequest();

        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The SDK's load must run on the main thread, hence the UI-thread runnable;
                // callbacks arrive there too.
                InterstitialAd.load(mActivity, mKey, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d(TAG, "onAdFailedToLoad:" + loadAdError.toString());
                                synchronized (TTPInterstitialAd.this) {
                                    mStatus = TTPInterstitialStatus.NotCached;
                                }
                                mInterstitial = null;
                                // A failed load has no response info, so the network is reported
                                // as "admob-unknown".
                                mAdNetwork = "admob-unknown";
                                interstitialAdLoadCallback.onAdFailedToLoad(loadAdError, mAdNetwork);

                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                Log.d(TAG, "onAdLoaded:");
                                // The ad is stored before status becomes Cached, and the two
                                // listener setters below read this field, so they must come after
                                // this line.
                                mInterstitial = interstitialAd;
                                synchronized (TTPInterstitialAd.this) {
                                    mStatus = TTPInterstitialStatus.Cached;
                                }
                                String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                AdapterResponseInfo adapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo();
                                // The loaded adapter info can be null; the converter then gets a
                                // null source name and must work from the adapter class name
                                // alone.
                                String adSourceName = (adapterResponseInfo != null) ? adapterResponseInfo.getAdSourceName() : null;
                                mAdNetwork = TTPUtils.convertAdMobMedName(mediationAdapterClassName, adSourceName);
                                // Listeners are attached before the load callback runs, so events
                                // from a show the caller starts right away still reach the show
                                // callback.
                                setFullScreenContentCallback(interstitialAdShowCallback);
                                setOnPaidEventListener(interstitialAdShowCallback);
                                interstitialAdLoadCallback.onAdLoaded(interstitialAd, mAdNetwork);
                            }

                        }
                );
            }
        });
    }

    /**
     * Forwards full-screen events to the show callback, passing the network name that was current
     * when the event fired.
     */
    private void setFullScreenContentCallback(final TTPInterstitialAdShowCallback interstitialAdShowCallback) {
        mInterstitial.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        interstitialAdShowCallback.onAdClicked(mAdNetwork);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        synchronized (TTPInterstitialAd.this) {
                            mStatus = TTPInterstitialStatus.NotCached;
                        }
                        // Clearing the ad along with resetting to NotCached is what lets
                        // cacheAdIfNeeded load again. mAdNetwork is kept so the dismissal callback
                        // still gets the name.
                        mInterstitial = null;
                        interstitialAdShowCallback.onAdDismissedFullScreenContent(mAdNetwork);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        synchronized (TTPInterstitialAd.this) {
                            mStatus = TTPInterstitialStatus.NotCached;
                        }
                        // Same reset as on dismissal; the show callback gets the AdError but not
                        // the network name.
                        mInterstitial = null;
                        interstitialAdShowCallback.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        interstitialAdShowCallback.onAdImpression(mAdNetwork);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        interstitialAdShowCallback.onAdShowedFullScreenContent(mAdNetwork);
                    }
                });
    }

    private void setOnPaidEventListener(final TTPInterstitialAdShowCallback interstitialAdShowCallback) {
        mInterstitial.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                // Each paid event carries the SDK's AdValue together with the network name.
                interstitialAdShowCallback.onPaidEvent(adValue, mAdNetwork);
            }
        });
    }


    /**
     * An empty key logs and returns without calling either callback. Otherwise a load starts only
     * when status is NotCached and no ad object is held, so Caching, Cached and Showing all skip.
     */
    public void cacheAdIfNeeded(TTPInterstitialAdLoadCallback loadCallback, TTPInterstitialAdShowCallback showCallback) {
        Log.d(TAG, "cacheAdIfNeeded:");
        if (keyIsEmpty()) {
            Log.d(TAG, "Missing interstitial key - ad will not load");
            return;
        }
        // don't cache if we are already caching or cached
        if (notCached() && !isLoaded()) {
            cacheAd(loadCallback, showCallback);
        }
    }

}
