/*
 * Unlike the real SDK activity, which renders the served ad, this stub shows only a dark screen
 * with a "Test ad" label, the ad unit id and a close button.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the SDK's full-screen ad activity. It shows the loaded placeholder ad with a close
 * button; shown is reported on create, dismissed when it closes.
 */
public class AdActivity extends Activity {
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = InterstitialAd.showing;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(38, 50, 56));
        TextView label = new TextView(this);
        label.setText("Test ad\n" + (ad != null ? ad.adUnitId : ""));
        label.setTextColor(Color.WHITE);
        label.setTextSize(22);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(this);
        close.setId(android.R.id.closeButton);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(28);
        close.setPadding(40, 40, 40, 40);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (ad != null && ad.callback != null) ad.callback.onAdShowedFullScreenContent();
    }

    @Override
    public void finish() {
        super.finish();
        InterstitialAd closed = ad;
        ad = null;
        if (InterstitialAd.showing == closed) InterstitialAd.showing = null;
        if (closed != null && closed.callback != null) closed.callback.onAdDismissedFullScreenContent();
    }
}
