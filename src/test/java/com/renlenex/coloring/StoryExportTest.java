/*
 * Marks every meadow picture done and the story completed with its video seen, before the later
 * start, so the app starts with that state. It then taps share on story details and checks the
 * navigation that follows. The share screen's back stack arguments must carry the stored story's
 * videoPath and sharePath under video_path and image_path.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.navigation.NavController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlenex.coloring.activity.MainActivity;

/** A completed story's export goes to the share screen with the story's video and image. */
@RunWith(RobolectricTestRunner.class)
public class StoryExportTest {
    @Test
    public void exportGoesToTheShareScreenWithTheStoryVideoAndImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStarts.firstStart();
        StoryScreen.completeMeadow(app, true);
        MainActivity activity = AppStarts.laterStart().get();
        StoryScreen.open(activity, "meadow").requireView().findViewById(R.id.btn_share).performClick();
        NavController navController = AppStarts.navController(activity);
        assertEquals(R.id.shareFragment, navController.getCurrentDestination().getId());
        Bundle arguments = navController.getCurrentBackStackEntry().getArguments();
        assertEquals(StoryScreen.story(app, "meadow").videoPath, arguments.getString("video_path"));
        assertEquals(StoryScreen.story(app, "meadow").sharePath, arguments.getString("image_path"));
    }
}
