/*
 * Puts a Play Store on the Robolectric device: an installed package, a resolvable referrer service
 * for the bind intent, and a binder whose c call returns a fixed referrer bundle. It then connects
 * InstallReferrerClient with the app's ReferrerListener and waits for the referrer attributes
 * under the device id. Finally it checks that install_info is stored exactly once and that
 * SessionTracker's prefs record the referrer as logged.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import analytics.model.EventParam;
import analytics.storage.EventDatabase;
import app.analytics.core.ReferrerListener;
import app.analytics.core.SessionTracker;
import app.analytics2.AnalyticsService;
import testing.Await;

/**
 * The Play install referrer, from a Play Store that this test puts on the device. Robolectric grants no
 * permission before the app starts, so the test starts the SDK's referrer request itself, as SessionTracker does.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayInstallReferrerTest {
    @Test
    public void playReferrerBecomesItsAttributesAndIsNotAskedForAgain() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        // Adds the store package to Robolectric's package manager so it is seen as installed.
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The bind intent's action and component must match the intent registered below for both
        // resolving and binding.
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        // Makes the bind intent resolve to the service, so the service is seen as present.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolved);
        // Robolectric hands this binder to whoever binds the intent, so no service class runs.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle referrer = new Bundle();
                referrer.putString("install_referrer", "utm_source=playstore&utm_medium=search");
                // The key names mark both values as seconds; they are 100 s apart.
                referrer.putLong("referrer_click_timestamp_seconds", 1_700_000_000L);
                referrer.putLong("install_begin_timestamp_seconds", 1_700_000_100L);
                return referrer;
            }
        });

        // The tracker the listener is given, and whose prefs hold the flag checked at the end.
        SessionTracker tracker = SessionTracker.init(app);
        InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
        // The listener gets both the tracker and the client, the same pair SessionTracker passes
        // when it makes the request itself.
        client.startConnection(new ReferrerListener(tracker, client));

        EventDatabase database = EventDatabase.getInstance(app);
        String session = AnalyticsService.INSTANCE.getDeviceId();
        // install_referrer_click is the awaited signal; the other names are checked at once after
        // it.
        Await.until(() -> names(database, session).contains("install_referrer_click"));
        List<String> names = names(database, session);
        assertTrue(names.containsAll(List.of("install_source", "install_info", "install_start")));
        // A repeated write of install_info would count more than 1.
        assertEquals(1, names.stream().filter("install_info"::equals).count());
        // The default is false, so this passes only if the flag was stored as true.
        assertTrue(tracker.prefs.getBoolean("logged_referrer_data", false));
    }

    private static List<String> names(EventDatabase database, String session) {
        return database.getAttributes(session).stream().map(EventParam::getName).toList();
    }
}
