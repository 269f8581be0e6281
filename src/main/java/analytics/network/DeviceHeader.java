/*
 * Device identity sent as the "header" of an upload, serialized as "app", "platform" and
 * "device_id".
 */
package analytics.network;

import com.google.gson.annotations.SerializedName;

public class DeviceHeader {
    @SerializedName("app")
    public String app;
    @SerializedName("platform")
    public String platform;
    @SerializedName("device_id")
    public String deviceId;

    public DeviceHeader(String app, String platform, String deviceId) {
        this.app = app;
        this.platform = platform;
        this.deviceId = deviceId;
    }
}
