/*
 * Callbacks a native ad's video player uses to report seconds left, errors and completion.
 */
package com.x.android.sdk.ad.nativ.fit;

/**
 * Handed in by the app: hears how a native ad's video plays.
 */
public interface APNativeFitListener {
    void onVideoProgress(APIAPNative nativeAd, int secondsLeft);

    void onVideoError(APIAPNative nativeAd, String msg);

    void onVideoCompleted(APIAPNative nativeAd);
}
