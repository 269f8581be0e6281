package analytics.network;

import h.f.d.e0.c;

public class LocationResponse {
    @c("status")
    public String status;
    @c("response")
    public LocationData response;

    public LocationInfo extractLocation() {
        // status must not be null. Any other status, or a missing response or location, gives
        // null.
        if (status.equals("success") && response != null && response.getLocation() != null) {
            return response.getLocation();
        }
        return null;
    }

    public static class LocationData {
        @c("resolved_location")
        public LocationInfo location;

        public LocationInfo getLocation() {
            return location;
        }
    }
}
