/* Stand-in of the GDT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;

import adserver.AdServer;

/**
 * An interstitial, shown in a Dialog once loaded.
 */
public class InterstitialAD {

    private final Activity activity;
    private final String posId;
    private InterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    /**
     * This stub ignores appId, unlike the SDK, which needs it to identify the app to its ad
     * server.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdServer.answer(() -> {
            loaded = AdServer.find("gdt", "slots", posId) != null;
            if (loaded) {
                listener.onADReceive();
            } else {
                listener.onNoAD(new AdError(AdServer.NO_AD, AdServer.noAd(posId)));
            }
        }, 0);
    }

    public void show() {
        if (loaded) {
            dialog = AdServer.showDialog(activity, () -> {
                listener.onADOpened();
                listener.onADExposure();
            }, listener::onADClicked, listener::onADClosed);
        }
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
