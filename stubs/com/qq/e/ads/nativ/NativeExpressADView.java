/* Stand-in of the GDT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adserver.AdServer;

/**
 * One native express ad: a click on it is the ad's click, its close control closes it.
 */
public class NativeExpressADView extends FrameLayout {

    private final boolean renderFails;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, boolean renderFails, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.renderFails = renderFails;
        this.listener = listener;
        setAdSize(size);
        AdServer.adView(this, v -> listener.onADClicked(this));
        AdServer.addControl(this, "Close", v -> {
            destroy();
            listener.onADClosed(this);
        });
    }

    public void render() {
        AdServer.answer(() -> {
            if (renderFails) {
                listener.onRenderFail(this);
            } else {
                // This stub never calls onADExposure; the GDT SDK reports one once the ad is
                // shown.
                listener.onRenderSuccess(this);
            }
        }, 0);
    }

    public void setAdSize(ADSize size) {
        setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
