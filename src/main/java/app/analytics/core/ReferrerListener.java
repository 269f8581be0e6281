/*
 * Reads install-referrer details once the install-referrer connection is set up and sends each
 * value to the analytics service as a named event parameter. It then records in the owner's
 * preferences that the data was logged. Only result code 0, the library's OK code, leads to
 * reading any data. The connection is closed after every result.
 */
package app.analytics.core;

import static app.analytics2.AnalyticsService.INSTANCE;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import analytics.cache.CrashReporter;
import analytics.model.EventParam;

import app.analytics.util.DeviceInfo;

public class ReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerClient client;
    public final SessionTracker owner;

    public ReferrerListener(SessionTracker owner, InstallReferrerClient client) {
        this.owner = owner;
        this.client = client;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // not much to do here
    }

    @Override
    public void onInstallReferrerSetupFinished(int i) {
        switch (i) {
            case 0:
                try {
                    // If this remote call throws, the catch reports and logs the error, and
                    // logged_referrer_data is not written.
                    ReferrerDetails details = client.getInstallReferrer();
                    String installReferrer = details.getInstallReferrer();
                    long clickTimestamp = details.getReferrerClickTimestampSeconds();
                    long installTimestamp = details.getInstallBeginTimestampSeconds();

                    // install_source is sent only when a source can be taken from the referrer
                    // string. The other three values are always sent, with the two timestamps in
                    // seconds.
                    String source = DeviceInfo.getUtmSource(installReferrer);
                    if (source != null) {
                        INSTANCE.sendEventParam(new EventParam()
                                .withName("install_source")
                                .withValue((Object) source));
                    }
                    INSTANCE.sendEventParam(new EventParam()
                            .withName("install_info")
                            .withValue((Object) installReferrer));
            INSTANCE.sendEventParam(new EventParam()
                            .withName("install_start")
                            .withValue(Long.valueOf(installTimestamp)));
                    INSTANCE.sendEventParam(new EventParam()
                            .withName("install_referrer_click")
                            .withValue(Long.valueOf(clickTimestamp)));
                    owner.prefs.edit().putBoolean("logged_referrer_data", true).apply();

                } catch (RemoteException e) {
                    CrashReporter.reportException(e, true);
                    DeviceInfo.logDebug("l", (Object) e.toString());
                }
                break;
            default:
                break;
        }
        // Runs for every result code, including after a caught exception.
        client.endConnection();
    }

}
