/*
 * Implements all five load, show and reward callback interfaces, appending one string per event to
 * a single public list. A test can therefore pass the same object as load and show callback and
 * check the order of everything. Its static helpers drive Robolectric: idle runs queued
 * main-thread work, and tap clicks into the newest dialog.
 */
package com.privotec.ttplugins;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdShowCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdRewardListener;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The callers' side of the ad callbacks: records each as a line, with its network, ad id or reward. */
public class Recorder implements TTPInterstitialAdLoadCallback, TTPInterstitialAdShowCallback,
        TTPRewardedAdLoadCallback, TTPRewardedAdShowCallback, TTPRewardedAdRewardListener {
    /**
     * Tests clear it between phases, so they compare only what follows.
     */
    public final List<String> events = new ArrayList<>();

    /** Runs what the main thread has queued. */
    public static void idle() {
        // Robolectric keeps posted main-thread work until told to run it, so loads, show events
        // and local broadcasts appear only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the newest full-screen ad: 0 its picture, 1 its Close button. */
    public static void tap(int child) {
        // Assumes the content root's first child holds the picture at index 0 and Close at index
        // 1, as TTPHouseInterstitial builds it; with no dialog open, getLatestDialog returns null
        // and this throws.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(child).performClick();
        // Runs what the click posted, such as dismiss listeners, before the test checks events.
        idle();
    }

    @Override
    public void onRequest() {
        events.add("request");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError, String adNetwork) {
        events.add("failed to load " + adNetwork);
    }

    /**
     * The interstitial and rewarded onAdLoaded overloads write the same line, so expectations read
     * alike for both kinds.
     */
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd, String adNetwork) {
        events.add("loaded " + adNetwork);
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd, String adNetwork) {
        events.add("loaded " + adNetwork);
    }

    @Override
    public void onAdClicked(String adNetwork) {
        events.add("clicked " + adNetwork);
    }

    @Override
    public void onAdDismissedFullScreenContent(String adNetwork) {
        events.add("dismissed " + adNetwork);
    }

    /**
     * The rewarded form adds the ad id, letting a test match it to the shown event.
     */
    @Override
    public void onAdDismissedFullScreenContent(String adNetwork, String adId) {
        events.add("dismissed " + adNetwork + " " + adId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Relies on AdError's toString, unlike the rewarded form, which leaves out the error.
        events.add("failed to show " + adError);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(String adNetwork, String adId, AdError adError) {
        events.add("failed to show " + adNetwork + " " + adId);
    }

    @Override
    public void onAdImpression(String adNetwork) {
        events.add("impression " + adNetwork);
    }

    @Override
    public void onAdShowedFullScreenContent(String adNetwork) {
        events.add("shown " + adNetwork);
    }

    @Override
    public void onAdShowedFullScreenContent(String adNetwork, String adId) {
        events.add("shown " + adNetwork + " " + adId);
    }

    @Override
    public void onPaidEvent(AdValue adValue, String adNetwork) {
        // A zero-value payment in US dollars reads "paid 0 USD admob-admob".
        events.add("paid " + adValue.getValueMicros() + " " + adValue.getCurrencyCode() + " " + adNetwork);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem, String adNetwork) {
        // Amount 1 of type "reward" reads "reward 1 reward admob-admob".
        events.add("reward " + rewardItem.getAmount() + " " + rewardItem.getType() + " " + adNetwork);
    }
}
