/*
 * Handles a server response that carries location data. The body is parsed leniently, and only a
 * "status" of "success" leads to mapping it to LocationResponse. When that response holds a
 * location with a country code, the location is saved through DeviceInfo. Parse and cast errors
 * are logged and reported, while request failures are only logged.
 */
package app.analytics.core;

import analytics.cache.CrashReporter;
import analytics.network.AnalyticsRequest;
import analytics.network.LocationResponse;
import analytics.network.ResponseCallback;

import app.analytics.util.DeviceInfo;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import com.google.gson.JsonParseException;

import java.io.StringReader;
import java.lang.reflect.Type;

public class ConfigResponseHandler implements ResponseCallback {

    public final SessionTracker config;

    public ConfigResponseHandler(SessionTracker config) {
        this.config = config;
    }

    @Override
    public void onSuccess(String responseData, AnalyticsRequest request) {
        JsonReader jsonReader = new JsonReader(new StringReader(responseData));
        jsonReader.setLenient(true);
        try {
            // The cast throws ClassCastException when the parsed value is not a JSON object, and
            // the catch below handles it.
            JsonObject jsonObject = (JsonObject) config.extras.parse(jsonReader);
            boolean hasStatus = jsonObject.has("status");
            if (hasStatus && "success".equals(jsonObject.get("status").getAsString())) {
                Object parsed = config.gson.fromJson(jsonObject, (Type) LocationResponse.class);
                LocationResponse response = (LocationResponse) LocationResponse.class.cast(parsed);
                if (response != null && response.extractLocation() != null && response.extractLocation().getCountryCode() != null) {
                    DeviceInfo.saveLocationData(response.extractLocation(), config.appContext);
                    // The session's countryCode is refreshed from the saved data only when
                    // DeviceInfo.adTrackingLimited is set.
                    if (DeviceInfo.adTrackingLimited) {
                        config.countryCode = DeviceInfo.getCountryCode(config.appContext);
                    }
                }
            }
        } catch (JsonParseException | ClassCastException e) {
            DeviceInfo.logDebug("h.a.c.v.l", (Object) e.toString());
            CrashReporter.reportCrash(config.appContext, e, true);
        }
    }

    @Override
    public void onFailure(Exception e, AnalyticsRequest request) {
        DeviceInfo.logDebug("l", (Object) e.toString());
    }

}
