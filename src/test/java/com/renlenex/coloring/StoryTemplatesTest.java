/*
 * Checks where a tap on a story's template cell leads. On meadow, the cell at position 1 leaves
 * the story details screen showing, and position 0 opens the coloring fragment with meadow and
 * meadow_1 as its arguments. On garden, garden_1 is marked completed in the database before the
 * later start; the cell at position 1 then loses its lock, shows the paid icon and opens the
 * subscription screen. Story content comes from a StubServer on the default port serving
 * stubs/data, which the try block closes when the test ends.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.database.DataStart;
import app.database.StoryRepository;
import app.template.model.BaseProject;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.downloader.StoryDownloadWorker;
import com.renlenex.coloring.fragment.StoryDetailsFragment;
import stubs.StubServer;
import testing.Await;

/** A story's templates: a free one opens the coloring screen, a locked one nothing, a premium one the paywall. */
@RunWith(RobolectricTestRunner.class)
public class StoryTemplatesTest {
    @Test
    public void freeTemplateOpensColoringLockedOneNothingAndPremiumOneThePaywall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The try-with-resources stops the server even when an assertion fails, so the port is
        // free for the next test.
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, new File("stubs/data"))) {
            AppStarts.firstStart();
            DataStart.work(app, StoryDownloadWorker.class);
            // garden's first picture coloured: its second, a premium one, unlocks when the story is shown.
            DataStart.off(() -> {
                StoryRepository.Companion.getValue(app).getDatabase().storyTemplateDao().updateDirtyCompleted(true, true, "garden_1");
                return null;
            });
            // The database write above happens before this start, so it is already in place when
            // garden is opened further down.
            MainActivity activity = AppStarts.laterStart().get();
            StoryDetailsFragment meadow = StoryScreen.open(activity, "meadow");
            meadow.requireView().findViewById(R.id.btn_continue).performClick();
            StoryScreen.idle(2000);

            StoryScreen.tap(StoryScreen.template(meadow, 1));
            // A locked cell's tap changes nothing: the current screen label stays story_details.
            assertEquals("story_details", AppStarts.currentLabel(activity));
            StoryScreen.tap(StoryScreen.template(meadow, 0));
            // Only the cell at position 0 leads here; the fragment's arguments below show which
            // story and template it was opened for.
            ColoringScreen coloring = ColoringScreen.shown(activity);
            assertEquals("meadow", coloring.fragment.requireArguments().getString("story_name"));
            assertEquals("meadow_1", ((BaseProject) coloring.fragment.requireArguments().getParcelable("template")).name);
            // The two back presses step from coloring to story details, then to the stories list,
            // so garden is opened from the same starting point as meadow.
            activity.onBackPressed();
            Await.until(() -> StoryScreen.shown(activity) != null);
            activity.onBackPressed();
            Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));

            StoryDetailsFragment garden = StoryScreen.open(activity, "garden");
            // The lock shrinks away once the unlocked template reaches the grid.
            Await.until(() -> {
                StoryScreen.idle(100);
                return StoryScreen.template(garden, 1).findViewById(R.id.lock_view).getVisibility() == View.GONE;
            });
            View premium = StoryScreen.template(garden, 1);
            // The paid icon stays visible after the lock is gone, marking the cell as premium
            // rather than locked.
            assertEquals(View.VISIBLE, premium.findViewById(R.id.paid_icon).getVisibility());
            StoryScreen.tap(premium);
            assertEquals("subscription", AppStarts.currentLabel(activity));
        }
    }
}
