/* Stand-in for the ad networks' servers (ad services that cannot be had here), in stubs/. */
package adserver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ad networks' servers, shared by the stand-ins of the GDT, TT and Vungle SDKs in
 * stubs/: inventory.json on the class path says which ids serve ads and what each ad holds, the
 * answers reach the SDKs later on the main thread, and ads show as plain views and dialogs.
 */
public final class AdServer {

    /** The error code of a request for an id that the inventory lacks. */
    public static final int NO_AD = 404;

    private static JSONObject inventory;

    private AdServer() {
    }

    /**
     * The inventory's entry under the keys, or null when it has none.
     */
    public static synchronized JSONObject find(String... keys) {
        if (inventory == null) {
            try (InputStream in = AdServer.class.getResourceAsStream("/inventory.json")) {
                inventory = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("inventory.json is unreadable", e);
            }
        }
        JSONObject entry = inventory;
        for (String key : keys) {
            entry = entry == null ? null : entry.optJSONObject(key);
        }
        return entry;
    }

    /**
     * The message of the no-ad error for a slot that the inventory lacks.
     */
    public static String noAd(String slotId) {
        return "no ad for slot " + slotId;
    }

    public static void answer(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }

    /**
     * Paints a view as an ad; a click on it is the ad's click.
     */
    public static <T extends FrameLayout> T adView(T view, View.OnClickListener onClick) {
        view.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(view.getContext());
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        view.addView(label);
        view.setOnClickListener(onClick);
        return view;
    }

    /**
     * Runs onShow each time the ad's view is attached to a window.
     */
    public static void onShow(View ad, Runnable onShow) {
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Adds a labelled control, such as close or skip, to an ad's top right corner.
     */
    public static void addControl(FrameLayout ad, String label, View.OnClickListener onClick) {
        TextView control = new TextView(ad.getContext());
        control.setText(label);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.DKGRAY);
        control.setOnClickListener(onClick);
        ad.addView(control, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Shows an ad in a Dialog: onShow once it is shown, onClick for a click on its content,
     * onDismiss when it is dismissed.
     */
    public static Dialog showDialog(Context context, Runnable onShow, Runnable onClick, Runnable onDismiss) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(adView(new FrameLayout(context), v -> onClick.run()));
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }
}
