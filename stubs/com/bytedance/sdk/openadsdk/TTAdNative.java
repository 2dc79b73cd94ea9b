/* Stand-in of the TT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

/**
 * Loads the ads of a slot from the inventory.
 */
public class TTAdNative {

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    final Context context;
    final String appName;
    private final int[] directDownloadNetworkTypes;

    TTAdNative(Context context, int[] directDownloadNetworkTypes, String appName) {
        this.context = context;
        this.directDownloadNetworkTypes = directDownloadNetworkTypes;
        this.appName = appName;
    }

    /**
     * Slots come from the local inventory.json under tt/slots, so no load in this stub makes a
     * network request, unlike the SDK, which fetches its ads from its ad server.
     */
    private static JSONObject slot(AdSlot adSlot) {
        return AdServer.find("tt", "slots", adSlot.getCodeId());
    }

    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        AdServer.answer(() -> {
            JSONObject slot = slot(adSlot);
            if (slot == null) {
                listener.onError(AdServer.NO_AD, AdServer.noAd(adSlot.getCodeId()));
            } else {
                listener.onBannerAdLoad(new TTBannerAd(context, adSlot, slot.optJSONArray("ads").optJSONObject(0)));
            }
        }, 0);
    }

    /**
     * The loaded interstitial takes nothing from the slot's entry in this stub, unlike the SDK,
     * whose ad shows the creative that its server sent.
     */
    public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
        AdServer.answer(() -> {
            if (slot(adSlot) == null) {
                listener.onError(AdServer.NO_AD, AdServer.noAd(adSlot.getCodeId()));
            } else {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        }, 0);
    }

    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        AdServer.answer(() -> {
            JSONObject slot = slot(adSlot);
            if (slot == null) {
                listener.onError(AdServer.NO_AD, AdServer.noAd(adSlot.getCodeId()));
                return;
            }
            JSONArray ads = slot.optJSONArray("ads");
            List<TTNativeAd> loaded = new ArrayList<>();
            for (int i = 0; i < Math.min(adSlot.getAdCount(), ads.length()); i++) {
                loaded.add(new TTNativeAd(this, ads.optJSONObject(i)));
            }
            listener.onNativeAdLoad(loaded);
        }, 0);
    }

    /**
     * Answers after the slot's load time, or with onTimeout once timeout ms have passed first.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        JSONObject slot = slot(adSlot);
        if (slot == null) {
            AdServer.answer(() -> listener.onError(AdServer.NO_AD, AdServer.noAd(adSlot.getCodeId())), 0);
        } else if (slot.optInt("loadTime") > timeout) {
            AdServer.answer(listener::onTimeout, timeout);
        } else {
            AdServer.answer(() -> listener.onSplashAdLoad(new TTSplashAd(context, slot)), slot.optInt("loadTime"));
        }
    }

    /**
     * Whether the active network's type, 4 for Wi-Fi and 5 for mobile, allows a direct download.
     */
    boolean isDirectDownloadAllowed() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return false;
        }
        int type = network.getType() == ConnectivityManager.TYPE_WIFI ? 4
                : network.getType() == ConnectivityManager.TYPE_MOBILE ? 5 : 0;
        for (int allowed : directDownloadNetworkTypes) {
            if (allowed == type) {
                return true;
            }
        }
        return false;
    }
}
