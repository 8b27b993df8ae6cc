/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves and whose ad service
 * cannot be reached here: only the members that Back end and its example call. Not the SDK.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Not an SDK class: what the stand-in's InterstitialAd and RewardedAd share. A load fills unless
 * the device is offline or the ad unit id is not AdMob's; a filled ad shows as a Dialog with a
 * placeholder and a Close button.
 */
public abstract class FullScreenAd {
    /** The mediation adapter that serves each filled ad; a test may name another network's. */
    public static String servingAdapterClassName = ResponseInfo.ADMOB_ADAPTER;

    private final ResponseInfo mResponseInfo = new ResponseInfo(servingAdapterClassName);
    private FullScreenContentCallback mFullScreenContentCallback;
    private OnPaidEventListener mOnPaidEventListener;
    private boolean mShown;

    protected static <AdT> void answerLoad(Context context, String adUnitId, final AdT ad, final AdLoadCallback<AdT> callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final LoadAdError error = network == null || !network.isConnected() ? new LoadAdError(2, "No network connection")
                : adUnitId == null || !adUnitId.matches("ca-app-pub-\\d+/\\d+") ? new LoadAdError(1, "Invalid ad unit id: " + adUnitId)
                : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        mFullScreenContentCallback = fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        mOnPaidEventListener = onPaidEventListener;
    }

    /** Shows the ad once; onClose runs when Close is tapped, before the dismissal is reported. */
    protected void show(Activity activity, final Runnable onClose) {
        if (mShown) {
            mFullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown."));
            return;
        }
        mShown = true;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setOnClickListener(view -> mFullScreenContentCallback.onAdClicked());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(view -> dialog.dismiss());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(placeholder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(dialogInterface -> {
            onClose.run();
            mFullScreenContentCallback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        mFullScreenContentCallback.onAdShowedFullScreenContent();
        mFullScreenContentCallback.onAdImpression();
        mOnPaidEventListener.onPaidEvent(new AdValue(0, "USD"));
    }
}
