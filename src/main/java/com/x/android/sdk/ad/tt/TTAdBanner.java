/*
 * Wraps one banner ad from the openadsdk library behind the AdBanner base class. realCreate parses
 * a JSON config, builds the AdSlot, configures the TTAdManager and keeps the TTAdNative loader it
 * creates; realLoadAd then requests one banner with that slot and loader, and realGetView returns
 * the loaded banner's view. Calls must therefore go create, then load, then getView only after the
 * load callback has stored the ad. Load results, errors and clicks reach the AdListener saved in
 * create as numeric callback codes.
 */
package com.x.android.sdk.ad.tt;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.x.android.sdk.core.base.ad.AdBanner;
import com.x.android.sdk.core.base.listener.AdListener;
import com.x.android.sdk.core.utils.CoreUtils;
import com.x.android.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class TTAdBanner extends AdBanner {
    /**
     * Loader made at the end of realCreate; it is null until then, so realLoadAd depends on create
     * having finished.
     */
    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;
    private AdSlot slot;
    /**
     * Assigned only in onBannerAdLoad and read by realGetView, so it stays null until a load has
     * succeeded.
     */
    private TTBannerAd sTtBannerAd;
    /**
     * The load callbacks report through this field, not through a parameter, so it must be stored
     * during create.
     */
    private AdListener listener;

    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdBanner::initPlugin()");
    }

    @Override
    protected void realCreate(Activity activity, String info, final AdListener listener) throws Exception {
        LogUtils.v("AD_TT", "TTAdBanner::create() -> info : " + info);

        // getString, getInt and getBoolean throw JSONException for a missing or mistyped key, so a
        // config lacking isMobileNetworkDirectlyDownload aborts create before the listener or slot
        // is stored.
        JSONObject js = new JSONObject(info);
        String appID = js.getString("appId");
        String slotID = js.getString("slotId");
        int preferWidth = js.getInt("width");
        int preferHeight = js.getInt("height");
        boolean isMobileNetworkDirectlyDownload = js.getBoolean("isMobileNetworkDirectlyDownload");

        this.listener = listener;

        ////////////////////////////////////////////////////////////////////////////
        //
        // 广告位设置
        //
        ////////////////////////////////////////////////////////////////////////////
        this.slot = new AdSlot.Builder()
                .setCodeId(slotID) // 广告代码位ID
                .setImageAcceptedSize(preferWidth, preferHeight) // 广告宽高
                .setSupportDeepLink(true) // 广告打开深层链接相关的回调接口
                .setAdCount(1) // 广告数量
                .build();

        ////////////////////////////////////////////////////////////////////////////
        //
        // 创建广告管理器
        //
        ////////////////////////////////////////////////////////////////////////////
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(activity);
        // The flag only chooses which network-type constants are passed for direct downloads: four
        // values when true, the single value 4 when false.
        if (isMobileNetworkDirectlyDownload) {
            ttAdManager.setDirectDownloadNetworkType(2, 3, 5, 4);
        } else {
            ttAdManager.setDirectDownloadNetworkType(4);
        }
        ttAdManager.setAllowShowNotifiFromSDK(true);
        ttAdManager.setAppId(appID);
        ttAdManager.setName(CoreUtils.getAppName(activity));
        // All manager settings are applied before createAdNative is called, so they are in place
        // when the loader is made.
        ttAdNative = ttAdManager.createAdNative(activity);
    }

    @Override
    protected void realLoadAd(Map<String, Object> data) throws Exception {
        LogUtils.v("AD_TT", "TTAdBanner::loadAd()");

        ////////////////////////////////////////////////////////////////////////////
        //
        // 开始加载广告
        //
        ////////////////////////////////////////////////////////////////////////////
        ttAdNative.loadBannerAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v("AD_TT", "TTAdBanner::loadAd() --> onError()");
                // Errors are folded into one string; code 20001 with message "fail" becomes
                // "code:20001，msg:fail", using a full-width comma.
                listener.onCallback(10002, "code:" + code + "，msg:" + message);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                LogUtils.v("AD_TT", "TTAdBanner::loadAd() --> onBannerAdLoad()");
                // The ad is stored before the listener is told, so a getView call made from inside
                // the 10000 callback already finds it.
                sTtBannerAd = ad;
                listener.onCallback(10000, null);

                // The interaction listener is attached after the 10000 callback returns; clicks
                // report 10005, while shows only log.
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.v("AD_TT", "TTAdBanner::loadAd() ---> onAdClicked()");
                        listener.onCallback(10005, null);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.v("AD_TT", "TTAdBanner::loadAd() ---> onAdShow()");
                    }
                });
            }
        });
    }

    @Override
    protected View realGetView() throws Exception {
        LogUtils.v("AD_TT", "TTAdBanner::getView()");
        // Relies on a stored ad, so calling this before onBannerAdLoad has fired has no banner to
        // read.
        return sTtBannerAd.getBannerView();
    }
}
