/*
 * The single callback every ad uses; BaseAd sends failures to it as code 10002.
 */
package com.x.android.sdk.core.base.listener;

/**
 * Handed in by the app: every result of an ad reaches it as a code and a message.
 */
public interface AdListener {
    void onCallback(int code, String msg);
}
