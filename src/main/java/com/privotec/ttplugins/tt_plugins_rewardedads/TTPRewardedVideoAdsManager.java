/*
 * Keeps a queue of at most one TTPRewardedVideoAd for an ad unit key and routes loading and
 * showing through it. cacheAdIfNeeded creates a wrapper when the queue is empty, or reuses the
 * head, and asks it to load; the status queries read only the head. show removes the head from the
 * queue, presents it if it holds an ad and otherwise tells each delegate the show failed, so the
 * next cacheAdIfNeeded call starts with a new wrapper. mShowing is set by a successful show and
 * cleared only through setNotShowing.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import android.app.Activity;
import android.util.Log;

import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdRewardListener;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TTPRewardedVideoAdsManager {

    private static final String TAG = TTPRewardedVideoAdsManager.class.getSimpleName();

    private final Activity mActivity;

    private String mKey;
    /**
     * Changed by enable and disable and read only by enabled(); nothing here checks it before
     * loading or showing.
     */
    private boolean mEnabled;

    // queue
    private static final int MAX_QUEUE_SIZE = 1;
    /**
     * Entries are added only in cacheAdIfNeeded and removed only in show.
     */
    ConcurrentLinkedQueue<TTPRewardedVideoAd> mRewardedVideoAdQueue;
    /**
     * Holds the last wrapper taken from the queue, so the ad being shown stays referenced after it
     * leaves the queue.
     */
    private TTPRewardedVideoAd showingRewardedVideoAd;

    private boolean mShowing;

    public TTPRewardedVideoAdsManager(String key, Activity activity) {
        mRewardedVideoAdQueue = new ConcurrentLinkedQueue<>();
        mKey = key;
        mEnabled = true;
        mShowing = false;
        mActivity = activity;
    }


    // >>>>>>> Queue management - start
    private TTPRewardedVideoAd getRewardedVideoAdShowFromQueue() {
        // poll removes the head, or returns null on an empty queue, so each wrapper is handed out
        // by show at most once.
        return mRewardedVideoAdQueue.poll();
    }
    // >>>>>>> Queue management - end

    public void cacheAdIfNeeded(TTPRewardedAdLoadCallback rewardedAdLoadCallback, final TTPRewardedAdShowCallback rewardedAdShowCallback) {
        Log.d(TAG, "cacheAdIfNeeded::queue=" + mRewardedVideoAdQueue.size());
        TTPRewardedVideoAd rewardedVideoAd;
        // make sure that there is at least one in the queue
        if (mRewardedVideoAdQueue.size() < MAX_QUEUE_SIZE) {
            // A new wrapper copies the current key, so setKey affects only wrappers created
            // afterwards.
            rewardedVideoAd = new TTPRewardedVideoAd(getKey(), mActivity);
            if (!mRewardedVideoAdQueue.add(rewardedVideoAd)) {
                Log.d(TAG, "cacheAdIfNeeded::can't add new ad to the queue");
                return;
            }
        } else {
            // With MAX_QUEUE_SIZE at 1 the head is the only entry, reused until show removes it.
            rewardedVideoAd = mRewardedVideoAdQueue.peek();
        }
        // The wrapper re-checks its own key, caching and showing state, so a head that is already
        // loading is left alone.
        if (rewardedVideoAd.notCached()) {
            rewardedVideoAd.cacheAdIfNeeded(rewardedAdLoadCallback, rewardedAdShowCallback);
        }
    }

    public boolean cached() {
        TTPRewardedVideoAd rewardedVideoAd = mRewardedVideoAdQueue.peek();
        if (rewardedVideoAd == null) {
            return false;
        }
        return rewardedVideoAd.cached();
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
        // Trims whitespace before testing length and, unlike the wrapper's check, does not treat
        // "disable" as empty.
        return mKey == null || mKey.trim().length() == 0;
    }

    public boolean loaded() {
        TTPRewardedVideoAd rewardedVideoAd = mRewardedVideoAdQueue.peek();
        if (rewardedVideoAd == null) {
            return false;
        }
        return rewardedVideoAd.loaded();
    }

    public boolean notCached() {
        TTPRewardedVideoAd rewardedVideoAd = mRewardedVideoAdQueue.peek();
        if (rewardedVideoAd == null) {
            return true;
        }
        return rewardedVideoAd.notCached();
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setNotShowing() {
        mShowing = false;
    }

    public String show(String location, List<TTPRVDelegate> delegatesList, TTPRewardedAdRewardListener rewardListener) {
        // The head is removed before it is checked, so even a failed show discards the wrapper and
        // the next cacheAdIfNeeded builds a fresh one.
        showingRewardedVideoAd = getRewardedVideoAdShowFromQueue();

        if (showingRewardedVideoAd == null) {
            Log.d(TAG, "show::nothing to show");
            return null;
        }

        Log.d(TAG, "show::location=" + location);

        TTPBreadCrumbs.writeBreadCrumb("TTPInterstitials:show:adNetwork=" + showingRewardedVideoAd.getAdNetwork() + " location=" + location);

        // Only loaded() is checked, meaning an ad object is held; the wrapper's Cached status is
        // not consulted.
        if (showingRewardedVideoAd.loaded()) {
            mShowing = true;
            showingRewardedVideoAd.show(rewardListener);
            // The network name goes back to the caller only on this path; the empty-queue and
            // not-loaded paths both return null.
            return showingRewardedVideoAd.getAdNetwork();
        } else {
            Log.e(TAG, "show:: isLoaded returned false");
            // Delegates are told only on the not-loaded path; an empty queue returns null without
            // notifying them.
            for (TTPRVDelegate delegate : delegatesList) {
                delegate.onShowFailed();
            }
        }
        return null;
    }

    public boolean showing() {
        return mShowing;
    }
}
