/*
 * Wraps one interstitial ad from the openadsdk library behind the AdInterstitial base class.
 * realCreate parses the JSON config, builds the slot, configures the manager and keeps both the
 * loader and the Activity; realLoadAd requests one interaction ad and stores it, and realShowAd
 * shows that stored ad on the kept Activity. The order must be create, load, and show only after
 * the 10000 load callback. Clicks, dismissal and errors are reported to the AdListener saved in
 * create.
 */
package com.x.android.sdk.ad.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.x.android.sdk.core.base.ad.AdInterstitial;
import com.x.android.sdk.core.base.listener.AdListener;
import com.x.android.sdk.core.utils.CoreUtils;
import com.x.android.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class TTAdInterstitial extends AdInterstitial {
    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;
    private AdSlot slot;
    private AdListener listener;
    private TTInteractionAd sTtInteractionAd;
    /**
     * Kept from create because showInteractionAd needs an Activity and realShowAd receives none.
     */
    private Activity activity;

    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdInterstitial::initPlugin()");
    }

    @Override
    protected void realShowAd() throws Exception {
        // The base class step runs before the ad is shown.
        super.realShowAd();

        LogUtils.v("AD_TT", "TTAdInterstitial::showAd()");
        // Needs sTtInteractionAd, which exists only after onInteractionAdLoad, so showing before a
        // successful load has nothing to display.
        sTtInteractionAd.showInteractionAd(activity);
    }

    @Override
    protected void realCreate(final Activity activity, String info, final AdListener listener) throws Exception {
        this.activity = activity;
        this.listener = listener;

        LogUtils.v("AD_TT", "TTAdInterstitial::create() -> info:" + info);
        JSONObject js = new JSONObject(info);
        String appID = js.getString("appId");
        String slotID = js.getString("slotId");
        int preferWidth = js.getInt("width");
        int preferHeight = js.getInt("height");
        // Any missing or mistyped key throws here, after activity and listener have already been
        // stored.
        boolean isMobileNetworkDirectlyDownload = js.getBoolean("isMobileNetworkDirectlyDownload");

        slot = new AdSlot.Builder()
                .setCodeId(slotID) // 广告代码位ID
                .setImageAcceptedSize(preferWidth, preferHeight) // 广告宽高
                .setSupportDeepLink(true) // 广告打开深层链接相关的回调接口
                .setAdCount(1) // 广告数量
                .build();

        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(activity);
        // Same choice as the other formats: four network-type values when the flag is true, only 4
        // otherwise.
        if (isMobileNetworkDirectlyDownload) {
            ttAdManager.setDirectDownloadNetworkType(2, 3, 5, 4);
        } else {
            ttAdManager.setDirectDownloadNetworkType(4);
        }
        ttAdManager.setAppId(appID);
        ttAdManager.setAllowShowNotifiFromSDK(true);
        ttAdManager.setName(CoreUtils.getAppName(activity));

        ttAdNative = ttAdManager.createAdNative(activity);
    }

    @Override
    protected void realLoadAd(Map<String, Object> data) throws Exception {
        LogUtils.v("AD_TT", "TTAdInterstitial::loadAd()");

        ttAdNative.loadInteractionAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                // Builds "code:<code>，msg:<message>" with a full-width comma, e.g.
                // "code:20001，msg:fail".
                listener.onCallback(10002, "code:" + code + "，msg:" + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                // Stored before 10000 is sent, so a show triggered from that callback finds the
                // ad.
                sTtInteractionAd = ad;
                listener.onCallback(10000, null);
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onCallback(10005, null);
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdDismiss() {
                        // Dismissal is reported as 10006 with no payload.
                        listener.onCallback(10006, null);
                    }
                });
            }
        });
    }
}
