/*
 * Video ad base: isReady and showAd go through BaseAd, so a failure becomes a 10002 callback.
 */
package com.x.android.sdk.core.base.ad;

public abstract class AdVideo extends BaseAd {

    protected abstract boolean realIsReady() throws Exception;

    protected void realShowAd() throws Exception {
    }

    public boolean isReady() {
        // call yields null when realIsReady throws, and Boolean.TRUE.equals turns that into false
        // instead of a NullPointerException from unboxing.
        return Boolean.TRUE.equals(call("isReady", this::realIsReady));
    }

    public void showAd() {
        run("showAd", this::realShowAd);
    }
}
