/*
 * Exercises the interstitial and rewarded managers and single-ad classes under Robolectric, with
 * Recorder as both load and show callback, so every event lands in one ordered list. Loads and
 * show events arrive only after idle() runs the main looper, and taps on the newest dialog stand
 * in for the user. Tests steer two shared inputs: the static FullScreenAd.servingAdapterClassName,
 * which picks the network a loaded ad reports, and the shadowed active network, which decides
 * whether the device looks online.
 */
package com.privotec.ttplugins;

import static com.privotec.ttplugins.Recorder.idle;
import static com.privotec.ttplugins.Recorder.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.FullScreenAd;
import com.privotec.ttplugins.tt_plugins_interstitials.TTPInterstitialAd;
import com.privotec.ttplugins.tt_plugins_interstitials.TTPInterstitialAdsManager;
import com.privotec.ttplugins.tt_plugins_interstitials.TTPInterstitialDelegate;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPRVDelegate;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPRewardedVideoAd;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPRewardedVideoAdsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsManagersTest {
    private static final String KEY = "ca-app-pub-1234567890/1234567890";
    /**
     * Read once at class load, before any test changes it, so serveFromAdMob can put it back; the
     * managers report this default adapter as "admob-admob".
     */
    private static final String ADMOB_ADAPTER = FullScreenAd.servingAdapterClassName;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
    /**
     * The starting active network, kept so setOnline(true) can restore it; setOnline(false) sets
     * null, which TTPUtils.isNetworkAvailable reads as offline.
     */
    private final NetworkInfo online = connectivityManager.getActiveNetworkInfo();
    private final Recorder recorder = new Recorder();
    private final List<String> showFailures = new ArrayList<>();

    /**
     * The adapter name is static, so without this reset one test's choice would leak into later
     * tests.
     */
    @After
    public void serveFromAdMob() {
        FullScreenAd.servingAdapterClassName = ADMOB_ADAPTER;
    }

    private void setOnline(boolean on) {
        shadowOf(connectivityManager).setActiveNetworkInfo(on ? online : null);
    }

    @Test
    public void cachesAnInterstitial() {
        TTPInterstitialAdsManager manager = new TTPInterstitialAdsManager(KEY, activity);
        manager.cacheAdIfNeeded(recorder, recorder);
        // onRequest fires synchronously inside cacheAdIfNeeded, but the load result waits for the
        // looper, so cached() is still false here.
        assertEquals(Arrays.asList("request"), recorder.events);
        assertFalse(manager.cached());
        idle();
        assertEquals(Arrays.asList("request", "loaded admob-admob"), recorder.events);
        assertTrue(manager.cached());
    }

    @Test
    public void showsAnInterstitial() {
        TTPInterstitialAdsManager manager = new TTPInterstitialAdsManager(KEY, activity);
        manager.cacheAdIfNeeded(recorder, recorder);
        idle();
        recorder.events.clear();
        // show returns the network of the ad it shows; the show events follow only after idle.
        assertEquals("admob-admob", manager.show("level_end", Collections.<TTPInterstitialDelegate>emptyList()));
        idle();
        assertEquals(Arrays.asList("shown admob-admob", "impression admob-admob", "paid 0 USD admob-admob"), recorder.events);
        // tap(0) hits the ad picture and yields the click, and tap(1) hits Close and yields the
        // dismissal, after which the manager has nothing cached.
        tap(0);
        tap(1);
        assertEquals(Arrays.asList("shown admob-admob", "impression admob-admob", "paid 0 USD admob-admob",
                "clicked admob-admob", "dismissed admob-admob"), recorder.events);
        assertTrue(manager.notCached());
    }

    @Test
    public void onlyAdColonyAndIronSourceAdsNeedAConnection() {
        String[][] cases = {
                {"com.google.ads.mediation.adcolony.AdColonyMediationAdapter", "false"},
                {"com.google.ads.mediation.ironsource.IronSourceMediationAdapter", "false"},
                {ADMOB_ADAPTER, "true"}};
        for (String[] servedBy : cases) {
            // Set before the load, so each new ad in this round is served by that adapter.
            FullScreenAd.servingAdapterClassName = servedBy[0];
            setOnline(true);
            TTPInterstitialAdsManager manager = new TTPInterstitialAdsManager(KEY, activity);
            TTPInterstitialAd ad = new TTPInterstitialAd(KEY, activity);
            manager.cacheAdIfNeeded(recorder, recorder);
            ad.cacheAdIfNeeded(recorder, recorder);
            idle();
            // While online every case can show; only going offline separates the two third-party
            // mediation adapters, which need a connection, from the AdMob default.
            assertTrue(manager.canShowWithoutInternetConnection());
            assertTrue(ad.canShowWithoutInternetConnection());
            setOnline(false);
            // The adapter name is the assertion message, so a failure names its case.
            assertEquals(servedBy[0], Boolean.parseBoolean(servedBy[1]), manager.canShowWithoutInternetConnection());
            assertEquals(servedBy[0], Boolean.parseBoolean(servedBy[1]), ad.canShowWithoutInternetConnection());
        }
    }

    @Test
    public void cachesARewardedAd() {
        TTPRewardedVideoAdsManager manager = new TTPRewardedVideoAdsManager(KEY, activity);
        manager.cacheAdIfNeeded(recorder, recorder);
        assertEquals(Arrays.asList("request"), recorder.events);
        idle();
        assertEquals(Arrays.asList("request", "loaded admob-admob"), recorder.events);
        assertTrue(manager.cached());
    }

    @Test
    public void showsARewardedAdAndPaysItsReward() {
        TTPRewardedVideoAdsManager manager = new TTPRewardedVideoAdsManager(KEY, activity);
        manager.cacheAdIfNeeded(recorder, recorder);
        idle();
        recorder.events.clear();
        // The third argument receives the reward, and a single Close tap is enough to earn it.
        assertEquals("admob-admob", manager.show("shop", Collections.<TTPRVDelegate>emptyList(), recorder));
        idle();
        tap(1);
        // The shown event carries the ad id; the test cuts it out, expects 36 characters of hex
        // digits and dashes, and expects the same id on dismissal.
        String shown = recorder.events.get(0);
        String adId = shown.substring("shown admob-admob ".length());
        assertTrue(shown, adId.matches("[0-9a-f-]{36}"));
        // Payment and reward come before the dismissal, and the reward is 1 of type "reward".
        assertEquals(Arrays.asList(shown, "paid 0 USD admob-admob", "reward 1 reward admob-admob",
                "dismissed admob-admob " + adId), recorder.events);
        assertTrue(manager.notCached());
    }

    @Test
    public void anInterstitialThatFailsToShowLoadsAgain() {
        TTPInterstitialAd ad = new TTPInterstitialAd(KEY, activity);
        ad.cacheAdIfNeeded(recorder, recorder);
        idle();
        // The second show comes while the first ad is still on screen; the test then expects
        // cacheAdIfNeeded to start a fresh load that ends with isReady true.
        ad.show();
        ad.show();
        idle();
        recorder.events.clear();
        ad.cacheAdIfNeeded(recorder, recorder);
        idle();
        assertEquals(Arrays.asList("request", "loaded admob-admob"), recorder.events);
        assertTrue(ad.isReady());
    }

    @Test
    public void aRewardedAdLoadedDuringAShowIsNotLost() {
        TTPRewardedVideoAd ad = new TTPRewardedVideoAd(KEY, activity);
        ad.cacheAdIfNeeded(recorder, recorder);
        idle();
        ad.show(recorder);
        idle();
        recorder.events.clear();
        // This load is requested while the ad is still showing, and it may or may not finish
        // before the Close tap. Either way, cached() must agree with whether a load was recorded,
        // and one more cacheAdIfNeeded must end cached.
        ad.cacheAdIfNeeded(recorder, recorder);
        idle();
        tap(1);
        assertEquals(recorder.events.contains("loaded admob-admob"), ad.cached());
        ad.cacheAdIfNeeded(recorder, recorder);
        idle();
        assertTrue(ad.cached());
    }

    @Test
    public void failedLoadsReportAnUnknownNetworkAndLoadAgainLater() {
        // Offline, both loads fail once the looper runs and report admob-unknown, the fallback of
        // TTPUtils.convertAdMobMedName.
        setOnline(false);
        TTPInterstitialAdsManager interstitials = new TTPInterstitialAdsManager(KEY, activity);
        TTPRewardedVideoAdsManager rewarded = new TTPRewardedVideoAdsManager(KEY, activity);
        interstitials.cacheAdIfNeeded(recorder, recorder);
        rewarded.cacheAdIfNeeded(recorder, recorder);
        idle();
        assertEquals(Arrays.asList("request", "request", "failed to load admob-unknown", "failed to load admob-unknown"),
                recorder.events);
        assertTrue(interstitials.notCached());
        assertTrue(rewarded.notCached());

        setOnline(true);
        recorder.events.clear();
        // The same managers load again once online, so a failed load leaves them free to retry.
        interstitials.cacheAdIfNeeded(recorder, recorder);
        rewarded.cacheAdIfNeeded(recorder, recorder);
        idle();
        assertEquals(Arrays.asList("request", "request", "loaded admob-admob", "loaded admob-admob"), recorder.events);

        recorder.events.clear();
        // A key without the part after the slash fails to load even online.
        new TTPInterstitialAdsManager("ca-app-pub-1234567890", activity).cacheAdIfNeeded(recorder, recorder);
        idle();
        assertEquals(Arrays.asList("request", "failed to load admob-unknown"), recorder.events);
    }

    @Test
    public void emptyOrDisabledKeysLoadNothing() {
        // An empty key or "disable" makes cacheAdIfNeeded do nothing; not even onRequest is
        // called.
        new TTPInterstitialAdsManager("", activity).cacheAdIfNeeded(recorder, recorder);
        new TTPRewardedVideoAdsManager("", activity).cacheAdIfNeeded(recorder, recorder);
        new TTPRewardedVideoAdsManager("disable", activity).cacheAdIfNeeded(recorder, recorder);
        idle();
        assertEquals(Collections.emptyList(), recorder.events);
    }

    @Test
    public void showingWithNothingLoadedFails() {
        TTPInterstitialAdsManager interstitials = new TTPInterstitialAdsManager(KEY, activity);
        TTPRewardedVideoAdsManager rewarded = new TTPRewardedVideoAdsManager(KEY, activity);
        TTPInterstitialDelegate interstitialDelegate = error -> showFailures.add("interstitial " + error);
        TTPRVDelegate rewardedDelegate = () -> showFailures.add("rewarded");
        // With no load ever requested, show returns null and tells no delegate.
        assertNull(interstitials.show("menu", Arrays.asList(interstitialDelegate)));
        assertNull(rewarded.show("menu", Arrays.asList(rewardedDelegate), recorder));
        assertEquals(Collections.emptyList(), showFailures);

        interstitials.cacheAdIfNeeded(recorder, recorder);
        rewarded.cacheAdIfNeeded(recorder, recorder);
        // With a load requested but not yet run, show still returns null but now tells each
        // delegate: the interstitial one with the error "isLoaded returned false", the rewarded
        // one with no argument.
        assertNull(interstitials.show("menu", Arrays.asList(interstitialDelegate)));
        assertNull(rewarded.show("menu", Arrays.asList(rewardedDelegate), recorder));
        assertEquals(Arrays.asList("interstitial isLoaded returned false", "rewarded"), showFailures);
    }
}
