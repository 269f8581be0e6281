/*
 * Shared stateless listener that, once a MediaPlayer is prepared, sets it to loop and starts
 * playback at zero volume on both channels.
 */
package app.coloring.ui;

import android.media.MediaPlayer;

public final class LoopingMusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final LoopingMusicPreparedListener INSTANCE = new LoopingMusicPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0.0f, 0.0f);
        mediaPlayer.start();
    }
}
