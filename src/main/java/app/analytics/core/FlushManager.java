/*
 * Starts immediate flushes of queued events and network requests by posting the scheduler's flush
 * tasks to its handler, gated by flags kept in shared preferences. It reuses or creates the shared
 * FlushScheduler and reads the send interval, which defaults to 120000 ms.
 */
package app.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

public class FlushManager {
    public FlushTarget scheduler;

    public static FlushManager instance;
    public long sendInterval;

    public SharedPreferences prefs;

    public FlushManager(Context context) {
        if(FlushScheduler.instance == null) {
            FlushScheduler.instance = new FlushScheduler(context);
        }

        this.scheduler = FlushScheduler.instance;
        prefs = context.getSharedPreferences("com.renlenex.analytics", 0);
        sendInterval = prefs.getLong("preferences_send_interval", 120000);
    }

    /**
     * Does nothing while a flush is marked in progress; in retry mode only a forced call goes
     * ahead. Otherwise it removes any pending delayed run, clears retry mode and posts the task at
     * once, so repeated calls do not queue extra copies.
     */
    public void flushEvents(boolean force) {
        if(!prefs.getBoolean("event_flushing_state", false) && (force || !prefs.getBoolean("preferences_events_retry_mode", false))) {
            FlushScheduler flushScheduler = (FlushScheduler)scheduler;
            flushScheduler.handler.removeCallbacks(flushScheduler.eventsFlushTask);
            prefs.edit().putBoolean("preferences_events_retry_mode", false).apply();
            FlushScheduler flushScheduler2 = (FlushScheduler)scheduler;
            flushScheduler2.handler.post(flushScheduler2.eventsFlushTask);
        }

    }

    public void flushNetRequests(boolean force) {
        if(!prefs.getBoolean("network_monitoring_flushing_state", false) && (force || !prefs.getBoolean("preferences_net_requests_retry_mode", false))) {
            FlushScheduler flushScheduler = (FlushScheduler)scheduler;
            flushScheduler.handler.removeCallbacks(flushScheduler.netFlushTask);
            prefs.edit().putBoolean("preferences_net_requests_retry_mode", false).apply();
            FlushScheduler flushScheduler2 = (FlushScheduler)scheduler;
            flushScheduler2.handler.post(flushScheduler2.netFlushTask);
        }

    }

    public static FlushManager getInstance(Context context) {
        if(instance == null) {
            instance = new FlushManager(context);
        }

        return instance;
    }
}
