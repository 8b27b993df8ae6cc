/*
 * Manages interstitials for one key through a queue capped at one ad. cacheAdIfNeeded creates a
 * TTPInterstitialAd when the queue is empty, or reuses the head, and has it load if it is not
 * cached. show removes the head, displays it if it is loaded and returns its network name;
 * otherwise it tells every delegate the show failed. cached, notCached and
 * canShowWithoutInternetConnection look only at the head, so after show they report an empty queue
 * until cacheAdIfNeeded runs again. mShowing is set by show and cleared only by setNotShowing.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

import android.app.Activity;
import android.util.Log;

import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdShowCallback;
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TTPInterstitialAdsManager {
    private static final String TAG = TTPInterstitialAdsManager.class.getSimpleName();

    private final Activity mActivity;
    private String mKey;
    private boolean mEnabled;
    private boolean mShowing;
    /**
     * Keeps a reference to the ad being shown after show has removed it from the queue.
     */
    private TTPInterstitialAd showingInterstitialAd;


    /**
     * With a cap of 1, cacheAdIfNeeded adds a new ad only when the queue is empty and otherwise
     * works on the head.
     */
    private static final int MAX_QUEUE_SIZE = 1;
    List<TTPInterstitialAd> interstitialAdList = Collections.synchronizedList(new ArrayList<>());
    ConcurrentLinkedQueue<TTPInterstitialAd> mInterstitialAdQueue = new ConcurrentLinkedQueue<TTPInterstitialAd>();


    public TTPInterstitialAdsManager(String key, Activity activity) {
        mKey = key;
        mEnabled = true;
        mShowing = false;
        mActivity = activity;
    }

    public void cacheAdIfNeeded(final TTPInterstitialAdLoadCallback loadCallback, final TTPInterstitialAdShowCallback showCallback) {
        Log.d(TAG, "cacheAdIfNeeded::queue=" + mInterstitialAdQueue.size());
        TTPInterstitialAd interstitialAd;
        // Queue size 0 adds a new ad built with the current key; queue size 1 reuses the head.
        if (mInterstitialAdQueue.size() < MAX_QUEUE_SIZE) {
            interstitialAd = new TTPInterstitialAd(getKey(), mActivity);
            if (!mInterstitialAdQueue.add(interstitialAd)) {
                Log.d(TAG, "cacheAdIfNeeded::can't add new ad to the queue");
                return;
            }
        } else {
            interstitialAd = mInterstitialAdQueue.peek();
        }
        // If the head is Caching, Cached or Showing, nothing happens. The ad's own cacheAdIfNeeded
        // still checks the key and the ad object.
        if (interstitialAd.notCached()) {
            interstitialAd.cacheAdIfNeeded(loadCallback, showCallback);
        }
    }

    private TTPInterstitialAd getInterstitialAdShowFromQueue() {
        // poll removes the head, so a shown ad leaves the queue and the next cacheAdIfNeeded
        // builds a new one.
        return mInterstitialAdQueue.poll();
    }

    public boolean cached() {
        TTPInterstitialAd cachedInterstitialAd = mInterstitialAdQueue.peek();
        if (cachedInterstitialAd == null) {
            return false;
        } else {
            return cachedInterstitialAd.cached();
        }
    }

    public boolean canShowWithoutInternetConnection() {
        TTPInterstitialAd cachedInterstitialAd = mInterstitialAdQueue.peek();
        if (cachedInterstitialAd == null) {
            // An empty queue reports true.
            return true;
        } else {
            // Same rule as TTPInterstitialAd.canShowWithoutInternetConnection, and it needs the
            // head's network name to be set.
            return !(cachedInterstitialAd.getAdNetwork().equals("admob-adcolony") || cachedInterstitialAd.getAdNetwork().equals("admob-ironsource")) || TTPUtils.isNetworkAvailable(mActivity);
        }
    }

    public void disable() {
        mEnabled = false;
    }

    public void enable() {
        mEnabled = true;
    }

    public boolean enabled() {
        return mEnabled;
    }


    public String getKey() {
        return mKey;
    }

    public boolean keyIsEmpty() {
        // A blank key such as "  " counts as empty here, whereas TTPInterstitialAd.keyIsEmpty uses
        // TextUtils.isEmpty and treats it as present.
        return mKey == null || mKey.trim().length() == 0;
    }

    public boolean notCached() {
        TTPInterstitialAd interstitialAd = mInterstitialAdQueue.peek();
        if (interstitialAd == null) {
            // An empty queue counts as not cached, so callers see that caching is needed.
            return true;
        } else {
            return interstitialAd.notCached();
        }
    }


    public void setKey(String key) {
        mKey = key;
    }

    public void setNotShowing() {
        mShowing = false;
    }

    /**
     * Returns the network name when the ad is shown, and null when the queue is empty or the head
     * is not loaded. The head is removed in every case, including failure.
     */
    public String show(String location, List<TTPInterstitialDelegate> delegates) {

        showingInterstitialAd = getInterstitialAdShowFromQueue();
        if (showingInterstitialAd == null) {
            Log.d(TAG, "show::nothing to show");
            return null;
        }

        Log.d(TAG, "show::location=" + location);
        TTPBreadCrumbs.writeBreadCrumb("TTPInterstitials:show:adNetwork=" + showingInterstitialAd.getAdNetwork() + " location=" + location);
        if (showingInterstitialAd.isLoaded()) {
            // mShowing is set before the ad is displayed and stays true until setNotShowing is
            // called.
            mShowing = true;
            showingInterstitialAd.show();
            return showingInterstitialAd.getAdNetwork();
        } else {
            Log.e(TAG, "show:: isLoaded returned false");
            // Delegates are told only about the not-loaded case; an empty queue returns null
            // without notifying them.
            for (TTPInterstitialDelegate delegate : delegates) {
                delegate.onShowFailed("isLoaded returned false");
            }
        }
        return null;
    }

    public boolean showing() {
        return mShowing;
    }


}
