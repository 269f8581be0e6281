/*
 * Runs one tab-open event through storage, a failing flush with no server, and a succeeding flush
 * with a StubServer, reading FlushScheduler's fields and preferences after each. With nothing
 * listening, the forced flush fails: the event stays unsent, eventsDelay doubles from its base,
 * and retry mode is saved as true. With the server up, the event moves to sent, the batch carries
 * it, and delay and retry mode return to their base state.
 */
package analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import analytics.model.AnalyticsEvent;
import analytics.storage.EventDatabase;
import app.analytics.AnalyticsSender;
import app.analytics.core.FlushManager;
import app.analytics.core.FlushScheduler;
import app.coloring.analytics.TabOpenEvent;
import kotlinx.coroutines.GlobalScope;
import stubs.StubServer;
import testing.Await;

/** The event pipeline as ColoringApplication starts it: store, flush to the collector, mark sent, back off. */
@RunWith(RobolectricTestRunner.class)
public class EventPipelineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final EventDatabase database = EventDatabase.getInstance(app);

    @Test
    public void appEventIsStoredUnsentUntilTheCollectorAnswersOkAndAFailedFlushBacksOff() throws Exception {
        AnalyticsSender.Companion.getValue(app).sendAnalyticsEvent(new TabOpenEvent("main", "stories", "tap"), GlobalScope.INSTANCE);
        Await.until(() -> stored(false, "tab_open"));

        // No collector: the flush fails, the event stays unsent and the next flush waits twice as long.
        FlushScheduler scheduler = FlushScheduler.instance;
        // Waits for a nonzero base, or the doubled-delay check below would pass at once, since 2 ×
        // 0 is 0.
        Await.until(() -> scheduler.eventsBaseDelay > 0);
        FlushManager.getInstance(app).flushEvents(true);
        SharedPreferences prefs = scheduler.prefs;
        // A single failure exactly doubles the delay: for example, a base of 30 s must read 60 s.
        Await.until(() -> scheduler.eventsDelay == 2 * scheduler.eventsBaseDelay);
        // The default is false, so this passes only if the key is stored as true.
        assertTrue(prefs.getBoolean("preferences_events_retry_mode", false));
        assertTrue(stored(false, "tab_open"));

        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, folder.getRoot())) {
            FlushManager.getInstance(app).flushEvents(true);
            // Checks both sets: the event appears as sent and no longer as unsent, so it was
            // moved, not copied.
            Await.until(() -> stored(true, "tab_open") && !stored(false, "tab_open"));
            // The earlier flush had no server to reach, so the first post the server saw is this
            // flush's batch.
            String batch = server.posted("/analytics").get(0);
            assertTrue(batch, batch.contains("\"tab_open\"") && batch.contains("stories"));
            Await.until(() -> scheduler.eventsDelay == scheduler.eventsBaseDelay);
            // The default is true, so this passes only if the key is stored as false.
            assertFalse(prefs.getBoolean("preferences_events_retry_mode", true));
        }
    }

    private boolean stored(boolean sent, String type) {
        // The flag is passed to getEvents as its second argument; the test reads the result as the
        // sent or unsent set.
        List<AnalyticsEvent> events = database.getEvents(null, sent, true, null);
        return events.stream().anyMatch(event -> event.getEventType().equals(type));
    }
}
