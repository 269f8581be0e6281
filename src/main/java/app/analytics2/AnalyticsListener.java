/*
 * Callback that receives the events the session tracker reports, relayed by
 * AnalyticsService.notifyListeners.
 */
package app.analytics2;

public interface AnalyticsListener {
    void onEvent(String name, String data, Long timestamp);
}
