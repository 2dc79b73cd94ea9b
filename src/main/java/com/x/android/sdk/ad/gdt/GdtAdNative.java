/*
 * Adapts a GDT express native ad, which arrives already rendered as a view, to the AdNative
 * lifecycle. realCreate parses the JSON info, builds the loader and sets the download-confirm
 * policy; realLoadAd asks for one ad, whose first result is rendered and, on success, stored in
 * adView with a 10000 callback. doGetExposureView and realGetView hand out that adView, and
 * realDestroy destroys it, so they rely on a render having succeeded. Text and image fields are
 * not supplied.
 */
package com.x.android.sdk.ad.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.x.android.sdk.core.base.ad.AdNative;
import com.x.android.sdk.core.base.listener.AdListener;
import com.x.android.sdk.core.utils.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GdtAdNative extends AdNative {

    private static final String TAG = "AD_GDT";

    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView adView;

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "GdtAdNative::initPlugin()");
    }

    @Override
    public String doGetIconUrl() {
        // Each text and image getter returns null, because this ad is consumed only as its
        // rendered view.
        return null;
    }

    @Override
    public String doGetImageUrl() {
        return null;
    }

    @Override
    public String doGetDesc() {
        return null;
    }

    @Override
    public String doGetTitle() {
        return null;
    }

    @Override
    public String doGetActionText() {
        return null;
    }

    @Override
    protected void realCreate(Activity activity, String info, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "GdtAdNative::create() -> info :"+info);

        JSONObject json = new JSONObject(info);
        String appId = json.getString("appId");
        String slotId = json.getString("slotId");
        // getBoolean throws when the key is missing or not a boolean, so the info must carry it
        // along with appId and slotId.
        boolean isMobileNetworkDirectlyDownload = json.getBoolean("isMobileNetworkDirectlyDownload");

        nativeExpressAD = new NativeExpressAD(activity,
                new ADSize(-1, -2),
                appId, slotId, new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // Both a null and an empty list count as no fill and are reported as 10002
                        // with "ERROR_NO_FILL".
                        if (adList == null || adList.size() == 0) {
                            listener.onCallback(10002, "ERROR_NO_FILL");
                        } else {
                            // Only the first ad is rendered; its outcome arrives in
                            // onRenderSuccess or onRenderFail.
                            adList.get(0).render();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                        listener.onCallback(10002, "ERROR_RENDER");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                        // The view is stored only here, so getView returns null until a render
                        // succeeds.
                        adView = view;
                        listener.onCallback(10000, null);
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        listener.onCallback(10005, null);
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        listener.onCallback(10006, null);
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        // Load failures use the "code:<n>,msg:<text>" form, e.g. code 123 and
                        // message "none" give "code:123,msg:none".
                        listener.onCallback(10002,
                                "code:"+error.getErrorCode()+",msg:"+error.getErrorMsg());
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView view) {
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView view) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView view) {
                    }
                });

        // true selects NOConfirm and false selects Default.
        nativeExpressAD.setDownAPPConfirmPolicy(isMobileNetworkDirectlyDownload ?
                DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
    }


    @Override
    protected void realLoadAd(Map<String, Object> params) throws Exception {
        LogUtils.v(TAG, "GdtAdNative::loadAd()");
        // Requests a single ad, matching onADLoaded, which uses only the first entry.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public View doGetExposureView(Map<String, Object> params) {
        // params must hold a ViewGroup under "viewGroup" and an Integer under "viewWidth"; a
        // missing width throws when it is unboxed.
        ViewGroup viewGroup = (ViewGroup) params.get("viewGroup");
        int reqViewWidth = (Integer) params.get("viewWidth");
        LogUtils.v(TAG, "GdtAdNative::doGetExposureView() -> viewGroup : " +viewGroup+", viewWidth :"+reqViewWidth);
        // The container is switched to software layering before the ad view is handed out for it.
        viewGroup.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Only the width follows the request; the height argument stays as built in realCreate.
        ADSize nativeSize = new ADSize(reqViewWidth, -2);
        adView.setAdSize(nativeSize);
        return adView;
    }

    @Override
    protected View realGetView() throws Exception {
        LogUtils.v(TAG, "GdtAdNative::getView()");
        return adView;
    }

    @Override
    protected void realDestroy() throws Exception {
        super.realDestroy();
        LogUtils.v(TAG, "GdtAdNative::destroyAd()");
        // Destroys the rendered view rather than the loader, so it relies on onRenderSuccess
        // having assigned adView.
        adView.destroy();
    }

}
