/*
 * Launches AnalyticsSettingsActivity with a utm link as its data and checks what the analytics SDK
 * records from that activity's lifecycle. It expects app_open and app_attribution events and
 * install_utm_source and install_utm_campaign attributes. After a pause and stop it also expects a
 * time_in_app attribute.
 */
package analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import analytics.model.AnalyticsEvent;
import analytics.model.EventParam;
import analytics.storage.EventDatabase;
import app.analytics2.AnalyticsService;
import com.renlenex.analytics.AnalyticsSettingsActivity;
import testing.Await;

/** Sessions from the app's own activity lifecycle: app_open, attribution from a utm link, time in app. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void utmLaunchOpensASessionWithAttributionAndLeavingSendsTimeInApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventDatabase database = EventDatabase.getInstance(app);
        // The link's query carries utm_source and utm_campaign, which must come back as the
        // install_utm_source and install_utm_campaign attributes.
        Intent launch = new Intent(app, AnalyticsSettingsActivity.class)
                .setData(Uri.parse("https://coloring.example/open?utm_source=newsletter&utm_campaign=winter"));
        ActivityController<AnalyticsSettingsActivity> activity = Robolectric.buildActivity(AnalyticsSettingsActivity.class, launch).setup();

        // Both events are looked up with getEvents' second argument set to true.
        Await.until(() -> types(database).contains("app_open") && types(database).contains("app_attribution"));
        String session = AnalyticsService.INSTANCE.getDeviceId();
        Await.until(() -> names(database, session).contains("install_utm_source"));
        assertTrue(names(database, session).contains("install_utm_campaign"));

        // Keeps the activity in the foreground for over a second before it leaves.
        Thread.sleep(1100);
        // Pause and stop are the leaving step; the test awaits time_in_app right after, without
        // destroying the activity.
        activity.pause().stop();
        Await.until(() -> names(database, session).contains("time_in_app"));
    }

    private static List<String> types(EventDatabase database) {
        // Reduces the events to their type names so that contains can match them.
        return database.getEvents(null, true, true, null).stream().map(AnalyticsEvent::getEventType).toList();
    }

    private static List<String> names(EventDatabase database, String session) {
        return database.getAttributes(session).stream().map(EventParam::getName).toList();
    }
}
