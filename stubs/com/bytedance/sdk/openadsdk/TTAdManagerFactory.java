/* Stand-in of the TT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManagerFactory {

    private TTAdManagerFactory() {
    }

    public static TTAdManager getInstance(Context context) {
        // Each call builds a new manager, so settings made on an earlier one are lost; the TT SDK
        // hands back one shared manager.
        return new TTAdManager();
    }
}
