/*
 * Each show call builds a new full-screen dialog on the given activity, then passes its taps, its
 * showing and its dismissal on to the listener.
 */
package com.privotec.ttplugins.ttpcore.common.houseinterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privotec.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

/**
 * The house ad, shown as a full-screen Dialog: a solid placeholder for its art, which the listener
 * hears tapped, and a Close button.
 */
public class TTPHouseInterstitial {
    private final Activity mActivity;
    private final TTPHouseInterstitialListener mListener;

    /**
     * Package-private, so code outside this package gets instances only through
     * TTPHouseInterstitialFactory.
     */
    TTPHouseInterstitial(Activity activity, TTPHouseInterstitialListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void show() {
        // Final so the Close handler can dismiss this same dialog; each show call makes a new one.
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);

        View art = new View(mActivity);
        art.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClicked();
            }
        });
        // Zero height with weight 1 lets the art take all the height that the Close button leaves.
        layout.addView(art, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button close = new Button(mActivity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        layout.addView(close);

        dialog.setContentView(layout);
        // Fires on every dismissal, both the Close button and a back-press cancel, so onClosed is
        // the one closing signal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mListener.onClosed();
            }
        });
        dialog.show();
        // Called right after dialog.show returns, synchronously, before any tap can reach the
        // listener.
        mListener.onShown();
    }
}
