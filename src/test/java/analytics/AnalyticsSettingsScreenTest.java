/*
 * Checks the three controls of AnalyticsSettingsActivity against a StubServer rooted in a
 * temporary folder. The direct-send checkbox flips AnalyticsService's mode, the flush button posts
 * a pending event to /analytics, and the share button starts a chooser whose stream ends in
 * settings.json.
 */
package analytics;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.io.File;
import java.nio.file.Files;

import app.analytics2.AnalyticsIdResources;
import app.analytics2.AnalyticsService;
import app.lib.analytics.event.AnalyticsEvent;
import com.renlenex.analytics.AnalyticsSettingsActivity;
import stubs.StubServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSettingsScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsScreenTogglesFlushesAndSharesTheCurrentSettings() throws Exception {
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, folder.getRoot())) {
            AnalyticsSettingsActivity screen = Robolectric.buildActivity(AnalyticsSettingsActivity.class).setup().get();
            // The starting mode is read, not assumed, so the check holds whichever default the
            // service starts with.
            boolean direct = AnalyticsService.INSTANCE.isDirectSendMode();
            screen.findViewById(AnalyticsIdResources.direct_send_mode_checkbox).performClick();
            assertNotEquals(direct, AnalyticsService.INSTANCE.isDirectSendMode());
            // A second click restores the starting mode, so the flush below runs under the
            // original setting.
            screen.findViewById(AnalyticsIdResources.direct_send_mode_checkbox).performClick();

            AnalyticsService.INSTANCE.sendAttribute(new AnalyticsEvent("debug_flush"));
            // A fixed pause before the flush is pressed; the test does not check that the event
            // was stored.
            Thread.sleep(300);
            screen.findViewById(AnalyticsIdResources.events_flush_button).performClick();
            // Any posted batch that contains the event name passes, so other posts to /analytics
            // do not affect the result.
            Await.until(() -> server.posted("/analytics").stream().anyMatch(batch -> batch.contains("debug_flush")));

            screen.findViewById(AnalyticsIdResources.share_settings_button).performClick();
            // The started activity is awaited rather than read at once, so the test does not
            // require the share to start it synchronously within the click.
            Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and the file URI is on
            // that inner intent.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(shared.toString().endsWith("settings.json"));
            // The file under the files directory is read too, so the test checks its contents and
            // not only the shared URI's name.
            String settings = new String(Files.readAllBytes(new File(app.getFilesDir(), "analytics/settings.json").toPath()));
            assertTrue(settings, settings.contains("direct_send_mode"));
        }
    }
}
