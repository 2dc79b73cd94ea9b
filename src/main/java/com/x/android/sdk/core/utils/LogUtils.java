/*
 * Static pass-throughs to android.util.Log at the verbose and info levels.
 */
package com.x.android.sdk.core.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
