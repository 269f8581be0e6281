/*
 * Runs repeated flushes of events and of network logs on a background handler thread. Each
 * Runnable starts a flush only when its flushing flag in preferences is clear, sets that flag, and
 * passes a callback that posts the same Runnable again. After a success the delay returns to its
 * base value; after a failure the delay doubles and a retry-mode flag is stored. When run finds
 * the flag already set it posts nothing, so the loop keeps going only through the callback.
 */
package app.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class FlushScheduler implements FlushTarget{

    public static FlushScheduler instance;
    public SharedPreferences prefs;
    /**
     * Current and base delays in milliseconds. A failure doubles the current delay with no upper
     * limit; for example, 60000 becomes 120000 and then 240000.
     */
    public long eventsDelay, eventsBaseDelay;
    public long netDelay, netBaseDelay;

    public Handler handler;

    public Runnable eventsFlushTask = new Runnable() {
        @Override
        public void run() {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);

            FlushCallback callback = new FlushCallback() {
                @Override
                public void onFlush(boolean success) {
                    if (success) {
                        prefs.edit().putBoolean("preferences_events_retry_mode", false).apply();
                        eventsDelay = eventsBaseDelay;
                    } else {
                        prefs.edit().putBoolean("preferences_events_retry_mode", true).apply();
                        eventsDelay *= 2L;
                    }
                    handler.postDelayed(eventsFlushTask, eventsDelay);
                }
            };

            // Start a flush only if none is already running
            if (!tracker.prefs.getBoolean("event_flushing_state", false)) {
                // AnalyticsTracker clears this flag when a cycle ends through its empty-queue,
                // reset or completion paths, which lets the next run start a flush.
                tracker.prefs.edit().putBoolean("event_flushing_state", true).apply();
                tracker.flushEvents(callback);
            }
        }
    };

    public Runnable netFlushTask = new Runnable() {
        @Override
        public void run() {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);

            FlushCallback callback = new FlushCallback() {
                @Override
                public void onFlush(boolean success) {
                    if (success) {
                        prefs.edit().putBoolean("preferences_net_requests_retry_mode", false).apply();
                        netDelay = netBaseDelay;
                    } else {
                        prefs.edit().putBoolean("preferences_net_requests_retry_mode", true).apply();
                        netDelay *= 2L;
                    }
                    handler.postDelayed(netFlushTask, netDelay);
                }
            };

            // Start a flush only if none is already running
            if (!tracker.prefs.getBoolean("network_monitoring_flushing_state", false)) {
                // Same guard as for events, using the network-monitoring flag that flushRequests
                // and finishRequests clear.
                tracker.prefs.edit().putBoolean("network_monitoring_flushing_state", true).apply();
                tracker.flushRequests(callback);
            }
        }
    };

    public Context context;

    public FlushScheduler(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("com.renlenex.analytics", 0);

        // A dedicated background-priority thread; both flush Runnables run on its looper,
        // including the reposts from their callbacks.
        HandlerThread handlerThread = new HandlerThread("ScheduleHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

}
