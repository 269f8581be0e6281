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
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.downloader.StoryDownloadWorker;
import stubs.StubServer;
import testing.Await;

/** A story that settings list as new, downloaded after the first start, shows the new icon until it is opened. */
@RunWith(RobolectricTestRunner.class)
public class StoryNewMarksTest {
    @Test
    public void aStoryDownloadedAfterTheFirstStartCarriesTheNewIconUntilItIsOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, new File("stubs/data"))) {
            AppStarts.firstStart();
            DataStart.work(app, StoryDownloadWorker.class);
            MainActivity activity = AppStarts.laterStart().get();
            Await.until(() -> newIcon(activity, "garden") == View.VISIBLE);
            assertEquals(View.GONE, newIcon(activity, "meadow"));

            StoryScreen.open(activity, "garden");
            activity.onBackPressed();
            Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));
            Await.until(() -> newIcon(activity, "garden") == View.GONE);
        }
    }

    /** The visibility of the new icon on the story's card, or -1 while the card is not on show. */
    private static int newIcon(MainActivity activity, String story) {
        View card = StoryScreen.card(activity, story);
        return card == null ? -1 : card.findViewById(R.id.story_new_icon).getVisibility();
    }
}
