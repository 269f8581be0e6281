/*
 * Gson model of a resolved location: country, country code, city, timezone, and a coordinates
 * array. The model exposes getters for the coordinates and country code.
 */
package analytics.network;

import com.google.gson.annotations.SerializedName;

public class LocationInfo {
    @SerializedName("country")
    public String country;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("city")
    public String city;
    @SerializedName("timezone")
    public String timezone;
    @SerializedName("coordinates")
    public Double[] coordinates;

    public Double[] getCoordinates() {
        return coordinates;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
