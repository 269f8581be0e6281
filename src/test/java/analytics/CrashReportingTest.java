/*
 * Follows crash reports from an uncaught exception to the /crash collector. A crashing thread
 * starts ExceptionReportActivity, and that screen stores one report under the cache's
 * Analytics/Crash while nothing listens. Once a StubServer is up, a new report gets both posted
 * and the folder empties. The test then writes a report file by hand and scans the folder twice
 * back to back, checking that only one more post arrives, for three in all.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import analytics.cache.CrashReporter;
import analytics.cache.HttpCrashLogger;
import analytics.network.AnalyticsClient;
import com.renlenex.coloring.activity.ExceptionReportActivity;
import stubs.StubServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uncaughtExceptionOpensTheReportScreenAndTheStoredReportIsPostedOnceOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The crash collector's URL is fixed in the code: this test registers its logger at the loopback stand-in.
        CrashReporter.loggers.put("pa_crash_logger", new HttpCrashLogger("http://127.0.0.1:8765/crash"));

        // Thrown on its own thread, so the exception goes uncaught and reaches the process's
        // default handler, which must start the report screen.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("first crash");
        });
        crashing.start();
        // join makes the test wait until the crashing thread and its handler have finished before
        // it reads the started activity.
        crashing.join();
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ExceptionReportActivity.class.getName(), report.getComponent().getClassName());

        // Offline: the report is stored.
        Robolectric.buildActivity(ExceptionReportActivity.class, report).setup();
        File crashes = new File(app.getCacheDir(), "Analytics/Crash");
        // Exactly one file: the first crash's report, written while no server listens.
        Await.until(() -> crashes.list() != null && crashes.list().length == 1);

        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, folder.getRoot())) {
            CrashReporter.reportCrash(app, new IllegalArgumentException("second crash"), false);
            // Two posts: the stored first report and the new second one.
            Await.until(() -> server.posted("/crash").size() == 2);
            Await.until(() -> crashes.list().length == 0);
            // The bodies are joined, so the first crash is found whichever post carries it.
            assertTrue(String.join("", server.posted("/crash")).contains("first crash"));

            // A stored report scanned twice before its post ends is posted once.
            Files.writeString(new File(crashes, "0b7c9a1e.json").toPath(),
                    "{\"uuid\": \"0b7c9a1e\", \"exception\": \"IllegalStateException\", \"message\": \"stored crash\"}");
            CrashReporter.reportStoredCrashes(app);
            // Two scans in a row, so both see the same file before either post ends.
            CrashReporter.reportStoredCrashes(app);
            AnalyticsClient client = AnalyticsClient.getInstance(app);
            // Waits both for the file to go and for the client's dispatcher to have no running
            // calls, so no extra post is still in flight when the count is taken.
            Await.until(() -> crashes.list().length == 0 && client.longTimeoutClient.dispatcher().runningCallsCount() == 0);
            // Three is the two earlier posts plus one for the hand-written file; a duplicate post
            // would make it four.
            assertEquals(3, server.posted("/crash").size());
        }
    }
}
