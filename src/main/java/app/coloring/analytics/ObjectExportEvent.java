/*
 * Builds an "object_export" analytics event in which withBackground is sent as "background" and
 * type as "object_type".
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class ObjectExportEvent extends AnalyticsEvent {
    public ObjectExportEvent(String destination, Boolean withBackground, String type) {
        super("object_export");
        putParam("destination", destination);
        putParam("background", withBackground);
        putParam("object_type", type);
    }
}
