/*
 * Checks the core rules through real adapters: AdSDK.init reports readiness and skips realInit
 * when the SDK is unavailable, and BaseAd turns an exception from a real* method into a 10002
 * callback carrying its message.
 */
package com.x.android.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.x.android.sdk.AdTestCase;
import com.x.android.sdk.ad.gdt.GDTSDK;
import com.x.android.sdk.ad.gdt.GdtAdBanner;
import com.x.android.sdk.ad.tt.TTAdBanner;
import com.x.android.sdk.ad.vungle.VungleSDK;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class CoreTest extends AdTestCase {

    @Test
    public void sdkInitTellsWhetherTheSdkIsReady() {
        boolean[] realInitRan = {false};
        // realInit is overridden only to record whether init called it.
        GDTSDK gdt = new GDTSDK() {
            @Override
            public void realInit(Map<String, Object> map) {
                realInitRan[0] = true;
            }
        };
        // These two permissions alone are expected to leave GDT unavailable; granting
        // ACCESS_FINE_LOCATION as well makes init succeed and call realInit.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(gdt.init(activity, Map.of()));
        assertFalse(realInitRan[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(gdt.init(activity, Map.of()));
        assertTrue(realInitRan[0]);

        // VungleSDK is expected to be ready with no extra grants and no params.
        assertTrue(new VungleSDK().init(activity, Map.of()));
    }

    @Test
    public void anExceptionOutOfARealMethodReachesTheListenerAs10002() {
        // Info without slotId makes create fail. The message No value for slotId arrives at the
        // listener as 10002, and nothing is thrown to the test.
        new GdtAdBanner().create(activity, "{\"appId\":\"1\"}", listener);
        assertEquals(List.of("10002 No value for slotId"), calls);

        calls.clear();
        TTAdBanner banner = new TTAdBanner();
        banner.create(activity, "{\"appId\":\"1\",\"slotId\":\"tt-banner\",\"width\":600,\"height\":90,\"isMobileNetworkDirectlyDownload\":false}", listener);
        // getView before any loadAd must fail inside realGetView: the caller gets null and the
        // listener exactly one 10002 entry, whatever its message.
        assertNull(banner.getView());
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("10002 "));
    }
}
