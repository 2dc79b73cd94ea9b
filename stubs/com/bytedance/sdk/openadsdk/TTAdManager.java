/* Stand-in of the TT ad SDK (an ad service that cannot be had here), in stubs/: see adserver.AdServer. */
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the settings that the loaders it creates work with.
 */
public class TTAdManager {

    private int[] directDownloadNetworkTypes = {};
    private String name;

    /** Types 4 (Wi-Fi) and 5 (mobile) are the ones that the stand-in tells apart. */
    public void setDirectDownloadNetworkType(int... types) {
        directDownloadNetworkTypes = types;
    }

    /** The stand-in posts no notifications. */
    public void setAllowShowNotifiFromSDK(boolean allow) {
    }

    /** The stand-in's inventory serves slots whatever the app. */
    public void setAppId(String appId) {
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Asks the activity for the phone-state and location permissions that it has not been granted.
     */
    public void requestPermissionIfNecessary(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), 0);
        }
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, directDownloadNetworkTypes, name);
    }
}
