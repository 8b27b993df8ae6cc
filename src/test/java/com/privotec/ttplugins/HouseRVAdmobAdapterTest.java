/*
 * Checks that TTPHouseRVAdmobAdapter plays the house interstitial as a mediated rewarded ad and
 * reports each step to the SDK's callback in order. The test calls initialize, loadRewardedAd and
 * showAd in turn, and taps on the dialog drive the rest.
 */
package com.privotec.ttplugins;

import static com.privotec.ttplugins.Recorder.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPHouseRVAdmobAdapter;
import com.privotec.ttplugins.ttpcore.common.houseinterstitial.TTPHouseInterstitialFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseRVAdmobAdapterTest {
    /** The SDK's side of a rewarded mediation ad: records each event that the adapter reports. */
    static class SdkCallback implements MediationRewardedAdCallback {
        /**
         * Shared with Example, which prints it.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onVideoStart() {
            events.add("video start");
        }

        @Override
        public void reportAdImpression() {
            events.add("impression");
        }

        @Override
        public void reportAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onVideoComplete() {
            events.add("video complete");
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            events.add("reward " + rewardItem.getAmount() + " " + rewardItem.getType());
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }

    @Test
    public void showsTheHouseAdAsARewardedAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the factory the activity its house interstitials open on, before showAd.
        TTPHouseInterstitialFactory.getInstance().setActivity(activity);
        TTPHouseRVAdmobAdapter adapter = new TTPHouseRVAdmobAdapter();
        SdkCallback sdk = new SdkCallback();

        adapter.initialize(activity, () -> sdk.events.add("initialized"), Collections.emptyList());
        // The SDK hands this load callback the ad it loaded and gets back the callback for that
        // ad; the test checks that the ad is the adapter itself.
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(), ad -> {
            sdk.events.add(ad == adapter ? "loaded" : "loaded another ad");
            return sdk;
        });
        adapter.showAd(activity);
        // showAd reports opened, video start and impression synchronously, before any looper step
        // or tap.
        assertEquals(Arrays.asList("initialized", "loaded", "opened", "video start", "impression"), sdk.events);
        tap(0);
        tap(1);
        // The picture tap reports a click. Close reports video complete, then a reward of amount 0
        // and type "houseInter", then closed, so here the reward comes before closing.
        assertEquals(Arrays.asList("initialized", "loaded", "opened", "video start", "impression",
                "clicked", "video complete", "reward 0 houseInter", "closed"), sdk.events);
    }
}
