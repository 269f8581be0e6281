/*
 * Stores a user attribute and an event through AnalyticsService with a StubServer up, forces a
 * flush, and finds the /analytics batch that holds the attribute. That same batch must also carry
 * the attribute's value and the event. The test waits for an unsent stored event before it
 * flushes.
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


import analytics.model.EventParam;
import analytics.storage.EventDatabase;
import app.analytics.core.FlushManager;
import app.analytics2.AnalyticsService;
import app.lib.analytics.event.AnalyticsEvent;
import stubs.StubServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class UserAttributesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void userAttributeGoesOutWithItsSessionsBatch() throws Exception {
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, folder.getRoot())) {
            // withName and withValue are chained on one EventParam.
            AnalyticsService.INSTANCE.sendEventParam(new EventParam().withName("favourite_colour").withValue("teal"));
            AnalyticsService.INSTANCE.sendAttribute(new AnalyticsEvent("palette_open"));
            EventDatabase database = EventDatabase.getInstance(app);
            // Waits for an unsent stored event, so the forced flush has something to post.
            Await.until(() -> !database.getEvents(null, false, true, null).isEmpty());

            FlushManager.getInstance(app).flushEvents(true);
            Await.until(() -> server.posted("/analytics").stream().anyMatch(batch -> batch.contains("favourite_colour")));
            // Other batches may be posted as well; the one holding the attribute name is picked,
            // and that same batch must carry the value and the event.
            String batch = server.posted("/analytics").stream().filter(body -> body.contains("favourite_colour")).findFirst().get();
            assertTrue(batch, batch.contains("teal") && batch.contains("palette_open"));
        }
    }
}
