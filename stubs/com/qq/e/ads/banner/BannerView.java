/* Stand-in of the GDT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adserver.AdServer;

/**
 * A banner: a click on it is the ad's click; with setShowClose(true), its close control closes it.
 */
public class BannerView extends FrameLayout {

    private final String posId;
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
        AdServer.adView(this, v -> listener.onADClicked());
    }

    /**
     * The stand-in serves each banner once: it does not refresh.
     */
    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
        if (showClose) {
            AdServer.addControl(this, "Close", v -> {
                setVisibility(GONE);
                listener.onADClosed();
            });
        }
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdServer.answer(() -> {
            if (AdServer.find("gdt", "slots", posId) == null) {
                listener.onNoAD(new AdError(AdServer.NO_AD, AdServer.noAd(posId)));
            } else {
                // This stub never calls onADExposure; the GDT SDK reports an exposure once the
                // banner is shown.
                listener.onADReceiv();
            }
        }, 0);
    }

    public void destroy() {
        removeAllViews();
    }
}
