/*
 * Stores a close event whose first argument is null, then a tab-open event, both through
 * AnalyticsSender. It then forces a flush with a StubServer up and checks that the first
 * /analytics batch holds both types. Both events are stored before the server starts, so nothing
 * can reach it before that point.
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

import analytics.storage.EventDatabase;
import app.analytics.AnalyticsSender;
import app.analytics.core.FlushManager;
import app.coloring.analytics.MyProjectsCloseEvent;
import app.coloring.analytics.TabOpenEvent;
import kotlinx.coroutines.GlobalScope;
import stubs.StubServer;
import testing.Await;

/** A screen-close event with no start time goes through the SDK like any other, and so do the events after it. */
@RunWith(RobolectricTestRunner.class)
public class CloseEventNoStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One database handle per test instance; stored is queried through it.
     */
    private final EventDatabase database = EventDatabase.getInstance(app);

    @Test
    public void closeEventWithNoStartTimeIsStoredAndPostedAndSoAreTheEventsAfterIt() throws Exception {
        AnalyticsSender sender = AnalyticsSender.Companion.getValue(app);
        // The null first argument is the missing start time; the tab-open event after it shows
        // that the pipeline keeps accepting events.
        sender.sendAnalyticsEvent(new MyProjectsCloseEvent(null, "stories", "back"), GlobalScope.INSTANCE);
        sender.sendAnalyticsEvent(new TabOpenEvent("main", "library", "tap"), GlobalScope.INSTANCE);
        // Waits until both types are in the database before any server listens.
        Await.until(() -> stored("my_projects_screen_close") && stored("tab_open"));

        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, folder.getRoot())) {
            FlushManager.getInstance(app).flushEvents(true);
            Await.until(() -> !server.posted("/analytics").isEmpty());
            // Only the first batch is read, so both events must be posted together in one body.
            String batch = server.posted("/analytics").get(0);
            assertTrue(batch, batch.contains("\"my_projects_screen_close\"") && batch.contains("\"tab_open\""));
        }
    }

    private boolean stored(String type) {
        // Matches on event type alone, so any stored event of that type counts, whatever its other
        // fields.
        return database.getEvents(null, false, true, null).stream().anyMatch(event -> event.getEventType().equals(type));
    }
}
