package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.navigation.NavController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.template.model.BaseProject;
import app.template.model.ProjectType;
import com.renlenex.coloring.activity.MainActivity;

/** Done and back: library, my projects or the story; during onboarding back is blocked and done goes to the library. */
@RunWith(RobolectricTestRunner.class)
public class ShareRoutesTest {
    @Test
    public void doneAndBackGoWhereTheProjectBelongs() throws Exception {
        MainActivity activity = ShareStarts.start();
        NavController navController = AppStarts.navController(activity);
        BaseProject template = ShareStarts.coloredTemplate();

        // Back returns to the screen before; done takes a template to my projects, on its tab.
        ShareStarts.open(activity, ShareStarts.arguments(template)).getView().findViewById(R.id.close_btn).performClick();
        assertEquals(R.id.storiesFragment, navController.getCurrentDestination().getId());
        ShareStarts.open(activity, ShareStarts.arguments(template)).getView().findViewById(R.id.done_btn).performClick();
        assertEquals(R.id.myProjectsFragment, navController.getCurrentDestination().getId());
        assertEquals("template", navController.getCurrentBackStackEntry().getArguments().getString("projectType"));
        assertEquals("from_share", navController.getCurrentBackStackEntry().getArguments().getString("open_from"));

        // A story's picture goes back to its story.
        Bundle story = new Bundle();
        story.putString("story_name", "meadow");
        navController.navigate(R.id.action_global_storyDetailsFragment, story);
        BaseProject storyTemplate = new BaseProject(template.name, template.templateFolderPath, ProjectType.STORY_TEMPLATE);
        ShareStarts.open(activity, ShareStarts.arguments(storyTemplate)).getView().findViewById(R.id.done_btn).performClick();
        assertEquals(R.id.storyDetailsFragment, navController.getCurrentDestination().getId());

        // The tutorial ends here: back is blocked and done goes to the library.
        Bundle onboarding = ShareStarts.arguments(template);
        onboarding.putBoolean("isOnboarding", true);
        View screen = ShareStarts.open(activity, onboarding).getView();
        ColoringScreen.idle(1000);
        assertEquals(View.GONE, screen.findViewById(R.id.close_btn).getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ColoringScreen.idle(100);
        assertEquals(R.id.shareFragment, navController.getCurrentDestination().getId());
        screen.findViewById(R.id.done_btn).performClick();
        assertEquals(R.id.libraryFragment, navController.getCurrentDestination().getId());
    }
}
