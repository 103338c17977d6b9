/*
 * Stand-in for the StartApp banner view. No network and no ads: once attached to a window it
 * reports, later on the main thread, an ad received to its listener.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

    private BannerListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void hideBanner() {
        setVisibility(GONE);
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (listener != null) listener.onReceiveAd(this);
        });
    }
}
