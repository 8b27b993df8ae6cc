/*
 * Relays cross-promotion events to Unity through TTPUnityMessenger, folding six callbacks into
 * three Unity messages. Both load outcomes send OnCrossPromotionReady with a JSON payload whose
 * "loaded" flag tells success from failure. A close and a failed show both send
 * OnCrossPromotionClosed with an empty payload, so Unity handles a failed show as a close. Clicks
 * are only logged.
 */
package com.privotec.ttplugins.tt_plugins_crosspromotion.unity;

import android.util.Log;

import com.privotec.ttplugins.tt_plugins_crosspromotion.TTPCrossPromotionDelegate;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUnityCrossPromotionDelegate implements TTPCrossPromotionDelegate {
    private static final String TAG = TTPUnityCrossPromotionDelegate.class.getSimpleName();
    private TTPUnityMessenger mUnityMessenger;


    public TTPUnityCrossPromotionDelegate(TTPUnityMessenger unityMessenger) {
        mUnityMessenger = unityMessenger;
    }

    @Override
    public void onClicked() {
        // Only logged, so Unity gets no message for a click.
        Log.d(TAG, "onClicked");
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "onClosed");
        mUnityMessenger.unitySendMessage("OnCrossPromotionClosed", "");
    }

    @Override
    public void onFailedLoading(String error) {
        Log.d(TAG, "onFailedLoading error: " + error);
        JSONObject sendMessage = new JSONObject();
        try {
            sendMessage.put("loaded", false);
            // A null error becomes an empty string, so the payload always has an "error" string,
            // for example {"loaded":false,"error":""}.
            sendMessage.put("error", (error == null) ? "" : error);
        } catch (JSONException e) {
        }
        mUnityMessenger.unitySendMessage("OnCrossPromotionReady", sendMessage.toString());

    }

    @Override
    public void onLoaded() {
        Log.d(TAG, "OnLoaded");
        JSONObject sendMessage = new JSONObject();
        try {
            // A successful load sends only the flag, giving {"loaded":true} with no "error" key.
            sendMessage.put("loaded", true);
        } catch (JSONException e) {
        }

        mUnityMessenger.unitySendMessage("OnCrossPromotionReady", sendMessage.toString());

    }

    @Override
    public void onShowFailed(String error) {
        Log.d(TAG, "onShowFailed error: " + error);
        // Sends the close message so Unity leaves its showing state the same way it does after a
        // normal close.
        mUnityMessenger.unitySendMessage("OnCrossPromotionClosed", "");
    }

    @Override
    public void onShown() {
        Log.d(TAG, "onShown");
        mUnityMessenger.unitySendMessage("OnCrossPromotionShown", "");
    }
}
