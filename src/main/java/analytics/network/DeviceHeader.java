package analytics.network;

import h.f.d.e0.c;

/**
 * Keeps the three values exactly as given; none of them is checked for null.
 */
public class DeviceHeader {
    @c("app")
    public String app;
    @c("platform")
    public String platform;
    @c("device_id")
    public String deviceId;

    public DeviceHeader(String app, String platform, String deviceId) {
        this.app = app;
        this.platform = platform;
        this.deviceId = deviceId;
    }
}
