/*
 * Receives the result of an event post from flushEvents. Only the exact body {"status": "OK"}
 * counts as success. On success, events are marked sent and attributes deleted up to the recorded
 * orders, and the cycle then continues or ends. Any other body, or a request failure, ends the
 * cycle through resetEvents.
 */
package app.analytics.core;

import analytics.network.AnalyticsRequest;
import analytics.network.ResponseCallback;

import app.analytics.util.DeviceInfo;

public class EventFlushCallback implements ResponseCallback {

    public final FlushCallback callback;

    public final AnalyticsTracker tracker;

    public EventFlushCallback(AnalyticsTracker tracker, FlushCallback callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseData, AnalyticsRequest request) {
        // Cleared first, so the flushEvents call below is not stopped by its own in-flight check.
        tracker.eventsInFlight = false;

        // The comparison is on exact text, so the same JSON with different spacing is treated as a
        // failure.
        if (!responseData.equals("{\"status\": \"OK\"}")) {
            DeviceInfo.logDebug("h.a.c.v.g", (Object) ("response is not ok:" + responseData));
            tracker.resetEvents(callback);
            return;
        }

        DeviceInfo.logDebug("h.a.c.v.g", (Object) "request succeeded");

        if (tracker.lastEventId != null) {
            tracker.storage.markEventsSent(tracker.lastEventId);
            tracker.lastEventId = null;
        }

        if (tracker.lastAttributeId != null) {
            tracker.storage.deleteEventsUpTo("attributes", tracker.lastAttributeId);
            tracker.lastAttributeId = null;
        }

        // Each post counts as 100 events even when fewer were sent. For example, 40 remaining
        // drops to 0, and the cycle ends if storage then holds fewer than 100 events.
        tracker.eventsCount = tracker.eventsCount > 100L ? tracker.eventsCount - 100L : 0L;
        final long databaseCount = tracker.storage.getEventCount();

        if (tracker.eventsCount == 0 && databaseCount < 100L) {
            tracker.storage.deleteSentEvents(10);

            EventLogger.getInstance(tracker.context).refreshEventCount();
            callback.onFlush(true);

            tracker.prefs.edit().putBoolean("event_flushing_state", false).apply();
        } else {
            tracker.flushEvents(callback);
        }
    }

    @Override
    public void onFailure(Exception e, AnalyticsRequest request) {
        DeviceInfo.logDebug(AnalyticsTracker.getTag(), (Object) ("request failed exception:" + e));
        tracker.eventsInFlight = false;

        tracker.resetEvents(callback);
    }

}
