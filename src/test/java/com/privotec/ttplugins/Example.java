/*
 * Walks one interstitial, one rewarded ad, the house ad adapter and both cross-promotion delegates
 * through load, show and close in turn. It prints each recorder's events, so the whole flow can be
 * read in the test output.
 */
package com.privotec.ttplugins;

import static com.privotec.ttplugins.Recorder.idle;
import static com.privotec.ttplugins.Recorder.tap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.privotec.ttplugins.tt_plugins_crosspromotion.android.TTPNativeCrossPromotionDelegate;
import com.privotec.ttplugins.tt_plugins_crosspromotion.unity.TTPUnityCrossPromotionDelegate;
import com.privotec.ttplugins.tt_plugins_interstitials.TTPInterstitialAdsManager;
import com.privotec.ttplugins.tt_plugins_interstitials.TTPInterstitialDelegate;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPHouseRVAdmobAdapter;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPRVDelegate;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPRewardedVideoAdsManager;
import com.privotec.ttplugins.ttpcore.common.houseinterstitial.TTPHouseInterstitialFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Drives the ads and cross-promotion as an app would, with Robolectric as Android; run: mvn -B -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the factory the activity its house interstitials open on, set before the adapter's
        // showAd below, as HouseRVAdmobAdapterTest also does.
        TTPHouseInterstitialFactory.getInstance().setActivity(activity);

        Recorder interstitial = new Recorder();
        TTPInterstitialAdsManager interstitials = new TTPInterstitialAdsManager("ca-app-pub-1234567890/1111111111", activity);
        interstitials.cacheAdIfNeeded(interstitial, interstitial);
        // Each idle lets the queued load or show events arrive, and tap(1) then closes the ad.
        idle();
        interstitials.show("level_end", Collections.<TTPInterstitialDelegate>emptyList());
        idle();
        tap(1);
        System.out.println("Interstitial: " + interstitial.events);

        Recorder rewarded = new Recorder();
        TTPRewardedVideoAdsManager rewardedAds = new TTPRewardedVideoAdsManager("ca-app-pub-1234567890/2222222222", activity);
        rewardedAds.cacheAdIfNeeded(rewarded, rewarded);
        idle();
        // The rewarded recorder is also the reward listener, so its reward line prints too.
        rewardedAds.show("shop", Collections.<TTPRVDelegate>emptyList(), rewarded);
        idle();
        tap(1);
        System.out.println("Rewarded: " + rewarded.events);

        // Borrows that test's SdkCallback; the load lambda here returns it without recording, so
        // the printed events start with "initialized" and have no "loaded".
        HouseRVAdmobAdapterTest.SdkCallback sdk = new HouseRVAdmobAdapterTest.SdkCallback();
        TTPHouseRVAdmobAdapter adapter = new TTPHouseRVAdmobAdapter();
        adapter.initialize(activity, () -> sdk.events.add("initialized"), Collections.emptyList());
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(), ad -> sdk);
        adapter.showAd(activity);
        // Taps Close on the house ad, which in HouseRVAdmobAdapterTest yields video complete, the
        // reward and closed.
        tap(1);
        System.out.println("House ad adapter: " + sdk.events);

        // Registered before onLoaded so the broadcast is caught; the idle after it delivers the
        // broadcast and prints its message.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("Native app got: " + intent.getStringExtra("message"));
            }
        }, new IntentFilter("onCrossPromotionLoaded"));
        new TTPNativeCrossPromotionDelegate(activity).onLoaded();
        idle();
        // The Unity messenger is a plain lambda, so it prints at once without an idle.
        new TTPUnityCrossPromotionDelegate((methodName, message) -> System.out.println("Unity got: " + methodName + " " + message))
                .onLoaded();
    }
}
