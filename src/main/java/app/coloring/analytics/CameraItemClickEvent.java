/*
 * Builds a "camera_item_click" analytics event whose only parameter is the action string.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class CameraItemClickEvent extends AnalyticsEvent {
    public CameraItemClickEvent(String action) {
        super("camera_item_click");
        putParam("action", action);
    }
}
