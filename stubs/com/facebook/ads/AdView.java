/*
 * Stand-in for the Facebook banner view. No network and no ads: a load reports, later on the main
 * thread, a loaded ad for a non-empty placement id and an error for an empty one.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View implements Ad {

    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) listener.onError(this, new AdError());
            else listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
