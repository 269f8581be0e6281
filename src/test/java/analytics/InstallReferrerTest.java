/*
 * Sends the legacy install-referrer broadcast to the app's own package. It then checks that the
 * referrer's utm_source is stored as an install_source_broadcast attribute under the device id,
 * alongside exactly one install_info_broadcast.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import analytics.model.EventParam;
import analytics.storage.EventDatabase;
import app.analytics2.AnalyticsService;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    @Test
    public void legacyReferrerBroadcastBecomesItsAttributesOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=store&utm_medium=banner"));
        // Robolectric delivers broadcasts on the main looper, so idling it runs the receiver
        // before the database is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        EventDatabase database = EventDatabase.getInstance(app);
        // Attributes are keyed by the device id, which these tests pass as the session.
        String session = AnalyticsService.INSTANCE.getDeviceId();
        Await.until(() -> names(database, session).contains("install_source_broadcast"));
        List<EventParam> attributes = database.getAttributes(session);
        // Exactly one: a duplicate record would count 2.
        assertEquals(1, attributes.stream().filter(a -> a.getName().equals("install_info_broadcast")).count());
        // store is the utm_source value in the broadcast's referrer string.
        assertEquals("store", attributes.stream().filter(a -> a.getName().equals("install_source_broadcast")).findFirst().get().getValue());
    }

    private static List<String> names(EventDatabase database, String session) {
        return database.getAttributes(session).stream().map(EventParam::getName).toList();
    }
}
