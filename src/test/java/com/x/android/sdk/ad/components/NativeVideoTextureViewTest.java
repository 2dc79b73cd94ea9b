/*
 * Checks NativeVideoTextureView against Robolectric's ShadowMediaPlayer. setUp registers the test
 * video, builds the view with a listener that records each progress, error and completion event as
 * a string, and makes a surface available, so every test starts with a view that can play. Time
 * moves only through idleFor on the main looper, which drives the shadow player's position. The
 * tests read and set the view's mediaPlayer, videoWidth and videoHeight fields directly.
 */
package com.x.android.sdk.ad.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;

import com.x.android.sdk.ad.nativ.fit.APIAPNative;
import com.x.android.sdk.ad.nativ.fit.APNativeFitListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NativeVideoTextureViewTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final Uri video = Uri.parse("https://ads.example.com/video.mp4");
    private final APIAPNative nativeAd = new APIAPNative();
    /**
     * A CopyOnWriteArrayList lets the test read events while another thread may append to it,
     * which the sleep loop in the first test allows for.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private NativeVideoTextureView view;

    @Before
    public void setUp() {
        // MediaInfo gives the video a duration of 10000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, video), new ShadowMediaPlayer.MediaInfo(10000, 0));
        view = new NativeVideoTextureView(context, nativeAd, new APNativeFitListener() {
            @Override
            public void onVideoProgress(APIAPNative ad, int secondsLeft) {
                events.add("left " + secondsLeft);
            }

            @Override
            public void onVideoError(APIAPNative ad, String msg) {
                events.add("error " + msg);
            }

            @Override
            public void onVideoCompleted(APIAPNative ad) {
                // The completion entry records whether the ad passed back is this view's own, so
                // the first test can tell the two cases apart.
                events.add(ad == nativeAd ? "completed" : "completed by another ad");
            }
        });
        // Without an available surface the view would have nothing to play on, so every test
        // starts from here.
        surfaceListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
    }

    private TextureView.SurfaceTextureListener surfaceListener() {
        return view.getSurfaceTextureListener();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsAUriReportingSecondsLeftAndCompletingOnce() throws InterruptedException {
        view.play(video, false);
        // After 3000 ms of the 10000 ms video, 7 seconds remain, so "left 7" is expected; the loop
        // waits up to 30 × 100 ms of real time for it to be recorded.
        idleFor(3000);
        for (int wait = 0; wait < 30 && !events.contains("left 7"); wait++) {
            Thread.sleep(100);
        }
        assertTrue(events.contains("left 7"));
        view.pause();
        view.resume();
        // 3000 + 8000 ms passes the 10000 ms end, so completion fires here; the pause and resume
        // before it add no time.
        idleFor(8000);
        view.play(video, false);
        idleFor(11000);
        view.release();
        // Exactly one completion is expected in all, even though the video was started again and
        // given 11000 ms more; the contains check then demands that it named this view's ad.
        assertEquals(1, events.stream().filter(e -> e.startsWith("completed")).count());
        assertTrue(events.contains("completed"));
    }

    @Test
    public void aDataSourceErrorReachesTheListener() {
        Uri broken = Uri.parse("https://ads.example.com/broken.mp4");
        // addException makes setting this data source throw the IOException, whose message should
        // reach onVideoError.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, broken), new IOException("unreadable source"));
        view.play(broken, false);
        idleFor(0);
        view.release();
        // The error must be the only event: no progress and no completion follow it.
        assertEquals(List.of("error unreadable source"), events);
    }

    @Test
    public void theSameUriKeepsThePlayerAndANewOneRebuildsIt() {
        view.play(video, false);
        idleFor(0);
        MediaPlayer player = view.mediaPlayer;
        view.play(video, true);
        // Playing the same Uri again, even with the flag true, must keep the very same MediaPlayer
        // instance.
        assertSame(player, view.mediaPlayer);
        Uri other = Uri.parse("https://ads.example.com/other.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, other), new ShadowMediaPlayer.MediaInfo(10000, 0));
        view.play(other, false);
        // A different Uri, registered so it can load, must replace the player.
        assertNotSame(player, view.mediaPlayer);
        view.release();
    }

    @Test
    public void thePositionIsKeptAcrossPauseAndALostSurface() {
        view.play(video, false);
        idleFor(4000);
        view.pause();
        idleFor(2000);
        view.resume();
        idleFor(1000);
        // 4000 ms played, the 2000 ms while paused add nothing, then 1000 ms more: 5000.
        assertEquals(5000, view.getCurrentPosition());

        MediaPlayer lost = view.mediaPlayer;
        // Losing the surface drops the player: the field becomes null and the old player is
        // released, which the shadow reports as END.
        surfaceListener().onSurfaceTextureDestroyed(new SurfaceTexture(0));
        assertNull(view.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lost).getState());
        // A new surface gets a new player that plays again from the saved 5000 ms.
        surfaceListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        idleFor(0);
        assertTrue(view.mediaPlayer.isPlaying());
        assertEquals(5000, view.getCurrentPosition());

        idleFor(1000);
        // One more second gives 6000; this time the surface is lost and regained while paused, and
        // after resume another second gives 7000.
        view.pause();
        surfaceListener().onSurfaceTextureDestroyed(new SurfaceTexture(0));
        surfaceListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        view.resume();
        idleFor(1000);
        assertTrue(view.mediaPlayer.isPlaying());
        assertEquals(7000, view.getCurrentPosition());
        view.release();
    }

    @Test
    public void theVideoIsFittedInsideTheViewKeepingItsAspectRatio() {
        // Worked numbers: fitting 1280×720 into 1080×1920 scales by min(1080/1280, 1920/720) =
        // 0.84375, giving a 1080×607.5 picture centred with (1920 − 607.5) / 2 = 656.25 above it.
        // So the corners map to y 656.25 and 1263.75, while x is unchanged.
        view.layout(0, 0, 1080, 1920);
        view.videoWidth = 1280;
        view.videoHeight = 720;
        // The size callback is the step after which the test expects the transform to reflect the
        // fields set above.
        surfaceListener().onSurfaceTextureSizeChanged(new SurfaceTexture(0), 1080, 1920);
        float[] corners = {0, 0, 1080, 1920};
        view.getTransform(null).mapPoints(corners);
        assertArrayEquals(new float[]{0, 656.25f, 1080, 1263.75f}, corners, 0.01f);
    }
}
