/*
 * Once the story preview video is ready, sets the captured layout params' height to the target
 * height and makes playback loop with both volume channels at zero. It then starts the
 * story_video_prev view if the fragment can find it.
 */
package app.coloring.ui;

import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.VideoView;

import app.ViewIds;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

public final class StoryVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final StoryDetailsFragment fragment;
    public final FrameLayout.LayoutParams layoutParams;
    public final float targetHeight;

    public StoryVideoPreparedListener(StoryDetailsFragment storyDetailsFragment, FrameLayout.LayoutParams layoutParams2, float height) {
        this.fragment = storyDetailsFragment;
        this.layoutParams = layoutParams2;
        this.targetHeight = height;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        FrameLayout.LayoutParams layoutParams2 = this.layoutParams;
        // The float is truncated, e.g. 312.7f gives a height of 312.
        layoutParams2.height = (int) this.targetHeight;
        StoryDetailsFragment storyDetailsFragment = this.fragment;
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0.0f, 0.0f);
        VideoView videoView = (VideoView) storyDetailsFragment.getViewById(ViewIds.story_video_prev);
        // If the view is not found, playback is not started.
        if (videoView != null) {
            videoView.start();
        }
    }
}
