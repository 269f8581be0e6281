/*
 * Click handler that copies a fixed device id to the clipboard under the label "device id", using
 * the activity held by the given settings listener as the context.
 */
package app.analytics2;

import android.view.View;

import com.renlenex.analytics.AnalyticsSettingsActivity;

public class DeviceIdClickListener implements View.OnClickListener {
    public final String deviceId;
    /**
     * Only its activity field is read, as the context for the copy.
     */
    public final AnalyticsSettingsActivity.SettingsListener settingsListener;

    public DeviceIdClickListener(AnalyticsSettingsActivity.SettingsListener settingsListener, String deviceId) {
        this.settingsListener = settingsListener;
        this.deviceId = deviceId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AnalyticsSettingsActivity.copyToClipboard(this.settingsListener.activity, "device id", this.deviceId);
    }
}
