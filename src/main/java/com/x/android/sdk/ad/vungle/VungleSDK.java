/*
 * Registers Vungle with AdSDK under the key prefix "vungle". It counts as available only when the
 * Vungle class is present at runtime, and it does no setup of its own.
 */
package com.x.android.sdk.ad.vungle;

import android.content.Context;

import com.x.android.sdk.core.base.ad.AdSDK;
import com.x.android.sdk.core.utils.CoreUtils;

import java.util.Map;

public class VungleSDK extends AdSDK {

    @Override
    protected String getKeyPrefix() {
        return "vungle";
    }

    @Override
    public void realInit(Map<String, Object> params) throws Exception {
    }

    @Override
    public boolean isSDKAvaliable(Context context) {
        return CoreUtils.isClassExist("com.vungle.warren.Vungle");
    }
}
