package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.database.DataStart;
import app.database.ProjectDaoImpl;
import app.database.StoryRepository;
import app.template.model.StoryTemplate;
import app.template.model.Template;
import app.template.model.UserProject;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** A long press in my projects shows the delete mask; delete removes the project, cancel keeps it. */
@RunWith(RobolectricTestRunner.class)
public class MyProjectsDeleteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void longPressShowsTheMaskAndDeleteRemovesRowAndFilesWhileCancelKeepsThem() throws Exception {
        ProjectsTab.started(app);
        List<File> storyFiles = new ArrayList<>();
        for (StoryTemplate template : StoryScreen.templates(app, "meadow")) {
            storyFiles.add(file(template.historyInfoPath));
            storyFiles.add(file(template.thumbnailPath));
        }
        MainActivity activity = AppStarts.laterStart().get();
        // A cell of nature_1 coloured: the coloring screen leaves its history and thumbnail, and it is the newest template.
        ColoringScreen.open(activity, "Nature", "nature_1").tap(0, 2);
        activity.findViewById(R.id.btn_back).performClick();
        Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));
        ProjectsTab projects = ProjectsTab.open(activity);

        RecyclerView stories = projects.tab(0, 1);
        // A press held until the cell has shrunk (CreateTab.tap) is the long press: it shows the mask; a tap on the mask hides it.
        CreateTab.tap(ProjectsTab.cell(stories, 0));
        assertEquals(View.VISIBLE, mask(stories).getVisibility());
        mask(stories).performClick();
        ProjectsTab.idle(100);
        assertEquals(View.GONE, mask(stories).getVisibility());

        // Cancel in the confirm dialog keeps the story and its files.
        CreateTab.tap(ProjectsTab.cell(stories, 0));
        ProjectsTab.cell(stories, 0).findViewById(R.id.delete_story_btn).performClick();
        StoryScreen.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StoryScreen.settle();
        assertEquals(View.GONE, mask(stories).getVisibility());
        assertTrue(StoryScreen.story(app, "meadow").isDirty);
        assertTrue(storyFiles.stream().allMatch(File::exists));

        CreateTab.tap(ProjectsTab.cell(stories, 0));
        ProjectsTab.cell(stories, 0).findViewById(R.id.delete_story_btn).performClick();
        StoryScreen.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> !StoryScreen.story(app, "meadow").isDirty);
        assertTrue(storyFiles.stream().noneMatch(File::exists));
        // Its pictures are back to not started: the first open, the others locked.
        Await.until(() -> StoryScreen.templates(app, "meadow").stream().map(template -> template.isLocked || template.isDirty || template.isCompleted)
                .collect(Collectors.toList()).equals(List.of(false, true, true)));
        Await.until(() -> projects.grid().getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, ((View) projects.grid().getParent()).findViewById(R.id.empty_state_view).getVisibility());

        // A template in progress goes back to not started, without its history, colours and thumbnail.
        Template template = (Template) ProjectsTab.item(projects.tab(1, 2), 0);
        List<File> templateFiles = List.of(new File(template.historyInfoPath), file(template.colorsJsonPath), new File(template.thumbnailPath));
        assertTrue(templateFiles.stream().allMatch(File::exists));
        deleteAt(projects.grid(), 0);
        Await.until(() -> projects.grid().getAdapter().getItemCount() == 1);
        assertEquals("animals_1", ((Template) ProjectsTab.item(projects.grid(), 0)).name);
        assertTrue(templateFiles.stream().noneMatch(File::exists));

        // A drawing leaves the database with its folder.
        UserProject drawing = (UserProject) ProjectsTab.item(projects.tab(3, 1), 0);
        deleteAt(projects.grid(), 0);
        Await.until(() -> projects.grid().getVisibility() == View.GONE);
        assertFalse(new File(drawing.projectPath).exists());
        assertTrue(DataStart.off(() -> ((ProjectDaoImpl) StoryRepository.Companion.getValue(app).getDatabase().projectDao()).findByProjectType("drawing")).isEmpty());
    }

    private static View mask(RecyclerView grid) {
        return ProjectsTab.cell(grid, 0).findViewById(R.id.delete_mask);
    }

    /** A long press on the item at position, then its delete button. */
    private static void deleteAt(RecyclerView grid, int position) {
        CreateTab.tap(ProjectsTab.cell(grid, position));
        ProjectsTab.cell(grid, position).findViewById(R.id.delete_project_btn).performClick();
    }

    private static File file(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1});
        return file;
    }
}
