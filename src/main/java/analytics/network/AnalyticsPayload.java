package analytics.network;

import analytics.model.NetworkLog;

import h.f.d.e0.c;

import java.util.List;

public class AnalyticsPayload {
    @c("requests")
    public List<NetworkLog> requests;
    @c("header")
    public DeviceHeader header;

    /**
     * The list is stored as passed, so later changes to it show up in this payload.
     */
    public AnalyticsPayload(List<NetworkLog> requests, DeviceHeader header) {
        this.requests = requests;
        this.header = header;
    }
}
