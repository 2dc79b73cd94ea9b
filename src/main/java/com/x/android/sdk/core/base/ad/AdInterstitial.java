/*
 * Interstitial base whose showAd and destroyAd default to no-ops, and report a throwing real*
 * method as 10002 through BaseAd.run.
 */
package com.x.android.sdk.core.base.ad;

public abstract class AdInterstitial extends BaseAd {

    protected void realShowAd() throws Exception {
    }

    protected void realDestroy() throws Exception {
    }

    public void showAd() {
        run("showAd", this::realShowAd);
    }

    public void destroyAd() {
        run("destroyAd", this::realDestroy);
    }
}
