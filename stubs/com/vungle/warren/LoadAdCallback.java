/* Stand-in of the Vungle ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
