/*
 * Base for the adapter tests: before each test Robolectric builds a plain Activity whose content
 * is an empty FrameLayout. The listener appends each callback to calls as a string, so tests
 * compare calls with an expected list. The helpers advance the main looper's clock and click the
 * latest dialog.
 */
package com.x.android.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.x.android.sdk.core.base.listener.AdListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * An app's side of an ad: an activity with a layout, and a listener that records each callback
 * as "code" or "code msg".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestCase {

    protected final List<String> calls = new ArrayList<>();
    /**
     * A null message gives just the code, for example 10000; otherwise the code and message are
     * joined by a space, for example 10006 skip.
     */
    protected final AdListener listener = (code, msg) -> calls.add(msg == null ? "" + code : code + " " + msg);
    protected Activity activity;
    protected FrameLayout layout;

    @Before
    public void startActivity() {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views added to layout are attached to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FrameLayout(activity);
        activity.setContentView(layout);
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs every task due in that time; tasks
        // posted for later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the content of the Dialog shown last. */
    protected static void clickDialog() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }
}
