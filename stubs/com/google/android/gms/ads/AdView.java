// Stand-in for AdMob's com.google.android.gms.ads.AdView: a banner View; loadAd delivers a blank grey ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.widthDp * density));
        setMinimumHeight((int) (size.heightDp * density));
    }

    /**
     * The ad unit id is ignored in this stub; AdMob's AdView needs one set before it can load an
     * ad.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                setBackgroundColor(Color.LTGRAY);
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = new AdListener() {
        };
        setBackground(null);
    }
}
