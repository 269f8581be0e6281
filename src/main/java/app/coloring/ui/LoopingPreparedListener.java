/*
 * Starts a prepared MediaPlayer looping with both channels at zero volume, so playback runs
 * silently until stopped. The listener holds no state, so one shared INSTANCE serves every player.
 */
package app.coloring.ui;

import android.media.MediaPlayer;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final LoopingPreparedListener INSTANCE = new LoopingPreparedListener();

    public LoopingPreparedListener() {
    }

    @Override
    public final void onPrepared(MediaPlayer it) {
        it.setLooping(true);
        it.setVolume(0.0f, 0.0f);
        it.start();
    }
}
