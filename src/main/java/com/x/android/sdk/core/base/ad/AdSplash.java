/*
 * Splash base: getView returns null and reports 10002 when realGetView throws.
 */
package com.x.android.sdk.core.base.ad;

import android.view.View;

public abstract class AdSplash extends BaseAd {

    protected abstract View realGetView() throws Exception;

    public View getView() {
        return call("getView", this::realGetView);
    }
}
