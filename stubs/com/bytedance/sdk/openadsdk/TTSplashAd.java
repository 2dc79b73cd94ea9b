/* Stand-in of the TT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import adserver.AdServer;

/**
 * A splash: once shown, its countdown runs for the slot's countdown ms unless its skip control is
 * clicked.
 */
public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context, JSONObject slot) {
        int type = slot.optJSONArray("ads").optJSONObject(0).optInt("interactionType");
        view = AdServer.adView(new FrameLayout(context), v -> listener.onAdClicked(v, type));
        AdServer.onShow(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, type);
            }
            handler.postDelayed(timeOver, slot.optInt("countdown"));
        });
        AdServer.addControl(view, "Skip", v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }
}
