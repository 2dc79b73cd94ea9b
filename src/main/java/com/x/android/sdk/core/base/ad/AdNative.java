/*
 * Adds the native getters and two optional hooks to BaseAd. getView and destroyAd go through call
 * and run, so a failing realGetView or realDestroy gives null or nothing, plus a 10002 callback.
 */
package com.x.android.sdk.core.base.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * A native ad: the app reads its parts with the doGet* getters and shows them in its own views.
 */
public abstract class AdNative extends BaseAd {

    /**
     * The doGet* methods are not routed through call, so an exception in one reaches the app
     * rather than the listener.
     */
    public abstract String doGetIconUrl();

    public abstract String doGetImageUrl();

    public abstract String doGetDesc();

    public abstract String doGetTitle();

    public abstract String doGetActionText();

    public abstract View doGetExposureView(Map<String, Object> params);

    /**
     * A no-op by default, so a click on the group reports nothing unless the adapter overrides
     * this.
     */
    public void doRegisterViewForInteraction(ViewGroup viewGroup) {
    }

    /**
     * Null for an adapter whose ad is shown through doGetExposureView alone.
     */
    protected View realGetView() throws Exception {
        return null;
    }

    protected void realDestroy() throws Exception {
    }

    public View getView() {
        return call("getView", this::realGetView);
    }

    public void destroyAd() {
        run("destroyAd", this::realDestroy);
    }
}
