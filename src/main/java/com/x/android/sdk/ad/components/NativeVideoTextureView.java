/*
 * Plays one video URI inside a TextureView for a native ad and reports progress, completion and
 * load errors to an APNativeFitListener. play and resume drive createMediaPlayer, which builds a
 * new MediaPlayer, attaches listeners and prepares it asynchronously; onPrepared starts playback
 * only while paused is false, seeking to savedPosition if it is set. The SurfaceTextureListener
 * tears the player down when the surface goes away, keeping the position, and builds a new one
 * when a surface returns and playback was requested. A Timer thread polls the player once a second
 * for remaining seconds, so mediaPlayer is read from two threads. updateVideoTransform fits the
 * frame to the view using the size the player reports.
 */
package com.x.android.sdk.ad.components;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.x.android.sdk.ad.nativ.fit.APIAPNative;
import com.x.android.sdk.ad.nativ.fit.APNativeFitListener;
import com.x.android.sdk.core.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * TextureView that plays a native ad video with a MediaPlayer and keeps the playback position
 * when its surface is destroyed.
 * <p/>
 * Every call to createMediaPlayer creates a new MediaPlayer instance.
 */

public class NativeVideoTextureView extends TextureView  {
    private static final String TAG = "NativeVideoTextureView";
    /**
     * Source of the current player; play compares a new URI against it to choose between resuming
     * and recreating.
     */
    public Uri uri;
    /**
     * Last repeat flag given to play; reused when the player is rebuilt from the surface callback
     * or from resume.
     */
    public boolean looping = false;
    public MediaPlayer mediaPlayer;
    int videoWidth;
    int videoHeight;
    /**
     * Milliseconds captured by pause and by surface teardown; onPrepared and resume seek here, and
     * onPrepared skips the seek when it is 0.
     */
    int savedPosition = 0;
    /**
     * Starts true, so a surface that becomes available before play creates no player; play and
     * resume clear it, pause sets it.
     */
    public boolean paused = true;
    /**
     * Set on the first reported completion and never cleared in this class, so onVideoCompleted
     * fires at most once per view.
     */
    private boolean completed = false;
    APNativeFitListener listener;
    private APIAPNative nativeAd;
    /**
     * Wraps the current SurfaceTexture; null before the texture is available and after it is
     * destroyed.
     */
    Surface surface;
    /**
     * Drives reportProgress on a background thread; null when no progress polling is active.
     */
    private Timer timer;


