/*
 * Turns on network monitoring, makes one GET through AnalyticsClient to the StubServer, and checks
 * that the logged request is flushed to /requests. It then checks that the record leaves the
 * database and that the flush's own upload adds no new record. The server is rooted at a fresh
 * data folder holding one file for the request to fetch.
 */
package analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import analytics.network.AnalyticsClient;
import analytics.network.AnalyticsRequest;
import analytics.network.ResponseCallback;
import analytics.storage.EventDatabase;
import app.analytics.core.FlushManager;
import app.analytics2.AnalyticsService;
import stubs.StubServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class NetworkLogsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void monitoredRequestsReachTheCollectorButItsOwnUploadsAreNotLogged() throws Exception {
        File data = folder.newFolder("data");
        // A file named after the request path, so the GET has something to fetch; its content is
        // not checked.
        Files.write(new File(data, "location").toPath(), "{\"status\":\"fail\"}".getBytes());
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, data)) {
            AnalyticsService.INSTANCE.setNetworkMonitoringEnabled(true, false);
            EventDatabase database = EventDatabase.getInstance(app);
            // The callbacks are empty because only the recording of the request matters here, not
            // its answer.
            AnalyticsClient.getInstance(app).get(new AnalyticsRequest("http://127.0.0.1:8765/location"), new ResponseCallback() {
                @Override
                public void onSuccess(String response, AnalyticsRequest request) {
                }

                @Override
                public void onFailure(Exception e, AnalyticsRequest request) {
                }
            });
            // The request must be recorded before the flush, or the flush would have nothing to
            // post.
            Await.until(() -> !database.getRequests(null).isEmpty());

            FlushManager.getInstance(app).flushNetRequests(true);
            Await.until(() -> !server.posted("/requests").isEmpty());
            // The posted log carries the request's host.
            assertTrue(server.posted("/requests").get(0).contains("127.0.0.1"));
            // A fixed wait lets the /requests upload and any recording of it finish before the
            // database is checked.
            Thread.sleep(1000);
            // Empty means the flushed record was removed and the upload to /requests added no
            // record of its own.
            assertTrue(database.getRequests(null).isEmpty());
        }
    }
}
