/* Stand-in of the Vungle ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.vungle.warren;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import adserver.AdServer;

/**
 * Serves the placements of an app id in the inventory. A loaded ad can be played once; it plays
 * in a Dialog whose content is its call to action, and counts as completed when the Dialog was
 * open for the video's length.
 */
public final class Vungle {

    private static String appId;
    private static Context context;
    private static final Set<String> loaded = new HashSet<>();

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        AdServer.answer(() -> {
            loaded.clear();
            Vungle.context = context;
            Vungle.appId = AdServer.find("vungle", "apps", appId) == null ? null : appId;
            if (isInitialized()) {
                callback.onSuccess();
            } else {
                callback.onError(new IllegalArgumentException("unknown app id " + appId));
            }
        }, 0);
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    private static JSONObject placement(String placementId) {
        return AdServer.find("vungle", "apps", appId, "placements", placementId);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        AdServer.answer(() -> {
            if (placement(placementId) == null) {
                callback.onError(placementId, new IllegalArgumentException("unknown placement " + placementId));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        }, 0);
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            callback.onError(placementId, new IllegalStateException("no ad loaded for " + placementId));
            return;
        }
        long videoLength = placement(placementId).optLong("videoLength");
        long[] startedAt = {0};
        boolean[] clicked = {false};
        AdServer.showDialog(context, () -> {
            startedAt[0] = SystemClock.uptimeMillis();
            callback.onAdStart(placementId);
        }, () -> clicked[0] = true,
                () -> callback.onAdEnd(placementId, SystemClock.uptimeMillis() - startedAt[0] >= videoLength, clicked[0]));
    }
}
