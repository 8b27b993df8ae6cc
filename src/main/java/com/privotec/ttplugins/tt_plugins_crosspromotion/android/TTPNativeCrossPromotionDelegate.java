/*
 * Relays cross-promotion events to the host app as broadcasts that stay inside the app's own
 * process. Each callback logs, builds an Intent whose action is a fixed event name, puts that same
 * name in a "message" extra, and sends it through LocalBroadcastManager using the stored context.
 * Receivers must register for these exact action strings to get the events. The error text given
 * to onFailedLoading and onShowFailed appears in neither the log nor the broadcast.
 */
package com.privotec.ttplugins.tt_plugins_crosspromotion.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privotec.ttplugins.tt_plugins_crosspromotion.TTPCrossPromotionDelegate;

public class TTPNativeCrossPromotionDelegate implements TTPCrossPromotionDelegate {
    private static final String TAG = TTPNativeCrossPromotionDelegate.class.getSimpleName();
    /**
     * Used on every send to get the LocalBroadcastManager instance, so it must stay usable for the
     * delegate's whole lifetime.
     */
    private Context mContext;


    public TTPNativeCrossPromotionDelegate(Context context) {
        mContext = context;
    }

    @Override
    public void onClicked() {
        Log.d(TAG, "onClicked");
        String message = "onCrossPromotionClicked";
        // The action and the "message" extra hold the same string, so a receiver can filter by
        // action and still read the event name from the extras.
        Intent intent = new Intent(message);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "onClosed");
        String message = "onCrossPromotionClosed";
        Intent intent = new Intent(message);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onFailedLoading(String error) {
        Log.d(TAG, "onFailedLoading");
        String message = "onCrossPromotionFailedLoading";
        Intent intent = new Intent(message);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onLoaded() {
        Log.d(TAG, "onLoaded");
        String message = "onCrossPromotionLoaded";
        Intent intent = new Intent(message);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onShowFailed(String error) {
        Log.d(TAG, "onShowFailed");
        String message = "onCrossPromotionShowFailed";
        Intent intent = new Intent(message);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onShown() {
        Log.d(TAG, "onShown");
        String message = "onCrossPromotionShown";
        Intent intent = new Intent(message);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
