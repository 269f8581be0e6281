package analytics.network;

import h.f.d.e0.c;

/**
 * Nothing here sets these fields, so any of them may be null.
 */
public class LocationInfo {
    @c("country")
    public String country;
    @c("country_code")
    public String countryCode;
    @c("city")
    public String city;
    @c("timezone")
    public String timezone;
    @c("coordinates")
    public Double[] coordinates;

    public Double[] getCoordinates() {
        return coordinates;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
