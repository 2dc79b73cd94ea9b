/*
 * Adapts a GDT BannerView to the AdBanner lifecycle. realCreate reads appId and slotId from the
 * JSON info, builds the banner and turns its events into numeric callbacks; realLoadAd requests an
 * ad, realGetView hands out the view and realDestroy tears it down. realCreate must run first,
 * because the other methods use the bannerView it assigns.
 */
package com.x.android.sdk.ad.gdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.x.android.sdk.core.base.ad.AdBanner;
import com.x.android.sdk.core.base.listener.AdListener;
import com.x.android.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class GdtAdBanner extends AdBanner {

    private static final String TAG = "AD_GDT";

    private BannerView bannerView;
    private String appID;
    private String posID;

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "GdtAdBanner::initPlugin()");
    }

    @Override
    protected void realCreate(Activity activity, String info, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "GdtAdBanner::create() -> info : " + info);
        // getString throws JSONException when appId or slotId is missing, so create fails before
        // any view exists.
        JSONObject js = new JSONObject(info);
        appID = js.getString("appId");
        posID = js.getString("slotId");

        bannerView = new BannerView(activity, ADSize.BANNER, appID, posID);
        bannerView.setRefresh(30);
        bannerView.setShowClose(true);
        bannerView.setADListener(new BannerADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    // The error text joins code and message, e.g. code 123 with message "none"
                    // becomes "code:123,msg:none".
                    listener.onCallback(10002,
                            "code:"+adError.getErrorCode()+",msg:"+adError.getErrorMsg());
                }

                @Override
                public void onADReceiv() {
                    // Receipt, click and close map to 10000, 10005 and 10006; exposure, leaving
                    // the app and overlay events are not forwarded.
                    listener.onCallback(10000, null);
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClosed() {
                    listener.onCallback(10006, null);
                }

                @Override
                public void onADClicked() {
                    listener.onCallback(10005, null);
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADCloseOverlay() {
                }
            });
    }

    @Override
    protected void realLoadAd(Map<String, Object> params) throws Exception {
        LogUtils.v(TAG, "GdtAdBanner::loadAd()");
        bannerView.loadAD();
    }

    @Override
    protected View realGetView() throws Exception {
        return bannerView;
    }

    @Override
    protected void realDestroy() throws Exception {
        // The base cleanup runs before the banner itself is destroyed.
        super.realDestroy();
        LogUtils.v(TAG, "GdtAdBanner::destroyAd()");
        bannerView.destroy();
    }
}
