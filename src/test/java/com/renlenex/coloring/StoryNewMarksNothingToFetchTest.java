package com.renlenex.coloring;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DataStart;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.downloader.StoryDownloadWorker;
import testing.Await;

/**
 * StoryNewMarksTest's case with nothing to fetch, in a class of its own since settings are read once a process: the
 * bundled story that settings list as new carries the new icon.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryNewMarksNothingToFetchTest {
    @Test
    public void aBundledStoryListedAsNewCarriesTheNewIconWithNothingToFetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CachedSettings.write(app, "\"new_stories\": [{\"name\": \"garden\", \"url\": \"http://127.0.0.1:8765/stories/garden.zip\"}]",
                "\"new_stories\": []", "\"new\": [\"garden\"]", "\"new\": [\"meadow\"]");
        AppStarts.firstStart();
        DataStart.work(app, StoryDownloadWorker.class);
        MainActivity activity = AppStarts.laterStart().get();
        Await.until(() -> StoryScreen.card(activity, "meadow") != null
                && StoryScreen.card(activity, "meadow").findViewById(R.id.story_new_icon).getVisibility() == View.VISIBLE);
    }
}
