/* Stand-in of the TT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adserver.AdServer;

/**
 * An interstitial, shown in a Dialog on the activity.
 */
public class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        AdServer.showDialog(activity, listener::onAdShow, listener::onAdClicked, listener::onAdDismiss);
    }
}
