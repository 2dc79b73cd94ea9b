/*
 * Wraps one splash ad from the openadsdk library behind the AdSplash base class. realCreate parses
 * the config, including a wait time, configures the manager, lets it request permissions, and
 * keeps a loader; realLoadAd requests the splash with that slot and wait time, and realGetView
 * returns the loaded splash view. Loading can end in an error, a timeout or a loaded ad; after
 * loading, show, click, skip and time-over events are all forwarded to the AdListener saved in
 * create. realGetView needs a successful load first.
 */
package com.x.android.sdk.ad.tt;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.x.android.sdk.core.base.ad.AdSplash;
import com.x.android.sdk.core.base.listener.AdListener;
import com.x.android.sdk.core.utils.CoreUtils;
import com.x.android.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class TTAdSplash extends AdSplash {
    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;
    private TTSplashAd sTtSplashAd;
    private AdSlot slot;
    private AdListener listener;
    /**
     * Read from the "waitTime" key in create and passed as the last argument of loadSplashAd, so
     * the value from the latest create applies.
     */
    private int splashWaitTime;

    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdSplash::initPlugin()");
    }

    @Override
    protected void realCreate(Activity activity, String info, AdListener listener) throws Exception {
        this.listener = listener;

        LogUtils.v("AD_TT", "TTAdSplash::create() -> info : " + info);

        JSONObject js = new JSONObject(info);
        String appID = js.getString("appId");
        String slotID = js.getString("slotId");
        int preferWidth = js.getInt("width");
        int preferHeight = js.getInt("height");
        // A missing or non-integer "waitTime" throws, like the other required keys.
        splashWaitTime = js.getInt("waitTime");
        boolean isMobileNetworkDirectlyDownload = js.getBoolean("isMobileNetworkDirectlyDownload");
        slot = new AdSlot.Builder()
                .setCodeId(slotID) // 广告代码位ID
                .setImageAcceptedSize(preferWidth, preferHeight) // 广告宽高
                .setSupportDeepLink(true) // 广告打开深层链接相关的回调接口
                .setAdCount(1) // 广告数量
                .build();

        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(activity);
        // Four network-type values for direct download when the flag is true, only 4 otherwise.
        if (isMobileNetworkDirectlyDownload) {
            ttAdManager.setDirectDownloadNetworkType(2, 3, 5, 4);
        } else {
            ttAdManager.setDirectDownloadNetworkType(4);
        }
        ttAdManager.setAllowShowNotifiFromSDK(true);
        ttAdManager.setAppId(appID);
        ttAdManager.setName(CoreUtils.getAppName(activity));

        // 由SDK按需申请所需权限
        ttAdManager.requestPermissionIfNecessary(activity);
        // The loader is created after the permission request and all manager settings.
        ttAdNative = ttAdManager.createAdNative(activity);
    }

    @Override
    protected void realLoadAd(Map<String, Object> data) throws Exception {
        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");
        ttAdNative.loadSplashAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Message and code are joined with no separator, so "fail" and 20001 log as
                // "onError:fail20001".
                LogUtils.v("AD_TT", "TTAdSplash::loadAd() -> onError:" + message + code);
                listener.onCallback(10002, "code:" + code + ",msg:" + message);
            }

            @Override
            public void onTimeout() {
                LogUtils.v("AD_TT", "TTAdSplash::loadAd() -> onTimeout");
                // A timeout uses the same 10002 code as an error; only the "timeout" payload tells
                // them apart.
                listener.onCallback(10002, "timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                sTtSplashAd = ad;
                // The ad is stored before 10000 is sent, so a getView call from that callback
                // finds it.
                listener.onCallback(10000, null);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");
                        listener.onCallback(10005, null);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");
                        // Unlike the banner, the splash reports its show as 10001.
                        listener.onCallback(10001, null);
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");
                        // Skipping and running out of time both send 10006, told apart by the
                        // "skip" and "time_over" payloads.
                        listener.onCallback(10006, "skip");
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");
                        listener.onCallback(10006, "time_over");
                    }
                });
            }
        }, splashWaitTime);
    }

    @Override
    protected View realGetView() throws Exception {
        LogUtils.v("AD_TT", "TTAdSplash::getView()");
        // Returns the view of the stored ad, which exists only after onSplashAdLoad.
        return sTtSplashAd.getSplashView();
    }
}
