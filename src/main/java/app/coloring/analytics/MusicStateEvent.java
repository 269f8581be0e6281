/*
 * Analytics event music_state reporting the given method string together with the current music,
 * sound and vibration settings.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class MusicStateEvent extends AnalyticsEvent {

    public MusicStateEvent(String method, String music, String sound, Boolean vibration) {
        super("music_state");
        putParam("method", method);
        putParam("music", music);
        putParam("sound", sound);
        putParam("vibration", vibration);
    }
}
