/*
 * Checks the completion video. After completeMeadow(app, false), opening meadow starts
 * VideoPreviewActivity with the story's videoPath as its video_path extra, and the story's
 * isCompletedVideoShown flag turns true. The preview is then built from that same intent, and a
 * hand-made MediaPlayer is passed to the view's prepared listener. The test checks for looping
 * playback, a scale that goes from 4 to 1 within 1600 ms of idling, and a close button that
 * finishes the activity. Opening meadow a second time starts no activity.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.activity.VideoPreviewActivity;
import testing.Await;

/** A story completed for the first time opens its video once; the close button closes it. */
@RunWith(RobolectricTestRunner.class)
public class StoryVideoTest {
    @Test
    public void completionVideoOpensOnceAndItsCloseButtonClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStarts.firstStart();
        StoryScreen.completeMeadow(app, false);
        MainActivity activity = AppStarts.laterStart().get();
        StoryScreen.open(activity, "meadow");
        // getNextStartedActivity removes the intent it returns, so the null check at the end sees
        // only starts made after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("video_path");
        assertEquals(StoryScreen.story(app, "meadow").videoPath, path);
        Await.until(() -> StoryScreen.story(app, "meadow").isCompletedVideoShown);

        VideoPreviewActivity video = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        VideoView view = video.findViewById(R.id.story_video_prev);
        assertEquals(path, shadowOf(view).getVideoPath());
        // Robolectric plays no video: the player the VideoView would prepare goes to its listener.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // Right after preparing, the view is drawn at four times its size. After 1600 ms of idling
        // it is back to 1. Both checks use a delta of 0, so they need exact values.
        assertEquals(4f, view.getScaleX(), 0f);
        StoryScreen.idle(1600);
        assertEquals(1f, view.getScaleX(), 0f);
        View close = video.findViewById(R.id.video_close_btn);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(video.isFinishing());

        activity.onBackPressed();
        Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));
        StoryScreen.open(activity, "meadow");
        // Null here shows that the video is not started a second time for a story whose completion
        // video was already shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
