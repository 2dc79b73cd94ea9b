/* Stand-in of the Vungle ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
