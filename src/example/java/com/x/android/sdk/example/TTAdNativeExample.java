/*
 * Shows, as a Robolectric test, how an app uses TTAdNative: it builds an activity holding a
 * FrameLayout and creates the ad from a JSON info string, with a listener that prints each
 * callback. It then loads the ad and runs the main looper, reads the title and action text, and
 * adds the exposure view that wraps the app's own TextView. Nothing is asserted, so the printed
 * lines are the whole output.
 */
package com.x.android.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.x.android.sdk.ad.tt.TTAdNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * An app's part: load a TT native ad, show it in the app's own layout and click it.
 * Run with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class TTAdNativeExample {

    @Test
    public void showANativeAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);

        TTAdNative ad = new TTAdNative();
        ad.create(activity, "{\"appId\":\"5001121\",\"slotId\":\"tt-native\",\"width\":640,\"height\":320,"
                        + "\"nativeAdType\":1,\"isMobileNetworkDirectlyDownload\":true}",
                (code, msg) -> System.out.println("callback " + code + " " + msg));
        ad.loadAd(Map.of());
        // The answer of the ad network arrives on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("title: " + ad.doGetTitle());
        System.out.println("action: " + ad.doGetActionText());
        TextView adView = new TextView(activity);
        adView.setText(ad.doGetTitle());
        layout.addView(ad.doGetExposureView(Map.of("viewGroup", layout, "view", adView)));
        // The click lands on the app's TextView, not on the returned exposure view, and the idle
        // after it lets the resulting callbacks run.
        adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
