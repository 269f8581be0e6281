/*
 * Analytics event named at_app_install, sent with no parameters attached.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class AtAppInstallEvent extends AnalyticsEvent {

    public AtAppInstallEvent() {
        super("at_app_install");
    }
}
