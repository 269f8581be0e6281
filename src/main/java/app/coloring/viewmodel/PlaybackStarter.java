/*
 * Starts a prepared media player once, without looping, with both channels at the volume that the
 * logarithmic scale gives for 70.
 */
package app.coloring.viewmodel;

import android.media.MediaPlayer;

import app.coloring.analytics.CommonUtils;

public final class PlaybackStarter implements MediaPlayer.OnPreparedListener {
   public static final PlaybackStarter INSTANCE = new PlaybackStarter();

   @Override
   public final void onPrepared(MediaPlayer mediaPlayer) {
      float volume = CommonUtils.Helpers.logarithmicScale(70.0F);
      mediaPlayer.setVolume(volume, volume);
      mediaPlayer.setLooping(false);
      mediaPlayer.start();
   }
}
