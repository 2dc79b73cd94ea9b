/*
 * Drives the TT adapters for banner, interstitial, native and splash ads and checks the ordered
 * callback strings the AdTestCase listener records. info builds the JSON every ad is created with,
 * using a 640×320 size and an optional extra fragment. loadNative creates and loads a native ad of
 * nativeAdType 1 and idles once so its answer has arrived. useNetwork fakes the active connection
 * for the download tests.
 */
package com.x.android.sdk.ad.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.x.android.sdk.AdTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TTTest extends AdTestCase {

    /**
     * When extra is not empty it must start with a comma, since it is appended right after the
     * download flag.
     */
    private static String info(String slotId, boolean mobileDownload, String extra) {
        return "{\"appId\":\"5001121\",\"slotId\":\"" + slotId + "\",\"width\":640,\"height\":320,"
                + "\"isMobileNetworkDirectlyDownload\":" + mobileDownload + extra + "}";
    }

    private TTAdNative loadNative(String slotId, boolean mobileDownload) {
        TTAdNative ad = new TTAdNative();
        ad.create(activity, info(slotId, mobileDownload, ",\"nativeAdType\":1"), listener);
        ad.loadAd(Map.of());
        idleFor(0);
        return ad;
    }

    private void useNetwork(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, type, subtype, availability and state; only the
        // type differs between tests.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void bannerLoadsShowsAndClicks() {
        TTAdBanner banner = new TTAdBanner();
        banner.create(activity, info("tt-banner", false, ""), listener);
        banner.loadAd(Map.of());
        idleFor(0);
        View view = banner.getView();
        // The width is the 640 given in info.
        assertEquals(640, view.getLayoutParams().width);
        layout.addView(view);
        view.performClick();
        assertEquals(List.of("10000", "10005"), calls);
    }

    @Test
    public void interstitialShowsOnTheActivityClicksAndDismisses() {
        TTAdInterstitial interstitial = new TTAdInterstitial();
        interstitial.create(activity, info("tt-interstitial", false, ""), listener);
        interstitial.loadAd(Map.of());
        idleFor(0);
        interstitial.showAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialog();
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
        assertEquals(List.of("10000", "10005", "10006"), calls);
    }

    @Test
    public void nativeAdGivesItsPartsAndDownloadsOnWifi() {
        useNetwork(ConnectivityManager.TYPE_WIFI);
        TTAdNative ad = loadNative("tt-native", false);
        assertEquals(Arrays.asList("Garden Planner", "Plan your garden bed by bed.", "https://ads.example.com/garden/icon.png",
                        "https://ads.example.com/garden/cover.jpg", "下载"),
                Arrays.asList(ad.doGetTitle(), ad.doGetDesc(), ad.doGetIconUrl(), ad.doGetImageUrl(), ad.doGetActionText()));
        TextView title = new TextView(activity);
        // The map hands over the parent as viewGroup and the app's own TextView as view; the click
        // below goes to that TextView, not to the returned exposure view.
        layout.addView(ad.doGetExposureView(Map.of("viewGroup", layout, "view", title)));
        title.performClick();
        idleFor(0);
        // On wifi the expected list ends with an entry naming the downloaded apk.
        assertEquals(List.of("10000", "10005 doGetExposureView", "10013", "10014 garden-planner.apk"), calls);
    }

    @Test
    public void downloadsOnAMobileNetworkOnlyWhenAllowed() {
        useNetwork(ConnectivityManager.TYPE_MOBILE);
        // The same slot is loaded twice on a mobile network, first with
        // isMobileNetworkDirectlyDownload false and then true. Clicks go through
        // doRegisterViewForInteraction on a fresh group, and the apk entry is expected only in the
        // second pass.
        for (boolean mobileDownload : new boolean[]{false, true}) {
            FrameLayout group = new FrameLayout(activity);
            loadNative("tt-native", mobileDownload).doRegisterViewForInteraction(group);
            group.performClick();
            idleFor(0);
        }
        assertEquals(List.of("10000", "10005 doGetExposureView", "10013",
                "10000", "10005 doGetExposureView", "10013", "10014 garden-planner.apk"), calls);
    }

    @Test
    public void nativeActionTextFollowsTheInteractionType() {
        assertEquals("查看详情", loadNative("tt-native-page", false).doGetActionText());
    }

    @Test
    public void nativeErrorsGive10002() {
        // tt-native-no-image gives 10002 NO_FILL, and an unknown slot gives the 404 text.
        loadNative("tt-native-no-image", false);
        loadNative("unknown", false);
        assertEquals(List.of("10002 NO_FILL", "10002 code:404,msg:no ad for slot unknown"), calls);
    }

    private TTAdSplash loadSplash(String slotId) {
        TTAdSplash splash = new TTAdSplash();
        // waitTime 3000 is added to info; loadSplash does not idle, so each test decides how much
        // time passes.
        splash.create(activity, info(slotId, false, ",\"waitTime\":3000"), listener);
        splash.loadAd(Map.of());
        return splash;
    }

    @Test
    public void splashLoadsWithinItsWaitTimeShowsAndCountsDown() {
        TTAdSplash splash = loadSplash("tt-splash");
        // Loading a splash first asks the activity for READ_PHONE_STATE, and the shadow activity
        // records that request for the test to read.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // 300 ms is enough for tt-splash to answer within its 3000 ms wait.
        idleFor(300);
        View view = splash.getView();
        layout.addView(view);
        view.performClick();
        // Letting 3000 ms pass after the splash is shown is expected to end with 10006 time_over.
        idleFor(3000);
        assertEquals(List.of("10000", "10001", "10005", "10006 time_over"), calls);
    }

    @Test
    public void splashSkipsAndTimesOut() {
        TTAdSplash splash = loadSplash("tt-splash");
        idleFor(300);
        ViewGroup view = (ViewGroup) splash.getView();
        layout.addView(view);
        // The click on the splash view's child at index 1 is expected to report 10006 skip instead
        // of time_over.
        view.getChildAt(1).performClick();
        idleFor(3000);
        // Both loads run in the same 3000 ms: the unknown slot reports its 404 error first, while
        // tt-splash-slow gives no ad within its wait and ends with 10002 timeout.
        loadSplash("tt-splash-slow");
        loadSplash("unknown");
        idleFor(3000);
        assertEquals(List.of("10000", "10001", "10006 skip", "10002 code:404,msg:no ad for slot unknown", "10002 timeout"), calls);
    }

    @Test
    public void unknownSlotsGive10002() {
        // A banner and an interstitial for a slot the inventory lacks both fail on the one idle,
        // each with the 404 message.
        TTAdBanner banner = new TTAdBanner();
        banner.create(activity, info("unknown", false, ""), listener);
        banner.loadAd(Map.of());
        TTAdInterstitial interstitial = new TTAdInterstitial();
        interstitial.create(activity, info("unknown", false, ""), listener);
        interstitial.loadAd(Map.of());
        idleFor(0);
        assertEquals(List.of("10002 code:404，msg:no ad for slot unknown", "10002 code:404，msg:no ad for slot unknown"), calls);
    }
}
