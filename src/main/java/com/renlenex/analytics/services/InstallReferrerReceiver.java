/*
 * Handles the install referrer broadcast: a non-empty referrer string is sent to AnalyticsService
 * as an install_info_broadcast event, then a UTM source is extracted from it and sent as
 * install_source_broadcast.
 */
package com.renlenex.analytics.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics2.AnalyticsService;
import analytics.model.EventParam;
import app.analytics.util.DeviceInfo;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(referrer)) {
            AnalyticsService.INSTANCE.sendEventParam(new EventParam().withName("install_info_broadcast").withValue(referrer));
            String utmSource = DeviceInfo.getUtmSource(referrer);
            // The second event is sent only when DeviceInfo.getUtmSource returns a non-null
            // source.
            if (utmSource != null) {
                AnalyticsService.INSTANCE.sendEventParam(new EventParam().withName("install_source_broadcast").withValue(utmSource));
            }
        }
    }
}
