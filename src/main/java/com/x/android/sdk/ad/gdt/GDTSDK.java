/*
 * Reports the GDT ad SDK as usable only when its ADActivity class is present and the phone-state,
 * external-storage and fine-location permissions are all granted; settings use the key prefix
 * "gdt" and realInit does nothing.
 */
package com.x.android.sdk.ad.gdt;

import android.Manifest;
import android.content.Context;

import com.x.android.sdk.core.base.ad.AdSDK;
import com.x.android.sdk.core.utils.CoreUtils;

import java.util.Map;

public class GDTSDK extends AdSDK {

    @Override
    protected String getKeyPrefix() {
        return "gdt";
    }

    @Override
    public boolean isSDKAvaliable(Context activity) {
        // The class check comes first, so permissions are not queried when the SDK is absent.
        boolean classExist = CoreUtils.isClassExist("com.qq.e.ads.ADActivity");
        return classExist && CoreUtils.isAllPermissionsGranted(activity, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void realInit(Map<String, Object> map) throws Exception {
    }
}
