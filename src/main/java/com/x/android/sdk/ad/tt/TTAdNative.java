/*
 * Wraps one native feed ad from the openadsdk library behind the AdNative base class, exposing its
 * title, description, icon, image and an action label. realCreate parses the config, including
 * nativeAdType, and builds the slot and loader; realLoadAd keeps the first returned ad only if it
 * has at least one image. Afterwards the host either registers a view pair through
 * doGetExposureView or a whole group through doRegisterViewForInteraction, and both bind the same
 * adInteractionListener, which reports clicks and, for interaction type 4, download completion.
 * Every getter reads sTtNativeAd, so they all require a successful load first.
 */
package com.x.android.sdk.ad.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.x.android.sdk.core.base.ad.AdNative;
import com.x.android.sdk.core.base.listener.AdListener;
import com.x.android.sdk.core.utils.CoreUtils;
import com.x.android.sdk.core.utils.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TTAdNative extends AdNative {
    private AdListener listener;

    private AdSlot slot;
    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;

    /**
     * Holds the first ad from the last successful load; set only in onNativeAdLoad when the image
     * check passes.
     */
    private TTNativeAd sTtNativeAd;

    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdNative::initPlugin()");
    }

    @Override
    protected void realCreate(Activity activity, String info, AdListener listener) throws Exception {
        this.listener = listener;

        LogUtils.v("AD_TT", "TTAdNative::create() -> info:" + info);
        JSONObject js = new JSONObject(info);
        String appID = js.getString("appId");
        String slotID = js.getString("slotId");
        int preferWidth = js.getInt("width");
        int preferHeight = js.getInt("height");
        // Read as a plain int and handed unchanged to setNativeAdType below.
        int nativeAdType = js.getInt("nativeAdType");
        boolean isMobileNetworkDirectlyDownload = js.getBoolean("isMobileNetworkDirectlyDownload");

        slot = new AdSlot.Builder()
                .setCodeId(slotID) // 广告代码位ID
                .setImageAcceptedSize(preferWidth, preferHeight) // 广告宽高
                .setSupportDeepLink(true) // 广告打开深层链接相关的回调接口
                .setAdCount(1) // 广告数量
                .setNativeAdType(nativeAdType) // 信息流广告类型
                .build();

        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(activity);
        // Four network-type values for direct download when the flag is true, the single value 4
        // when false.
        if (isMobileNetworkDirectlyDownload) {
            ttAdManager.setDirectDownloadNetworkType(2, 3, 5, 4);
        } else {
            ttAdManager.setDirectDownloadNetworkType(4);
        }
        ttAdManager.setAllowShowNotifiFromSDK(true);
        ttAdManager.setAppId(appID);
        ttAdManager.setName(CoreUtils.getAppName(activity));

        ttAdNative = ttAdManager.createAdNative(activity);
    }


    @Override
    protected void realLoadAd(Map<String, Object> data) throws Exception {
        LogUtils.v("AD_TT", "TTAdNative::loadAd()");
        ttAdNative.loadNativeAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v("AD_TT", "TTAdNative::loadAd() --> onError()");
                // Unlike the banner and interstitial, this message uses an ASCII comma, e.g.
                // "code:20001,msg:fail".
                listener.onCallback(10002, "code:" + code + ",msg:" + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                LogUtils.v("AD_TT", "TTAdNative::loadAd() --> onNativeAdLoad()");
                // Short-circuit order matters: a null or empty list is caught before get(0), and
                // an ad without images is treated as no fill, so a success guarantees
                // doGetImageUrl can read index 0.
                if (ads == null || ads.size() == 0 || ads.get(0).getImageList() == null || ads.get(0).getImageList().size() == 0) {
                    // A fill without images is reported with the same 10002 code as a load error,
                    // distinguished only by the "NO_FILL" payload.
                    listener.onCallback(10002, "NO_FILL");
                } else {
                    // Only the first ad is kept, matching the slot's ad count of 1.
                    sTtNativeAd = ads.get(0);
                    listener.onCallback(10000, null);
                }
            }
        });
    }

    /**
     * 为传入的ViewGroup和View注册交互，返回该View
     */
    @Override
    public View doGetExposureView(Map<String, Object> data) {
        // The map must carry a ViewGroup under "viewGroup" and a View under "view"; other types
        // make these casts throw ClassCastException.
        ViewGroup viewGroup = (ViewGroup) data.get("viewGroup");
        View view = (View) data.get("view");

        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() -> viewGroup ： " + viewGroup + ", View : " + view);
        // Binds the shared listener field, so clicks from this path report the same callbacks as
        // doRegisterViewForInteraction.
        sTtNativeAd.registerViewForInteraction(viewGroup, view, adInteractionListener);
        return view;
    }

    /**
     * One listener instance is shared by both registration methods; it reads the outer listener
     * field, so create must have run before any click arrives.
     */
    private TTNativeAd.AdInteractionListener adInteractionListener = new TTNativeAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            // The payload is always "doGetExposureView", whichever registration method bound the
            // view.
            listener.onCallback(10005, "doGetExposureView");

            // 下载类广告
            if (ad.getInteractionType() == 4) {
                listener.onCallback(10013, null);
                ad.setDownloadListener(new TTAppDownloadListener() {
                    public void onIdle() {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onIdle()");
                    }

                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadActive() : " + totalBytes + "/" + currBytes);
                    }

                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadPaused()");
                    }

                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadFailed()");
                    }

                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadFinished()");
                        // Only a finished download reaches the host, as 10014 carrying the file
                        // name; the other download states only log.
                        listener.onCallback(10014, fileName);
                    }

                    public void onInstalled(String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onInstalled()");
                    }
                });
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            // Creative clicks follow exactly the same path as onAdClicked, including the type 4
            // download handling.
            listener.onCallback(10005, "doGetExposureView");

            // 下载类广告
            if (ad.getInteractionType() == 4) {
                listener.onCallback(10013, null);
                ad.setDownloadListener(new TTAppDownloadListener() {
                    public void onIdle() {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onIdle()");
                    }

                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadActive() : " + totalBytes + "/" + currBytes);
                    }

                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadPaused()");
                    }

                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadFailed()");
                    }

                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadFinished()");
                        // As in onAdClicked, completion sends 10014 with the downloaded file name.
                        listener.onCallback(10014, fileName);
                    }

                    public void onInstalled(String fileName, String appName) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onInstalled()");

                    }
                });
            }
        }

        // Showing the ad sends no callback.
        @Override
        public void onAdShow(TTNativeAd ad) {
        }
    };

    @Override
    public String doGetIconUrl() {
        LogUtils.v("AD_TT", "TTAdNative::doGetIconUrl()");
        // Reads the icon of the stored ad, so it needs a successful load first.
        return sTtNativeAd.getIcon().getImageUrl();
    }

    @Override
    public String doGetImageUrl() {
        LogUtils.v("AD_TT", "TTAdNative::doGetImageUrl()");
        // Index 0 exists because the load check rejects ads with a null or empty image list.
        return sTtNativeAd.getImageList().get(0).getImageUrl();
    }

    @Override
    public String doGetDesc() {
        LogUtils.v("AD_TT", "TTAdNative::doGetDesc()");
        return sTtNativeAd.getDescription();
    }

    @Override
    public String doGetTitle() {
        LogUtils.v("AD_TT", "TTAdNative::doGetTitle()");
        return sTtNativeAd.getTitle();
    }


    @Override
    public String doGetActionText() {
        LogUtils.v("AD_TT", "TTAdNative::doGetActionText()");
        String actionText = "";
        // Maps the interaction type to a fixed label: 4 gives the download label, 3 and 2 share
        // one label, and 5 shares the default branch's label, so an unknown type such as 7 returns
        // the same text as 5.
        switch (sTtNativeAd.getInteractionType()) {
            case 4:
                actionText = "下载";
                break;
            case 5:
                actionText = "了解详情";
                break;
            case 3:
                actionText = "查看详情";
                break;
            case 2:
                actionText = "查看详情";
                break;
            default:
                actionText = "了解详情";
                break;
        }
        return actionText;
    }

    @Override
    public void doRegisterViewForInteraction(ViewGroup viewGroup) {
        // The base class step runs before the ad is bound.
        super.doRegisterViewForInteraction(viewGroup);

        LogUtils.v("AD_TT", "TTAdNative::doRegisterViewForInteraction() -> viewGroup ： " + viewGroup);
        // The same group is passed as both the container and the clickable view, so a click
        // anywhere in it counts.
        sTtNativeAd.registerViewForInteraction(viewGroup, viewGroup, adInteractionListener);
    }
}
