/*
 * Starts looping playback once the MediaPlayer is prepared, sets up a two-second fade-in when the
 * device stream volume is above zero, and then marks the owning AudioViewModel ready.
 */
package app.coloring.viewmodel;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;

import app.coloring.analytics.ViewUtils;

public final class FadeInPreparedListener implements MediaPlayer.OnPreparedListener {

    public final AudioViewModel owner;

    public FadeInPreparedListener(AudioViewModel audioViewModel) {
        this.owner = audioViewModel;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int maxVolume = this.owner.audioManager.getStreamMaxVolume(3);
        int streamVolume = this.owner.audioManager.getStreamVolume(3);
        if (((float) streamVolume) / maxVolume > 0) {
            // startVolume is always 0. The target scales 60 by the ratio of max to current volume
            // and is capped at 100: max 15 and current 10 give 15 × 60 / 10 = 90, and current 5
            // gives 180, which is capped to 100.
            int startVolume = maxVolume * 0 / streamVolume;
            int min = Math.min(maxVolume * 60 / streamVolume, 100);
            float volume = ViewUtils.helpers.percentToVolume((float) startVolume);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
            this.owner.volumeAnimator = this.owner.createFadeAnimator(startVolume, min, 2000L);
        } else {
            // With the stream at zero no fade runs; the player plays at full gain and volumeLevel
            // is set to 99.
            this.owner.volumeAnimator = null;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
            this.owner.volumeLevel = 99;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        ValueAnimator volumeAnimator = this.owner.volumeAnimator;
        if (volumeAnimator != null) {
            volumeAnimator.start();
        }
        this.owner.markReady(true);
    }
}
