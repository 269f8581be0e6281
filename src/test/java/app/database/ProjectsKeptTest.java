/*
 * Writes user projects and story progress through StoryRepository after one start and reads them
 * back, projects through the concrete ProjectDaoImpl and progress through the story and story
 * template DAOs. The steps build on each other: meadow is the story the start imported, and each
 * progress write is checked against the one before it.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.template.model.ProjectType;
import app.template.model.Story;
import app.template.model.StoryTemplate;
import app.template.model.UserProject;

/** User projects and story progress are written and read back through StoryRepository. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsKeptTest {
    @Test
    public void projectsAndStoryProgressAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoryRepository repository = StoryRepository.Companion.getValue(app);
        // The cast exposes finders that take project types as lowercase strings such as "drawing"
        // and "photo".
        ProjectDaoImpl projects = (ProjectDaoImpl) repository.getDatabase().projectDao();
        DataStart.run(app);

        // Inserted with time 7; updateTimestamp below moves it to 9, which the drawings read must
        // show.
        UserProject drawing = new UserProject("drawing_1", ProjectType.DRAWING, 7L);
        DataStart.suspend((scope, c) -> repository.insertRecord(drawing, c));
        DataStart.suspend((scope, c) -> repository.insertRecord(new UserProject("photo_1", ProjectType.PHOTO, 3L), c));
        DataStart.off(() -> {
            repository.updateTimestamp(9L, "drawing_1");
            return null;
        });
        List<UserProject> drawings = DataStart.off(() -> projects.findByProjectType("drawing"));
        assertEquals(1, drawings.size());
        assertEquals(9L, drawings.get(0).lastModifiedTime);
        // The array is a set of types: the one photo project matches and no camera project exists
        // yet.
        assertEquals(1, DataStart.off(() -> projects.findByProjectTypes(new String[]{"photo", "camera"})).size());
        // The call StartViewModel uses to drop the rows of projects whose folders are gone.
        DataStart.off(() -> {
            // Only the listed drawing goes; the photo row is still found after it.
            repository.insertRecords(Collections.singletonList(drawing));
            return null;
        });
        assertTrue(DataStart.off(() -> projects.findByProjectType("drawing")).isEmpty());
        assertEquals(1, DataStart.off(() -> projects.findByProjectTypes(new String[]{"photo", "camera"})).size());

        DataStart.suspend((scope, c) -> repository.updateStoriesNewMarks(Arrays.asList("meadow"), c));
        // Meadow, not yet started, keeps its new mark at 1.
        assertEquals(1, meadow(repository).newMark);
        DataStart.off(() -> {
            // meadow_1 is set completed, then meadow_2 unlocked, then the story given dirty, time
            // 5 and one completed, each read back below.
            repository.getDatabase().storyTemplateDao().updateDirtyCompleted(true, true, "meadow_1");
            return null;
        });
        DataStart.suspend((scope, c) -> repository.updateFlag("meadow_2", false, c));
        DataStart.suspend((scope, c) -> repository.updateStoryState(true, false, 5L, 1, "meadow", c));
        Story story = meadow(repository);
        assertTrue(story.isDirty);
        assertEquals(5L, story.lastModifiedTime);
        assertEquals(1, story.completedCount);
        List<StoryTemplate> templates = DataStart.value(repository.getDatabase().storyTemplateDao().getTemplatesForStory("meadow"));
        assertTrue(templates.get(0).isCompleted);
        assertFalse(templates.get(1).isLocked);
        // meadow_3 was not touched, so it stays locked.
        assertTrue(templates.get(2).isLocked);
        // A started story loses its new mark.
        DataStart.suspend((scope, c) -> repository.updateStoriesNewMarks(Arrays.asList("meadow"), c));
        assertEquals(0, meadow(repository).newMark);

        // refreshStory resets the story's progress: dirty is cleared and the completed count
        // returns to 0.
        DataStart.suspend((scope, c) -> repository.refreshStory("meadow", c));
        story = meadow(repository);
        assertFalse(story.isDirty);
        assertEquals(0, story.completedCount);
    }

    private static Story meadow(StoryRepository repository) throws InterruptedException {
        return DataStart.suspend((scope, c) -> repository.fetchStory("meadow", c));
    }
}
