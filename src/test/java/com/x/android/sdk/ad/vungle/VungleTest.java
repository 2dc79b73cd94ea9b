/*
 * Runs VungleAdVideo against the inventory. Unlike the GDT and TT ads, it is created with a bare
 * app id and gets its placement as slotId in the loadAd map. loadVideo idles after create and
 * after loadAd, so start-up and the load have both answered before the tests show the video as a
 * dialog and check the recorded callbacks.
 */
package com.x.android.sdk.ad.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.x.android.sdk.AdTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class VungleTest extends AdTestCase {

    private VungleAdVideo loadVideo() {
        VungleAdVideo video = new VungleAdVideo();
        video.create(activity, "vungle-app", listener);
        idleFor(0);
        video.loadAd(Map.of("slotId", "REWARDED-1"));
        idleFor(0);
        return video;
    }

    @Test
    public void videoInitsLoadsAndIsWatchedToTheEnd() {
        VungleAdVideo video = loadVideo();
        assertTrue(video.isReady());
        video.showAd();
        // isReady turns false as soon as showAd is called.
        assertFalse(video.isReady());
        // 15000 ms lets the video run to its end before the dialog is dismissed.
        idleFor(15000);
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
        assertEquals(List.of("10000", "10003 REWARDED-1", "10007"), calls);
    }

    @Test
    public void videoClosedEarlyOrClickedReportsSo() {
        VungleAdVideo video = loadVideo();
        video.showAd();
        // Dismissed without waiting, the expected entry is 10012 instead of the 10007 of a watched
        // video. The test loads again before the second showAd, since showing ends readiness.
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
        video.loadAd(Map.of("slotId", "REWARDED-1"));
        idleFor(0);
        video.showAd();
        clickDialog();
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
        assertEquals(List.of("10000", "10003 REWARDED-1", "10012", "10003 REWARDED-1", "10005", "10007"), calls);
    }

    @Test
    public void unknownAppsAndPlacementsGiveErrors() {
        VungleAdVideo video = loadVideo();
        video.loadAd(Map.of("slotId", "UNKNOWN"));
        idleFor(0);
        // An unknown placement leaves isReady false, and an unknown app id fails at create once
        // its idle has run.
        assertFalse(video.isReady());
        new VungleAdVideo().create(activity, "unknown-app", listener);
        idleFor(0);
        assertEquals(List.of("10000", "10003 REWARDED-1", "100022 unknown placement UNKNOWN", "10002 unknown app id unknown-app"), calls);
    }
}
