/*
 * Gates an ad network's start-up: init asks isSDKAvaliable first, then runs realInit, and logs
 * each outcome under the AD_CORE tag with getKeyPrefix in front. It returns whether the SDK ended
 * up ready.
 */
package com.x.android.sdk.core.base.ad;

import android.content.Context;

import com.x.android.sdk.core.utils.LogUtils;

import java.util.Map;

/**
 * One ad network's SDK: the app calls init, which runs realInit only when the SDK is available.
 */
public abstract class AdSDK {

    private static final String TAG = "AD_CORE";

    protected abstract String getKeyPrefix();

    public abstract boolean isSDKAvaliable(Context context);

    public abstract void realInit(Map<String, Object> params) throws Exception;

    /**
     * True when the SDK is available and realInit ran without an exception.
     */
    public boolean init(Context context, Map<String, Object> params) {
        // When the SDK is unavailable, realInit is never called and init returns false.
        if (!isSDKAvaliable(context)) {
            LogUtils.i(TAG, getKeyPrefix() + " SDK is not available");
            return false;
        }
        // Only realInit's exceptions are caught and turned into false; an exception from
        // isSDKAvaliable or getKeyPrefix reaches the caller.
        try {
            realInit(params);
        } catch (Exception e) {
            LogUtils.i(TAG, getKeyPrefix() + " SDK init failed: " + e);
            return false;
        }
        LogUtils.i(TAG, getKeyPrefix() + " SDK is ready");
        return true;
    }
}
