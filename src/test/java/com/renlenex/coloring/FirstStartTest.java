package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.CompletableFuture.supplyAsync;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.coloring.core.database.TemplateDaoBase;
import app.database.StoryRepository;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/**
 * First start: the splash video plays while the content goes into the database; the splash then waits for the video,
 * or goes on to onboarding when the video fails.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Test
    public void splashFillsTheDatabaseAndWaitsForThePlayback() throws Exception {
        AppStarts.playableMedia();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("start", AppStarts.currentLabel(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.onboarding_loading_video_view).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lottie_view).getVisibility());

        Await.until(() -> AppStarts.splashLoaded(activity));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("databaseCreated", false));
        TemplateDaoBase templates = StoryRepository.Companion.getValue(app).getDatabase().templateDao();
        // Room refuses the main thread. The bundled templates, among them the onboarding's, are stored ready; the
        // remote ones wait for their download.
        assertTrue(supplyAsync(() -> templates.findDownloaded(true)).get().stream().anyMatch(template -> "animals_65".equals(template.name)));
        assertFalse(supplyAsync(() -> templates.findDownloaded(false)).get().isEmpty());

        // Onboarding (OnboardingTest) follows once the video has played; until then the splash stays.
        assertEquals("start", AppStarts.currentLabel(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation).getVisibility());

        // A video that fails to play now counts as played: onboarding opens.
        VideoView video = activity.findViewById(R.id.onboarding_loading_video_view);
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(ColoringScreen.shown(activity).fragment.requireArguments().getBoolean("isOnboarding"));
    }
}
