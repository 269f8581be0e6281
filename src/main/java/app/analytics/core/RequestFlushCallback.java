/*
 * Receives the result of a network-log post from flushRequests. After success and failure alike,
 * it clears requestInFlight and passes control to AnalyticsTracker.finishRequests, which deletes
 * logs and then continues or ends the cycle.
 */
package app.analytics.core;

import analytics.network.AnalyticsRequest;
import analytics.network.ResponseCallback;

import app.analytics.util.DeviceInfo;

public class RequestFlushCallback implements ResponseCallback {

    public final FlushCallback callback;

    public final AnalyticsTracker tracker;

    public RequestFlushCallback(AnalyticsTracker tracker, FlushCallback callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseData, AnalyticsRequest request) {
        tracker.requestInFlight = false;
        DeviceInfo.logDebug("h.a.c.v.g", (Object) "request succeeded");
        AnalyticsTracker.finishRequests(tracker, callback);
    }

    @Override
    public void onFailure(Exception e, AnalyticsRequest request) {
        // Clearing the flag before finishRequests lets its next flushRequests call post.
        tracker.requestInFlight = false;
        DeviceInfo.logDebug("h.a.c.v.g", (Object) ("request failed exception: " + e.toString()));
        AnalyticsTracker.finishRequests(tracker, callback);
    }

}
