/* Stand-in of the TT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import adserver.AdServer;

/**
 * A banner at the slot's accepted size: shown once attached to a window, clicked on a click.
 */
public class TTBannerAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final FrameLayout view;
    private AdInteractionListener listener;

    TTBannerAd(Context context, AdSlot adSlot, JSONObject ad) {
        int type = ad.optInt("interactionType");
        view = AdServer.adView(new FrameLayout(context), v -> listener.onAdClicked(v, type));
        AdServer.onShow(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, type);
            }
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight()));
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        return view;
    }
}
