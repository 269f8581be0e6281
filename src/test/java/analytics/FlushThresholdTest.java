/*
 * Sends 100 tab-open events with a StubServer up and never calls a flush. It checks that a post
 * reaches /analytics and that no tab_open event is left unsent. The test starts no flush itself,
 * so the post must come from the sending side.
 */
package analytics;


import android.app.Application;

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
import app.coloring.analytics.TabOpenEvent;
import kotlinx.coroutines.GlobalScope;
import stubs.StubServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class FlushThresholdTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final EventDatabase database = EventDatabase.getInstance(app);

    @Test
    public void aHundredStoredEventsFlushWithoutWaitingForTheSchedule() throws Exception {
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, folder.getRoot())) {
            AnalyticsSender sender = AnalyticsSender.Companion.getValue(app);
            // Each event has its own tab name, tab0 to tab99, so the 100 events are not identical.
            for (int i = 0; i < 100; i++) {
                sender.sendAnalyticsEvent(new TabOpenEvent("main", "tab" + i, "tap"), GlobalScope.INSTANCE);
            }
            // The test calls no flush, so a post here must come from the sending side.
            Await.until(() -> !server.posted("/analytics").isEmpty());
            // A post alone does not show that every event went out; this second wait needs the
            // unsent set to hold no tab_open.
            Await.until(() -> !stored(false, "tab_open"));
        }
    }

    private boolean stored(boolean sent, String type) {
        List<AnalyticsEvent> events = database.getEvents(null, sent, true, null);
        return events.stream().anyMatch(event -> event.getEventType().equals(type));
    }
}
