/* Stand-in of the TT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

/**
 * One native ad of the inventory. A click on a download ad (interaction type 4) starts the
 * download of its file when the active network allows it.
 */
public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final TTAdNative loader;
    private final JSONObject ad;
    private TTAppDownloadListener downloadListener;

    TTNativeAd(TTAdNative loader, JSONObject ad) {
        this.loader = loader;
        this.ad = ad;
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getDescription() {
        return ad.optString("description");
    }

    public TTImage getIcon() {
        return new TTImage(ad.optString("icon"));
    }

    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        JSONArray urls = ad.optJSONArray("images");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            images.add(new TTImage(urls.optString(i)));
        }
        return images;
    }

    public int getInteractionType() {
        return ad.optInt("interactionType");
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * A click on clickView is the ad's click.
     */
    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        // The container is ignored, and onAdShow and onAdCreativeClick are never called; the TT
        // SDK reports the show once the ad is on screen.
        clickView.setOnClickListener(v -> {
            listener.onAdClicked(v, this);
            if (getInteractionType() == 4 && loader.isDirectDownloadAllowed()) {
                download();
            }
        });
    }

    private void download() {
        long size = ad.optLong("fileSize");
        String fileName = ad.optString("fileName");
        AdServer.answer(() -> {
            if (downloadListener != null) {
                // No file is transferred here: one progress report at half the size, then finished
                // at once, never paused, failed or installed.
                downloadListener.onDownloadActive(size, size / 2, fileName, loader.appName);
                downloadListener.onDownloadFinished(size, fileName, loader.appName);
            }
        }, 0);
    }
}
