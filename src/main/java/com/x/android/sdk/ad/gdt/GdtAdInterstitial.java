/*
 * Adapts a GDT InterstitialAD to the AdInterstitial lifecycle. realCreate parses appId and slotId
 * from the JSON info, builds the ad and forwards receipt, failure, click and close as numeric
 * callbacks; realLoadAd requests an ad, realShowAd displays it and realDestroy releases it. Each
 * later step uses the interstitialAD that realCreate assigns, so create must come first.
 */
package com.x.android.sdk.ad.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.x.android.sdk.core.base.ad.AdInterstitial;
import com.x.android.sdk.core.base.listener.AdListener;
import com.x.android.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class GdtAdInterstitial extends AdInterstitial {

    private static final String TAG = "AD_GDT";

    private InterstitialAD interstitialAD;

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "GdtAdInterstitial::initPlugin()");
    }

    @Override
    protected void realCreate(Activity activity, String info, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "GdtAdInterstitial::create() -> info : " + info);

        // A missing appId or slotId makes getString throw, which aborts create before the ad
        // object exists.
        JSONObject js = new JSONObject(info);
        String appID = js.getString("appId");
        String posID = js.getString("slotId");

        interstitialAD = new InterstitialAD(activity, appID, posID);
        interstitialAD.setADListener(new InterstitialADListener() {
                @Override
                public void onADReceive(){
                    // Receipt, click and close map to 10000, 10005 and 10006; opened, exposure and
                    // left-application events are ignored.
                    listener.onCallback(10000, null);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // Failures arrive as 10002 with "code:<n>,msg:<text>", e.g. code 123 and
                    // message "none" give "code:123,msg:none".
                    listener.onCallback(10002,
                            "code:"+adError.getErrorCode()+",msg:"+adError.getErrorMsg());
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClicked() {
                    listener.onCallback(10005, null);
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    listener.onCallback(10006, null);
                }
            });

    }

    @Override
    protected void realLoadAd(Map<String, Object> params) throws Exception {
        LogUtils.v(TAG, "GdtAdInterstitial::loadAd() ");
        interstitialAD.loadAD();
    }

    @Override
    protected void realShowAd() throws Exception {
        // Base handling runs before the GDT ad is shown; the load result reaches the listener as
        // 10000 or 10002.
        super.realShowAd();
        LogUtils.v(TAG, "GdtAdInterstitial::showAd() ");
        interstitialAD.show();
    }

    @Override
    protected void realDestroy() throws Exception {
        super.realDestroy();
        LogUtils.v(TAG, "GdtAdInterstitial::destroyAd() ");
        interstitialAD.destroy();
    }
}
