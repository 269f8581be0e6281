/*
 * Serves a settings answer from a temporary folder through StubServer and checks that each
 * DataStart.run asks for /api/settings once. A good answer is written to settings_cache in the
 * files dir; an HTML or empty answer leaves that cache unchanged. SettingsManager then reads the
 * cache, so selectedTab follows the served defaultTab.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.coloring.analytics.SettingsManager;
import stubs.StubServer;

/** Each start refreshes the settings from the settings server into the cache; a bad or empty answer keeps it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startCachesServedSettingsAndKeepsThemOnBadOrEmptyAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server's root is the temporary folder, so api/settings under it answers the
        // /api/settings request.
        File answer = new File(folder.newFolder("api"), "settings");
        // The served copy changes defaultTab from 0 to 2, so a selectedTab of 2 shows the served
        // text was used.
        String served = new String(Files.readAllBytes(new File("stubs/data/api/settings").toPath()), StandardCharsets.UTF_8)
                .replace("\"defaultTab\": 0", "\"defaultTab\": 2");
        File cache = new File(app.getFilesDir(), "settings_cache");
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, folder.getRoot())) {
            Files.write(answer.toPath(), served.getBytes(StandardCharsets.UTF_8));
            DataStart.run(app);
            assertEquals(1, server.served("/api/settings"));
            assertEquals(served, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
            assertEquals(2, new SettingsManager(app).getSettings().appSettings.selectedTab);

            // Two bad answers in turn; after each start the cache must still hold the first good
            // answer byte for byte.
            for (String bad : new String[]{"<html><body>Service unavailable</body></html>", ""}) {
                Files.write(answer.toPath(), bad.getBytes(StandardCharsets.UTF_8));
                DataStart.run(app);
                assertEquals(served, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
                // The next start reads the cache.
                assertEquals(2, new SettingsManager(app).getSettings().appSettings.selectedTab);
            }
            // One request per start: the first plus two in the loop make 3.
            assertEquals(3, server.served("/api/settings"));
        }
    }
}
