package analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import analytics.storage.EventDatabase;
import app.analytics.core.FlushManager;
import app.analytics2.AnalyticsService;
import app.lib.analytics.event.AnalyticsEvent;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventPipelineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eventIsStoredUnsentThenMarkedSentWhenTheCollectorAnswersOk() throws Exception {
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, folder.getRoot())) {
            Application app = RuntimeEnvironment.getApplication();
            AnalyticsService.INSTANCE.initialize(app, null);
            AnalyticsEvent event = new AnalyticsEvent("Tab_Open");
            event.putParam("tab", "stories");
            AnalyticsService.INSTANCE.sendAttribute(event);

            EventDatabase database = EventDatabase.getInstance(app);
            waitFor(() -> database.getEvents(null, false, true, null).stream()
                    .anyMatch(stored -> stored.getEventType().equals("tab_open")));

            FlushManager.getInstance(app).flushEvents(true);
            waitFor(() -> database.getEvents(null, false, true, null).isEmpty());
            assertTrue(database.getEvents(null, true, true, null).stream()
                    .anyMatch(stored -> stored.getEventType().equals("tab_open")));
            String batch = server.posted("/analytics").get(0);
            assertTrue(batch, batch.contains("tab_open") && batch.contains("stories"));
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }
}
