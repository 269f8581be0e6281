/*
 * Covers the story download path. The first test starts the app against StubServer serving
 * stubs/data, runs StoryDownloadWorker itself through DataStart.work, and checks that the garden
 * story, absent after the start, is fetched once, unzipped and stored with its templates,
 * thumbnail and visibility, and that a second run fetches nothing. The second test calls
 * ZipExtractor alone on a zip that has file entries but no folder entries.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.work.ListenableWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.coloring.analytics.ZipExtractor;
import app.storage.AppDirs;
import app.template.model.Story;
import app.template.model.StoryTemplate;
import com.renlenex.coloring.downloader.StoryDownloadWorker;
import stubs.StubServer;

/** The story worker fetches the zip that settings list, unzips it into its folder and installs it. */
@RunWith(RobolectricTestRunner.class)
public class StoryDownloadTest {
    @Test
    public void workerDownloadsUnzipsAndInstallsTheNewStory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoryRepository repository = StoryRepository.Companion.getValue(app);
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, new File("stubs/data"))) {
            DataStart.run(app);
            // Garden is not bundled, so until the worker runs fetchStory finds no row.
            assertNull(DataStart.suspend((scope, c) -> repository.fetchStory("garden", c)));

            // The worker must finish with a plain success result and no output data.
            assertEquals(ListenableWorker.Result.success(), DataStart.work(app, StoryDownloadWorker.class));
            assertEquals(1, server.served("/stories/garden.zip"));
            Story garden = DataStart.suspend((scope, c) -> repository.fetchStory("garden", c));
            assertEquals("Garden", garden.localizedName);
            assertTrue(garden.isDownloaded);
            // The story's two templates come in order, the first unlocked and the second paid with
            // its preview on disk.
            assertEquals(2, garden.templatesCount);
            assertTrue(new File(garden.thumbnailPath).isFile());
            List<StoryTemplate> templates = DataStart.value(repository.getDatabase().storyTemplateDao().getTemplatesForStory("garden"));
            assertEquals("[garden_1, garden_2]", templates.stream().map(t -> t.name).collect(Collectors.toList()).toString());
            assertFalse(templates.get(0).isLocked);
            assertTrue(templates.get(1).paid);
            assertTrue(new File(templates.get(1).previewImagePath).isFile());
            // The temporary download file must be gone once the story is installed.
            assertFalse(new File(app.getFilesDir(), "temp/garden.temp").exists());
            // Garden must also appear among the stories this query lists for the stories screen.
            List<Story> shown = DataStart.value(repository.getDatabase().storyDao().getVisibleDownloadedStories(true, false));
            assertTrue(shown.stream().anyMatch(story -> story.name.equals("garden")));

            // A second run still succeeds, and the zip count stays at 1, so an installed story is
            // not fetched again.
            assertEquals(ListenableWorker.Result.success(), DataStart.work(app, StoryDownloadWorker.class));
            assertEquals(1, server.served("/stories/garden.zip"));
        }
    }

    // A plain Application: the app's own can be created once a JVM (it initializes WorkManager), and the first test needs it.
    @Test
    @Config(application = Application.class)
    public void zipWithoutFolderEntriesUnzipsIntoItsFolder() throws Exception {
        // The cache dir holds the zip so it sits apart from the stories dir it is unzipped into.
        Application app = RuntimeEnvironment.getApplication();
        File zip = new File(app.getCacheDir(), "pond.zip");
        // As many archivers write it: file entries only, no entry for their folders.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each entry gets the same two-byte body; only the paths matter here.
            for (String name : new String[]{"pond/params.json", "pond/pond_1/origData.info"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
        }

        // extractZip returns the top folder, "pond/", and writes both files under the stories dir,
        // making their folders itself.
        assertEquals("pond/", ZipExtractor.helper.extractZip(zip.getPath(), app));
        File pond = new File(AppDirs.folders.getStoriesDir(app), "pond");
        assertTrue(new File(pond, "params.json").isFile());
        assertTrue(new File(pond, "pond_1/origData.info").isFile());
    }
}
