/*
 * Adapts Vungle video ads to the AdVideo lifecycle and reports each outcome to an AdListener as a
 * numeric code. realCreate stores the listener and starts Vungle's asynchronous init with the info
 * string as the app id. realLoadAd stores the slotId as the placement and requests a load.
 * realIsReady and realShowAd both use that stored placement, so realCreate and then realLoadAd
 * must run before a show.
 */
package com.x.android.sdk.ad.vungle;

import android.app.Activity;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.x.android.sdk.core.base.ad.AdVideo;
import com.x.android.sdk.core.base.listener.AdListener;
import com.x.android.sdk.core.utils.LogUtils;

import java.util.Map;

public class VungleAdVideo extends AdVideo {

    private static final String TAG = "AD_VUNGLE";
    /**
     * Stays null until realLoadAd runs, so readiness checks and shows before a load pass null to
     * Vungle.
     */
    private String placementId;
    /**
     * Set only in realCreate; the load and play callbacks also report through it, so realCreate
     * must run first.
     */
    private AdListener listener;

    @Override
    protected boolean realIsReady() {
        return Vungle.canPlayAd(this.placementId);
    }

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "VungleAdVideo::initPlugin()");
    }

    @Override
    protected void realCreate(Activity activity, String info, final AdListener listener) throws Exception {
        this.listener = listener;
        LogUtils.v(TAG, "VungleAdVideo::create() -> info : " + info);
        /*
         * 整个创建的过程是异步的。加载广告的结果在LoadAdCallback中。
         */
        Vungle.init(info, activity.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                LogUtils.v(TAG, "VungleAdVideo::create() --> onSuccess() ");
                listener.onCallback(10000,null);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.v(TAG, "VungleAdVideo::create() --> onError() : " + throwable.getMessage());
                listener.onCallback(10002,throwable.getMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placement) {
                LogUtils.v(TAG, "VungleAdVideo::create() --> onAutoCacheAdAvailable() : " + placement);
            }
        });
    }

    @Override
    protected void realLoadAd(Map<String, Object> data) throws Exception {
        // The cast needs the slotId value to be a String; if the key is absent, placementId
        // becomes null.
        this.placementId = (String) data.get("slotId");
        LogUtils.v(TAG, "VungleAdVideo::load() -> slotId : " + placementId);
        // If init has not finished yet, no load is requested and the listener receives no
        // callback.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(this.placementId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String placement) {
                    LogUtils.v(TAG, "VungleAdVideo::load() --> onAdLoad() : " + placement);
                    //连接广告成功的回调。注意：连接的广告不一定能展示。
                    listener.onCallback(10003,placement);
                }

                @Override
                public void onError(String placement, Throwable throwable) {
                    LogUtils.v(TAG, "VungleAdVideo::load() --> onError() : " + placement + ", " + throwable.getMessage());
                    // Load failures use code 100022, which differs from the code that init
                    // failures use.
                    listener.onCallback(100022,throwable.getMessage());
                }
            });
        }
    }

    @Override
    protected void realShowAd() throws Exception {
        super.realShowAd();
        LogUtils.v(TAG, "VungleAdVideo::showAd() -> slotId : " + placementId);
        // When no ad is cached for the placement, nothing plays and no code is reported.
        if (Vungle.canPlayAd(placementId)) {
            Vungle.playAd(placementId, new AdConfig(), new PlayAdCallback() {
                @Override
                public void onAdStart(String placement) {
                    LogUtils.v(TAG, "VungleAdVideo::showAd() --> onAdStart() : " + placement);
                }

                @Override
                public void onAdEnd(String placement, boolean completed, boolean isCTAClicked) {
                    LogUtils.v(TAG, "VungleAdVideo::showAd() --> onAdEnd(String,boolean,boolean) : " + placement + "|" + completed + "|" + isCTAClicked);
                    // A click forces completed to true, so a clicked ad reports 10005 and then
                    // 10007. A full view without a click reports only 10007. An ad closed early
                    // with no click reports only 10012.
                    if (isCTAClicked) {
                        completed = true;
                        listener.onCallback(10005,null);
                    }

                    if (completed) {
                        listener.onCallback(10007,null);
                    }

                    if(!completed && !isCTAClicked){
                        listener.onCallback(10012,null);
                    }
                }

                @Override
                public void onError(String placement, Throwable throwable) {
                    LogUtils.v(TAG, "VungleAdVideo::showAd() --> onError() : " + placement + ", " + throwable.getMessage());
                    listener.onCallback(100021,throwable.getMessage());
                }
            });
        }
    }
}
