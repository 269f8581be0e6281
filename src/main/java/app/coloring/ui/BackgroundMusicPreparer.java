/*
 * When a MediaPlayer finishes preparing, starts it looping with both channels at zero volume. The
 * shared INSTANCE holds no state, so any player can use it.
 */
package app.coloring.ui;

import android.media.MediaPlayer;

public final class BackgroundMusicPreparer implements MediaPlayer.OnPreparedListener {
    public static final BackgroundMusicPreparer INSTANCE = new BackgroundMusicPreparer();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        s.u.c.i.a(mediaPlayer, "it");
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0.0F, 0.0F);
        mediaPlayer.start();
    }
}
