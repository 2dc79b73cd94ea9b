/*
 * Static helpers for probing the environment: whether a class can be loaded, whether permissions
 * are granted, and the app's label.
 */
package com.x.android.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CoreUtils {

    private CoreUtils() {
    }

    public static boolean isClassExist(String className) {
        try {
            // Class.forName also initializes the class. Only ClassNotFoundException gives false,
            // so an error thrown while linking or initializing propagates.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * True only when every one of the permissions is granted.
     */
    public static boolean isAllPermissionsGranted(Context context, String... permissions) {
        // With no permissions passed the loop does nothing and the result is true; the first
        // missing permission ends it with false.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The application's label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
