/*
 * Checks both cross-promotion delegates: the native one turns each event into a local broadcast,
 * the Unity one into messenger calls. Both tests collect what arrives in delivered and compare it,
 * in call order, with the expected list.
 */
package com.privotec.ttplugins;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privotec.ttplugins.tt_plugins_crosspromotion.TTPCrossPromotionDelegate;
import com.privotec.ttplugins.tt_plugins_crosspromotion.android.TTPNativeCrossPromotionDelegate;
import com.privotec.ttplugins.tt_plugins_crosspromotion.unity.TTPUnityCrossPromotionDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionDelegatesTest {
    private final List<String> delivered = new ArrayList<>();

    @Test
    public void nativeDelegateBroadcastsEachEventUnderItsName() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> names = Arrays.asList("onCrossPromotionClicked", "onCrossPromotionClosed",
                "onCrossPromotionFailedLoading", "onCrossPromotionLoaded", "onCrossPromotionShowFailed", "onCrossPromotionShown");
        IntentFilter filter = new IntentFilter();
        for (String name : names) {
            filter.addAction(name);
        }
        // Registered before any event so none is missed; local broadcasts reach it only after
        // Recorder.idle() runs the main looper.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered.add(intent.getAction() + "=" + intent.getStringExtra("message"));
            }
        }, filter);

        TTPCrossPromotionDelegate delegate = new TTPNativeCrossPromotionDelegate(app);
        delegate.onClicked();
        delegate.onClosed();
        delegate.onFailedLoading("timeout");
        delegate.onLoaded();
        delegate.onShowFailed("no ad");
        delegate.onShown();
        Recorder.idle();

        List<String> expected = new ArrayList<>();
        for (String name : names) {
            // Each broadcast's action and its "message" extra are both the event name; the error
            // strings "timeout" and "no ad" are not carried.
            expected.add(name + "=" + name);
        }
        assertEquals(expected, delivered);
    }

    @Test
    public void unityDelegateSendsReadyShownAndClosedButNoClick() {
        TTPCrossPromotionDelegate delegate = new TTPUnityCrossPromotionDelegate(
                (methodName, message) -> delivered.add(methodName + " " + message));
        delegate.onLoaded();
        delegate.onFailedLoading("timeout");
        delegate.onFailedLoading(null);
        delegate.onShown();
        delegate.onClicked();
        delegate.onClosed();
        delegate.onShowFailed("no ad");
        // Load success and failure both go to OnCrossPromotionReady as JSON, with a null error
        // becoming "". Shown and closed send an empty message and onClicked sends nothing.
        // onShowFailed is sent as OnCrossPromotionClosed, so that name appears twice.
        assertEquals(Arrays.asList(
                "OnCrossPromotionReady {\"loaded\":true}",
                "OnCrossPromotionReady {\"loaded\":false,\"error\":\"timeout\"}",
                "OnCrossPromotionReady {\"loaded\":false,\"error\":\"\"}",
                "OnCrossPromotionShown ",
                "OnCrossPromotionClosed ",
                "OnCrossPromotionClosed "), delivered);
    }
}
