/*
 * Banner base: getView and destroyAd go through BaseAd, so a throwing realGetView gives null and a
 * 10002 callback.
 */
package com.x.android.sdk.core.base.ad;

import android.view.View;

public abstract class AdBanner extends BaseAd {

    protected abstract View realGetView() throws Exception;

    protected void realDestroy() throws Exception {
    }

    public View getView() {
        return call("getView", this::realGetView);
    }

    public void destroyAd() {
        run("destroyAd", this::realDestroy);
    }
}