    public NativeVideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Unconditional throw: inflating this view from a layout fails, and callers must use the
        // three-argument constructor.
        if(true) throw new RuntimeException("illegal constructor, no listener set");
    }

    public NativeVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws for the same reason as the three-argument layout constructor above.
        if(true) throw new RuntimeException("illegal constructor, no listener set");
    }

    public NativeVideoTextureView(Context context, APIAPNative nativead , APNativeFitListener listener) {
        super(context);
        this.listener = listener;
        this.nativeAd = nativead;
        // Registered during construction so the surface lifecycle controls the player from the
        // start.
        initSurfaceListener();
    }

    private void initSurfaceListener() {
        LogUtils.i(TAG, "setup...");
        /**
         * When the surface is destroyed, the current playback position is kept
         */
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Log.i(TAG, "onSurfaceTextureAvailable: " + width + "," + height);
                // Kept for createMediaPlayer to attach; a player created before this point was
                // given a null surface.
                surface = new Surface(surfaceTexture);
                // A play request made before the surface existed, or playback cut off by a
                // destroyed surface, restarts here and continues from savedPosition via
                // onPrepared; while paused is true nothing is built until play or resume.
                if (!paused) {
                    createMediaPlayer(looping);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                Log.i(TAG, "onSurfaceTextureSizeChanged: " + width + "," + height);
                // The view size changed, so the fit is recomputed; it returns early until the
                // video size is known.
                updateVideoTransform();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Log.i(TAG, "onSurfaceTextureDestroyed: ");

                if (mediaPlayer != null) {
                    try {
                        // Read before release so that a later rebuild continues here, e.g. 12000
                        // ms recorded means onPrepared seeks to 12000 before starting.
                        savedPosition = mediaPlayer.getCurrentPosition();
                        LogUtils.i(TAG, "record current position: " + savedPosition);
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        // Clearing the field makes reportProgress and the getters see no player;
                        // paused is left unchanged, so a returning surface rebuilds playback.
                        mediaPlayer = null;
                        stopProgressTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true lets the view release the texture once this Surface is released.
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }



    public void startProgressTimer() {
        // Cancels and clears any earlier timer first, so the null check below passes and repeated
        // calls (play calls this again after createMediaPlayer) leave a single timer running.
        stopProgressTimer();
        if (timer == null) {
            timer = new Timer();
            // The first run is immediate, then one every 1000 ms, on the Timer's own thread rather
            // than the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        reportProgress();
                    } catch (IllegalStateException e) {
                        // The player was released between two calls.
                        e.printStackTrace();
                    }
                }
            }, 0, 1000);
        }
    }

    private void reportProgress() {
        // The UI thread may drop or release the player at any time, so one reference is read.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null
                && mediaPlayer.isPlaying()
                && this.listener != null) {
            // Integer seconds: 12500 ms played of 30900 ms gives 12 and 30, which is reported as
            // 18 seconds left.
            int position = mediaPlayer.getCurrentPosition() / 1000;
            int duration = mediaPlayer.getDuration() / 1000;
            // Skips durations under one second and the -1 MediaPlayer returns while the length is
            // unknown.
            if (duration > 0) {
                // Passes null as the ad argument, whereas completion passes nativeAd.
                listener.onVideoProgress(null, duration - position);
            }
        }
    }

    final void stopProgressTimer(){
        if (this.timer != null) {
            try {
                // Cancel stops future runs; a run already in progress may still finish on the
                // timer thread.
                this.timer.cancel();
                this.timer = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void createMediaPlayer(boolean loop) {
        // The previous player and its timer are dropped before the new one is built, so the view
        // holds one player at a time.
        if(mediaPlayer != null) {
            release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(loop);


        try {
            if(mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(new ErrorListener(NativeVideoTextureView.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(mediaPlayer != null) {
                setCompletionListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An IOException is passed to the listener with its message. The player has no data
            // source then, so it is not prepared: prepareAsync would throw.
            mediaPlayer.setDataSource(getContext(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            if(listener != null) {
                listener.onVideoError(null, e.getMessage());
            }
            // Returns early: no surface, prepared listener or size listener is attached and the
            // progress timer is not started, while mediaPlayer still holds this unprepared player.
            return;
        }
        // The surface may be null here if the texture is not yet available;
        // onSurfaceTextureAvailable then builds another player with the real surface while paused
        // is false.
        mediaPlayer.setSurface(surface);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i(TAG, "onPrepared: ");

                // Starts only when play or resume asked for it; if pause ran while preparing, the
                // player stays prepared but idle.
                if(!mediaPlayer.isPlaying() && !paused) {
                    if(savedPosition != 0) {
                        Log.i(TAG, "onPrepared: seekTo: " + savedPosition);
                        mediaPlayer.seekTo(savedPosition);
                    }
                    mediaPlayer.start();
                }
            }
        });

        setCompletionListener();

        // Returns at once; playback begins later in onPrepared.
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                // Stored for updateVideoTransform, which keeps skipping until both values are
                // non-zero.
                videoWidth = width;
                videoHeight = height;
                updateVideoTransform();
            }
        });
        startProgressTimer();
    }

    private void setCompletionListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion is reported only while playback is requested and a listener is set,
                // so a completion after pause is ignored.
                if (listener != null && !paused) {
                    LogUtils.i(TAG, "media play completed.");
                    if (!completed){
                        completed = true;
                        if (listener != null) {
                            listener.onVideoCompleted(nativeAd);
                        }
                    }
                }
            }
        });
    }


    /**
     * Both volume helpers need a non-null mediaPlayer; 0 silences both channels and 1 restores
     * full volume.
     */
    private void mute() {
        mediaPlayer.setVolume(0, 0);
    }

    private void unmute() {
        mediaPlayer.setVolume(1, 1);
    }

    /**
     * Scales the video to fit inside the view, keeping its aspect ratio.
     */
    private void updateVideoTransform() {
        int vW = getWidth();
        int vH = getHeight();

        // Nothing to fit until layout has given the view a size.
        if (vW == 0 || vH == 0) return;

        // Also waits until the player has reported video dimensions; release resets them to zero.
        if (videoWidth == 0 || videoHeight == 0) return;

        float scaleX = getWidth() / (float) videoWidth;
        float scaleY = getHeight() / (float) videoHeight;

        Matrix matrix = new Matrix();

        // TextureView first stretches the frame to fill the view; preScale undoes that,
        // preTranslate centres the frame at its own size (integer division drops half a pixel on
        // odd differences), and postScale grows it by the smaller ratio about the view centre.
        // With a 1000x500 view and 400x400 video, scaleX is 2.5 and scaleY is 1.25: the frame
        // shrinks to 400x400, moves to (300,50), then scales by 1.25 to 500x500 at (250,0),
        // filling the height with bars at left and right.
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());

        // The smaller ratio wins, so the whole frame stays inside the view; equal ratios give the
        // same result either way.
        if (scaleX >= scaleY) {
            matrix.postScale(scaleY, scaleY, getWidth() / 2, getHeight() / 2);
        } else {
            matrix.postScale(scaleX, scaleX, getWidth() / 2, getHeight() / 2);
        }


        setTransform(matrix);
        // postInvalidate may be called from any thread, so this works from the player's size
        // callback as well as from the surface callback.
        postInvalidate();
    }

    /**
     * Attaches a logging error listener only if a player exists, and logs any exception instead of
     * throwing.
     */
    private void setErrorListener() {
        try {
            if(mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(new ErrorListener(NativeVideoTextureView.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reattaches the completion listener only if a player exists, because setCompletionListener
     * dereferences mediaPlayer directly.
     */
    private void rebindCompletionListener() {
        try {
            if(mediaPlayer != null) {
                setCompletionListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Milliseconds, or 0 when there is no player or the call throws, e.g. after the player has
     * been released.
     */
    public int getCurrentPosition() {
        try {
            if(mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Milliseconds, or -1 when there is no player or the call throws, so callers must treat
     * negative values as unknown.
     */
    public int getDuration() {
        try {
            if(mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    public final void release() {
        try {
            // Zeroed so updateVideoTransform ignores the old video's size until the next player
            // reports its own.
            videoWidth = videoHeight = 0;
            if(mediaPlayer != null) {
                mediaPlayer.release();
            }
            stopProgressTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared outside the try so the field becomes null even if release or the timer stop
        // throws.
        mediaPlayer = null;
    }

    public void play(Uri uri, boolean repeat) {
        LogUtils.i(TAG, "play: uri: " + uri + ", isRepeated: " + repeat);
        // Set first so that onPrepared, and a surface that arrives later, will start playback.
        paused = false;
        if (mediaPlayer != null) {
            LogUtils.i(TAG, "already has a mediaplayer here, no need to recreate");
            // For the same URI the player is kept and looping is updated; resume runs only when it
            // is not already playing.
            if (this.uri.equals(uri)) {
                LogUtils.i(TAG, "invoking play method with the same uri...");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setLooping(repeat);
                    LogUtils.i(TAG, "mediaPlayer is already playing, just ignore this play method invoke");
                } else {
                    mediaPlayer.setLooping(repeat);
                    resume();
                }
            } else {
                // prepare a new uri.
                this.uri = uri;
                LogUtils.i(TAG, "previous playing uri is not the same as the currently invoked one. destroy and recreate.");
                // For a different URI the old player is released and a new one is prepared from
                // the new source.
                release();
                createMediaPlayer(repeat);
            }
        } else {
            this.uri = uri;
            LogUtils.i(TAG, "mediaplayer is null, create and play");
            createMediaPlayer(repeat);
        }
        this.uri = uri;
        this.looping = repeat;
        // Restarts polling on every path, including the resume path, because resume does not start
        // the timer itself.
        startProgressTimer();
    }

    public final void pause() {
        try {
            if (mediaPlayer != null) {
                // Saved before pausing so resume and a surface rebuild continue from here.
                savedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                Log.i(TAG, "pause: " + savedPosition);
                // Set only when a player exists; without one, paused keeps its value and only the
                // timer stops.
                paused = true;
            }
            stopProgressTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void resume() {
        try {
            if (mediaPlayer != null) {

                // Seeks to the position saved by pause or by surface teardown before starting;
                // with 0 playback restarts from the beginning.
                mediaPlayer.seekTo(savedPosition);
                mediaPlayer.start();

                paused = false;
            } else {
                // Without a player, a new one is created, and onPrepared starts it.
                createMediaPlayer(looping);
                paused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
