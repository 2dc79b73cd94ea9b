package com.x.android.sdk.ad.nativ.fit;

/**
 * The native ad that NativeVideoTextureView reports on.
 */
public class APIAPNative {
}
