/*
 * Root JSON object for an analytics upload: a list of logged requests under "requests" plus the
 * device header under "header".
 */
package analytics.network;

import analytics.model.NetworkLog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnalyticsPayload {
    @SerializedName("requests")
    public List<NetworkLog> requests;
    @SerializedName("header")
    public DeviceHeader header;

    public AnalyticsPayload(List<NetworkLog> requests, DeviceHeader header) {
        this.requests = requests;
        this.header = header;
    }
}
