/*
 * Starts the app against StubServer serving stubs/data, runs TemplateDownloadWorker through
 * DataStart.work, and checks that nature_3 is then downloaded with bytes equal to the served file
 * and no template is left undownloaded. A second run must not request the file again.
 */
package app.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.work.ListenableWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.template.model.Template;
import com.renlenex.coloring.downloader.TemplateDownloadWorker;
import stubs.StubServer;

/** The template worker fetches a template not yet downloaded from the content server, once. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadTest {
    @Test
    public void workerFetchesTheMissingTemplateAndNotAgainOnTheNextRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoryRepository repository = StoryRepository.Companion.getValue(app);
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, new File("stubs/data"))) {
            DataStart.run(app);
            // After the start nature_3 is still only remote.
            assertFalse(nature3(repository).isDownloaded);

            assertEquals(ListenableWorker.Result.success(), DataStart.work(app, TemplateDownloadWorker.class));
            Template template = nature3(repository);
            assertTrue(template.isDownloaded);
            // Nature_3 was the only template not downloaded, so that list is now empty.
            assertTrue(DataStart.off(() -> repository.getDatabase().templateDao().findDownloaded(false)).isEmpty());
            // The stored preview must match the served PNG byte for byte.
            assertArrayEquals(Files.readAllBytes(new File("stubs/data/templates/nature_3.png").toPath()),
                    Files.readAllBytes(new File(template.previewImagePath).toPath()));
            assertEquals(1, server.served("/templates/nature_3.png"));

            assertEquals(ListenableWorker.Result.success(), DataStart.work(app, TemplateDownloadWorker.class));
            // The count stays at 1: a downloaded template is skipped.
            assertEquals(1, server.served("/templates/nature_3.png"));
        }
    }

    /**
     * Picks the third Nature template and checks its name, so a change in the DAO's order fails
     * here and not on a wrong row.
     */
    private static Template nature3(StoryRepository repository) throws Exception {
        Template template = DataStart.off(() -> repository.getDatabase().templateDao().findByCategory("Nature")).get(2);
        assertEquals("nature_3", template.name);
        return template;
    }
}
