/*
 * Checks through StoryRepository's database that one app start leaves two categories, the bundled
 * templates and the meadow story installed, with nature_3 left for the network and three unique
 * works enqueued. It then writes progress and starts again, expecting no rows added and the
 * progress kept. DataStart.off runs the blocking DAO calls on their own thread and
 * DataStart.suspend runs the suspend ones to their end, so each read sees what the start before it
 * wrote.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import app.template.model.Story;
import app.template.model.StoryTemplate;
import app.template.model.Template;
import app.template.model.TemplateCategory;

/** The first start imports the bundled categories, templates and stories; a second start keeps them. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartImportTest {
    @Test
    public void firstStartImportsBundledContentAndSecondStartDoesNotImportAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoryRepository repository = StoryRepository.Companion.getValue(app);
        // DataStart.run returns only once the start view model's loading flag is false, so the
        // import has finished before anything is read.
        DataStart.run(app);

        List<TemplateCategory> categories = DataStart.suspend((scope, c) -> repository.getDatabase().templateCategoryDao().getCategories(c));
        // The names are joined by the list's toString, so both the set of categories and their
        // order as getCategories returns them are checked.
        assertEquals("[Animals, Nature]", categories.stream().map(category -> category.categoryName).collect(Collectors.toList()).toString());
        List<Template> animals = DataStart.off(() -> repository.getDatabase().templateDao().findByCategory("Animals"));
        // animals_65 before animals_1 is not ascending by name, so this rests on the order
        // findByCategory gives.
        assertEquals("[animals_65, animals_1]", names(animals));
        for (Template template : animals) {
            assertTrue(template.isDownloaded);
            assertTrue(new File(template.previewImagePath).isFile());
        }
        List<Template> nature = DataStart.off(() -> repository.getDatabase().templateDao().findByCategory("Nature"));
        assertEquals("[nature_1, nature_2, nature_3]", names(nature));
        // nature_2 is paid; nature_3 is the one template not bundled: new, not downloaded, with
        // only a remote URL for TemplateDownloadTest to fetch.
        assertTrue(nature.get(1).paid);
        Template remote = nature.get(2);
        assertTrue(remote.isNew);
        assertFalse(remote.isDownloaded);
        assertEquals("http://127.0.0.1:8765/templates/nature_3.png", remote.remoteUrl);

        Story meadow = DataStart.suspend((scope, c) -> repository.fetchStory("meadow", c));
        assertTrue(meadow.isDownloaded);
        assertEquals(3, meadow.templatesCount);
        assertTrue(new File(meadow.thumbnailPath).isFile());
        // DataStart.value waits for the LiveData's first non-null list; of meadow's three steps
        // only the first is unlocked.
        List<StoryTemplate> steps = DataStart.value(repository.getDatabase().storyTemplateDao().getTemplatesForStory("meadow"));
        assertEquals(3, steps.size());
        assertFalse(steps.get(0).isLocked);
        assertTrue(steps.get(1).isLocked);
        assertTrue(new File(steps.get(0).previewImagePath).isFile());
        // Each unique work name has exactly one WorkInfo after one start; get() blocks on the
        // returned future.
        for (String work : new String[]{"template_download", "story_download", "subscription_download_work"}) {
            assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(work).get().size());
        }

        // Progress made between the starts must survive the second start.
        DataStart.off(() -> {
            // Changes animals_1, second in the Animals order, so the second start can be shown to
            // keep it dirty.
            repository.getDatabase().templateDao().updateTemplate(true, 5L, false, "animals_1");
            return null;
        });
        // Marks meadow_2 so that countCompletedTemplates for meadow reads 1 after the second
        // start.
        DataStart.suspend((scope, c) -> repository.getDatabase().storyTemplateDao().updateNewMark(true, true, false, "meadow_2", c));
        DataStart.run(app);

        // The downloaded and not downloaded lists together are every template: 2 animals plus 3
        // nature make 5, so a repeated import would raise the count.
        List<Template> all = DataStart.off(() -> repository.getDatabase().templateDao().findDownloaded(true));
        all.addAll(DataStart.off(() -> repository.getDatabase().templateDao().findDownloaded(false)));
        assertEquals(5, all.size());
        // The type witness names T, since a call chained straight to size() leaves Java no target
        // type to infer it from.
        assertEquals(2, DataStart.<List<TemplateCategory>>suspend((scope, c) -> repository.getDatabase().templateCategoryDao().getCategories(c)).size());
        assertTrue(DataStart.off(() -> repository.getDatabase().templateDao().findByCategory("Animals")).get(1).isDirty);
        assertEquals(1, DataStart.off(() -> repository.getDatabase().storyTemplateDao().countCompletedTemplates("meadow", true)).intValue());
    }

    /**
     * Joins template names as "[a, b]" so a list and its order compare as one string.
     */
    private static String names(List<Template> templates) {
        return templates.stream().map(template -> template.name).collect(Collectors.toList()).toString();
    }
}
