/*
 * Holds the header fields sent with each batch of analytics data, and Gson writes each public
 * field under the JSON key given in its SerializedName annotation. The setters only assign fields.
 * AnalyticsTracker.buildRequest calls only the setters whose values are present, so any field it
 * skips stays null.
 */
package app.analytics.core;

import app.analytics2.AnalyticsVariant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnalyticsRequest {

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("session_id")
    public String sessionId;

    @SerializedName("app")
    public String appName;

    @SerializedName("language_code")
    public String languageCode;

    @SerializedName("timezone")
    public String timezone;

    /**
     * Boxed so the field can be null when no flag was given; a primitive would always hold false.
     */
    @SerializedName("debug")
    public Boolean debugMode;

    @SerializedName("version")
    public String appVersion;

    @SerializedName("platform")
    public String platform;

    @SerializedName("v")
    public String apiVersion;

    @SerializedName("market")
    public String market;

    /**
     * buildRequest sets this from the service's involved-experiment names only when that list is
     * non-empty.
     */
    @SerializedName("segments")
    public List<String> segments;

    @SerializedName("experiments")
    public List<AnalyticsVariant> experiments;

    /**
     * buildRequest leaves this null when its second argument is -1.
     */
    @SerializedName("user_id")
    public Long userId;

    /**
     * buildRequest sets either this advertising id alone or the androidId and imeiId pair, never
     * both groups in one header.
     */
    @SerializedName("advertising_id")
    public String advertisingId;

    @SerializedName("Accept-Encoding")
    public String acceptEncoding;

    @SerializedName("android_id")
    public String androidId;

    @SerializedName("imei_id")
    public String imeiId;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Takes a primitive and boxes it, so this setter never stores null even though the field
     * allows it.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = Boolean.valueOf(debugMode);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this request.
     */
    public void setSegments(List<String> segments) {
        this.segments = segments;
    }

    public void setExperiments(List<AnalyticsVariant> experiments) {
        this.experiments = experiments;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setImeiId(String imeiId) {
        this.imeiId = imeiId;
    }
}
