/*
 * Gson model of a location lookup reply, with the location nested under "response" and then
 * "resolved_location".
 */
package analytics.network;

import com.google.gson.annotations.SerializedName;

public class LocationResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("response")
    public LocationData response;

    /**
     * Returns the location only when status is exactly "success" and both nested objects exist;
     * any other status or missing level gives null.
     */
    public LocationInfo extractLocation() {
        if (status.equals("success") && response != null && response.getLocation() != null) {
            return response.getLocation();
        }
        return null;
    }

    public static class LocationData {
        @SerializedName("resolved_location")
        public LocationInfo location;

        public LocationInfo getLocation() {
            return location;
        }
    }
}
