package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.template.model.ProjectType;
import com.renlenex.coloring.activity.MainActivity;

/** The my-projects tab from the bottom bar: four tabs list what the database holds, newest first, landing on the project type. */
@RunWith(RobolectricTestRunner.class)
public class MyProjectsTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fourTabsListWhatIsStoredNewestFirstAndLandOnTheProjectType() throws Exception {
        ProjectsTab.started(app);
        ProjectsTab.project(app, "camera_new", ProjectType.CAMERA, 3000);
        MainActivity activity = AppStarts.laterStart().get();

        // Without a project type the templates tab shows first.
        ProjectsTab projects = ProjectsTab.open(activity);
        assertEquals(1, projects.pager().getCurrentItem());
        assertEquals(List.of("animals_1", "nature_1"), ProjectsTab.names(projects.tab(1, 2)));
        assertEquals(List.of("meadow"), ProjectsTab.names(projects.tab(0, 1)));
        assertEquals(List.of("camera_new", "photo_1"), ProjectsTab.names(projects.tab(2, 2)));
        assertEquals(List.of("pixelart_1"), ProjectsTab.names(projects.tab(3, 1)));

        // Opened for a drawing, as the share screen opens it: the drawings tab.
        activity.findViewById(R.id.storiesFragment).performClick();
        ProjectsTab.idle(0);
        Bundle arguments = new Bundle();
        arguments.putString("projectType", "drawing");
        AppStarts.navController(activity).navigate(R.id.myProjectsFragment, arguments);
        assertEquals(3, ProjectsTab.shown(activity).pager().getCurrentItem());
    }
}
