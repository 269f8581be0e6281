/*
 * Builds a "camera_capture" analytics event in which resolutionChanged is sent as
 * "pixels_count_change", alongside the mode, subscription state and pixel count.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class CameraCaptureEvent extends AnalyticsEvent {
    public CameraCaptureEvent(String mode, Boolean resolutionChanged, Boolean isSubscribed, Integer pixels) {
        super("camera_capture");
        putParam("camera_mode", mode);
        putParam("pixels_count_change", resolutionChanged);
        putParam("is_subscribed", isSubscribed);
        putParam("pixels_count", pixels);
    }
}
