/*
 * Logs MediaPlayer errors for the native video view and reports them as not handled.
 */
package com.x.android.sdk.ad.components;

import android.media.MediaPlayer;
import android.util.Log;

final class ErrorListener implements MediaPlayer.OnErrorListener {

    ErrorListener(NativeVideoTextureView texView) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("NativeVideoTextureView", "onError: " + what + "," + extra);
        // MediaPlayer treats false as unhandled and then calls its completion listener; the view
        // passed to the constructor is not kept.
        return false;
    }

}
