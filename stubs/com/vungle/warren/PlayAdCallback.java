/* Stand-in of the Vungle ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
