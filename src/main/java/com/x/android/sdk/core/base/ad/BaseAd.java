/*
 * Every public ad call passes through call or run. These invoke the subclass's real* method and,
 * on an exception, log it under AD_CORE with the class and call name, report 10002 with the
 * message to the listener stored by create, and give back null or nothing. create also runs
 * initPlugin the first time, before it delegates to realCreate.
 */
package com.x.android.sdk.core.base.ad;

import android.app.Activity;

import com.x.android.sdk.core.base.listener.AdListener;
import com.x.android.sdk.core.utils.LogUtils;

import java.util.Map;

/**
 * What the five ad types share: the app's create and loadAd calls, and the rule that an exception
 * out of a real* method is logged and reaches the listener given to create as 10002 with its
 * message.
 */
public abstract class BaseAd {

    private static final String TAG = "AD_CORE";

    /** A real* method that gives a value. */
    protected interface RealCall<T> {
        T call() throws Exception;
    }

    /** A real* method that gives nothing. */
    protected interface RealAction {
        void run() throws Exception;
    }

    /**
     * Set by create and read by call; until create runs, failures are only logged, and a later
     * create replaces the listener.
     */
    private AdListener adListener;
    private boolean pluginInited;

    public abstract void initPlugin();

    protected abstract void realCreate(Activity activity, String info, AdListener listener) throws Exception;

    protected abstract void realLoadAd(Map<String, Object> params) throws Exception;

    /**
     * initPlugin runs once, before the first realCreate.
     */
    public void create(Activity activity, String info, AdListener listener) {
        adListener = listener;
        // The flag is set before initPlugin runs, and initPlugin sits outside run, so an exception
        // from it reaches the caller of create and the next create does not retry it.
        if (!pluginInited) {
            pluginInited = true;
            initPlugin();
        }
        // realCreate gets the same listener, which it may use for the ad's own callbacks.
        run("create", () -> realCreate(activity, info, listener));
    }

    public void loadAd(Map<String, Object> params) {
        run("loadAd", () -> realLoadAd(params));
    }

    /**
     * The value of the real* method, or null when it throws.
     */
    protected final <T> T call(String name, RealCall<T> realCall) {
        try {
            return realCall.call();
        } catch (Exception e) {
            LogUtils.i(TAG, getClass().getSimpleName() + "::" + name + "() failed: " + e);
            // e.getMessage() may be null, which AdTestCase records as the bare code.
            if (adListener != null) {
                adListener.onCallback(10002, e.getMessage());
            }
            // A RealCall that itself returns null gives the same answer, so callers cannot tell
            // the two apart; AdVideo.isReady maps both to false.
            return null;
        }
    }

    protected final void run(String name, RealAction action) {
        // Wraps the action as a RealCall returning null, so a void call gets the same logging and
        // 10002 path.
        call(name, () -> {
            action.run();
            return null;
        });
    }
}
