/*
 * Sends share-screen analytics (open, close, export and item click events) and plays a completion
 * sound from the app's assets through one MediaPlayer kept for the view model's life. On each
 * playDoneSound call the player is reset and loaded again, then starts itself through
 * PlaybackStarter once prepared; releasePlayer frees it.
 */
package app.coloring.viewmodel;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import androidx.lifecycle.ViewModelKt;

import app.coloring.analytics.ObjectExportEvent;
import app.coloring.analytics.ShareItemClickEvent;
import app.coloring.analytics.ShareScreenCloseEvent;
import app.coloring.analytics.ShareScreenOpenEvent;

public class SoundViewModel extends BillingViewModel {
  /**
   * Owned by this view model; after releasePlayer it cannot be used again.
   */
  public final MediaPlayer player = new MediaPlayer();

  public final void logView() {
    ShareScreenOpenEvent openEvent = new ShareScreenOpenEvent(this.getSelectedPlanId(), Boolean.valueOf(this.isSubscriptionPurchased()));
    this.getAppSettings().sendAnalyticsEvent(openEvent, ViewModelKt.getViewModelScope(this));
  }

  public final void logShare(boolean shareSuccessful, long inTime) {
    // The share targets sent are a fixed list of four names.
    ShareScreenCloseEvent closeEvent = new ShareScreenCloseEvent(new String[]{"local", "instagram", "renlenex", "more"}, Boolean.valueOf(shareSuccessful), Long.valueOf(inTime), this.getCurrentScreen(), this.getPurchaseSource());
    this.getAppSettings().sendAnalyticsEvent(closeEvent, ViewModelKt.getViewModelScope(this));
  }

  public final void logSave(boolean populationFailed, String failedPopulationMessage) {
    ObjectExportEvent exportEvent = new ObjectExportEvent("local", Boolean.valueOf(populationFailed), failedPopulationMessage);
    this.getAppSettings().sendAnalyticsEvent(exportEvent, ViewModelKt.getViewModelScope(this));
  }

  public final void logAction(String shareType) {
    this.getAppSettings().sendAnalyticsEvent(new ShareItemClickEvent(shareType), ViewModelKt.getViewModelScope(this));
  }

  public final void playDoneSound() {
    try {
      try {
        Application application = this.getApplication();
        AssetManager assets = application.getAssets();
        if (assets != null) {
          AssetFileDescriptor it = assets.openFd("music/music-files/coloring_done.wav");
          if (it != null) {
            try {
              // Reset returns the player to its idle state, which setDataSource requires once an
              // earlier call has already used the player.
              this.player.reset();
              // The start offset and length pick out the sound's bytes inside the package file
              // that openFd points into.
              this.player.setDataSource(it.getFileDescriptor(), it.getStartOffset(), it.getLength());
              // Preparation runs in the background and PlaybackStarter starts playback when it
              // completes, so this method returns before the sound plays.
              this.player.prepareAsync();
              this.player.setOnPreparedListener(PlaybackStarter.INSTANCE);
            } finally {
              // The descriptor is closed on both success and failure; MediaPlayer allows closing
              // it once setDataSource has returned.
              it.close();
            }
          }
        }
      } catch (IllegalStateException ignored) {
        // The player is in a state that does not allow playback; the sound is skipped.
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final void releasePlayer() {
    this.player.release();
  }

  public SoundViewModel(Application app) {
    super(app);
  }

  // Rethrows checked exceptions such as IOException without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
