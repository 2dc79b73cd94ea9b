/*
 * Runs the GDT adapters as an app would: each ad is created with a JSON info giving the app id and
 * slot, loaded, and given idleFor(0) so the answer posted to the main looper arrives before its
 * view or dialog is used. Each test then checks the exact, ordered list of callback strings that
 * the AdTestCase listener recorded.
 */
package com.x.android.sdk.ad.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.x.android.sdk.AdTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class GdtTest extends AdTestCase {

    private static String info(String slotId) {
        return "{\"appId\":\"1101152570\",\"slotId\":\"" + slotId + "\",\"isMobileNetworkDirectlyDownload\":true}";
    }

    @Test
    public void bannerLoadsShowsClicksAndCloses() {
        GdtAdBanner banner = new GdtAdBanner();
        banner.create(activity, info("gdt-banner"), listener);
        banner.loadAd(Map.of());
        idleFor(0);
        View view = banner.getView();
        layout.addView(view);
        view.performClick();
        ((ViewGroup) view).getChildAt(1).performClick();
        banner.destroyAd();
        assertEquals(List.of("10000", "10005", "10006"), calls);
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() {
        GdtAdInterstitial interstitial = new GdtAdInterstitial();
        interstitial.create(activity, info("gdt-interstitial"), listener);
        interstitial.loadAd(Map.of());
        idleFor(0);
        interstitial.showAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialog();
        interstitial.destroyAd();
        idleFor(0);
        assertEquals(List.of("10000", "10005", "10006"), calls);
    }

    @Test
    public void nativeRendersAnExposureViewAtTheAskedWidth() {
        GdtAdNative ad = new GdtAdNative();
        ad.create(activity, info("gdt-native"), listener);
        ad.loadAd(Map.of());
        idleFor(0);
        View view = ad.doGetExposureView(Map.of("viewGroup", layout, "viewWidth", 600));
        // doGetExposureView is expected to switch the parent given as viewGroup to a software
        // layer and to size the view to viewWidth, 600 here.
        assertEquals(View.LAYER_TYPE_SOFTWARE, layout.getLayerType());
        assertEquals(600, view.getLayoutParams().width);
        layout.addView(view);
        view.performClick();
        ((ViewGroup) view).getChildAt(1).performClick();
        // Clicking the child at index 1 is expected to take the view back out of the layout.
        assertEquals(0, layout.getChildCount());
        ad.destroyAd();
        assertEquals(List.of("10000", "10005", "10006"), calls);
    }

    @Test
    public void slotsWithoutAdsAndFailedRendersGive10002() {
        GdtAdBanner banner = new GdtAdBanner();
        // A banner for a slot the inventory lacks; its error is answered on the same idleFor(0) as
        // the native loads below.
        banner.create(activity, info("unknown"), listener);
        banner.loadAd(Map.of());
        for (String slot : new String[]{"unknown", "gdt-native-empty", "gdt-native-broken"}) {
            GdtAdNative ad = new GdtAdNative();
            ad.create(activity, info(slot), listener);
            ad.loadAd(Map.of());
        }
        idleFor(0);
        // One error per load, in the order the loads were issued: the two unknown slots give the
        // 404 text, and the empty and broken native slots give ERROR_NO_FILL and ERROR_RENDER,
        // each prefixed with 10002.
        assertEquals(List.of("10002 code:404,msg:no ad for slot unknown", "10002 code:404,msg:no ad for slot unknown",
                "10002 ERROR_NO_FILL", "10002 ERROR_RENDER"), calls);
    }
}
