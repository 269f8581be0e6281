/*
 * Records one network request as a set of nullable fields, with JSON names taken from the
 * SerializedName annotations; only order is transient. A log is built in one of three ways: a
 * short constructor taking rayId, response time and URL, a fuller one that adds response metrics,
 * or the no-argument one followed by setters. The Parcel constructor mirrors writeToParcel field
 * by field. Nullable numbers are written as a presence byte followed by the value, so the two
 * methods must change together.
 */
package analytics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class NetworkLog implements Parcelable {

    /**
     * Transient, so Gson leaves it out unless configured otherwise; writeToParcel sends it first.
     */
    public transient int order;

    @SerializedName("ray_id")
    public String rayId;

    @SerializedName("version")
    public String version;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("radio_type")
    public String radioType;

    @SerializedName("operator")
    public String operator;

    @SerializedName("response_type")
    public String responseType;

    @SerializedName("response_time")
    public Long responseTime;

    @SerializedName("response_size")
    public Long responseSize;

    @SerializedName("request_size")
    public Long requestSize;

    @SerializedName("response_status")
    public Integer responseStatus;

    @SerializedName("url")
    public String url;

    @SerializedName("http_version")
    public Float httpVersion;

    @SerializedName("content_encoding")
    public String contentEncoding;

    @SerializedName("request")
    public HttpPayload request;

    @SerializedName("response")
    public HttpPayload response;

    @SerializedName("dns_time")
    public Long dnsTime;

    @SerializedName("local_cache")
    public String localCache;

    @SerializedName("cdn_cache")
    public String cdnCache;

    /**
     * Starts as false rather than null; as a Boolean it can still be set to null, which the Parcel
     * encodes as byte 2.
     */
    @SerializedName("debug")
    public Boolean debug = false;

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRequest(HttpPayload request) {
        this.request = request;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
    }

    public void setHttpVersion(Float httpVersion) {
        this.httpVersion = httpVersion;
    }

    public void setResponseStatus(Integer responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setDnsTime(Long dnsTime) {
        this.dnsTime = dnsTime;
    }

    public void setCdnCache(String cdnCache) {
        this.cdnCache = cdnCache;
    }

    public void setResponse(HttpPayload response) {
        this.response = response;
    }

    public void setRequestSize(Long requestSize) {
        this.requestSize = requestSize;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public void setResponseSize(Long responseSize) {
        this.responseSize = responseSize;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

    public void setLocalCache(String localCache) {
        this.localCache = localCache;
    }

    public NetworkLog(Parcel in) {
        this.order = in.readInt();
        this.rayId = in.readString();
        this.countryCode = in.readString();
        this.radioType = in.readString();
        this.operator = in.readString();
        this.version = in.readString();
        this.responseType = in.readString();
        // Each presence byte was written just before its value: 0 means null and no value follows.
        // Skipping or reordering any one of these reads shifts every later field.
        if (in.readByte() == 0) {
            this.responseTime = null;
        } else {
            this.responseTime = in.readLong();
        }
        if (in.readByte() == 0) {
            this.responseSize = null;
        } else {
            this.responseSize = in.readLong();
        }
        if (in.readByte() == 0) {
            this.requestSize = null;
        } else {
            this.requestSize = in.readLong();
        }
        if (in.readByte() == 0) {
            this.responseStatus = null;
        } else {
            this.responseStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            this.dnsTime = null;
        } else {
            this.dnsTime = in.readLong();
        }
        this.url = in.readString();
        if (in.readByte() == 0) {
            this.httpVersion = null;
        } else {
            this.httpVersion = in.readFloat();
        }
        // 2 marks a null flag, otherwise 0/1 is the boolean value
        byte debugVal = in.readByte();
        this.debug = debugVal == 2 ? null : debugVal != 0;
        // A null payload written by writeValue comes back as null; otherwise this class loader
        // lets HttpPayload.CREATOR rebuild the nested payload.
        this.request = (HttpPayload) in.readValue(HttpPayload.class.getClassLoader());
        this.response = (HttpPayload) in.readValue(HttpPayload.class.getClassLoader());
        this.contentEncoding = in.readString();
        this.localCache = in.readString();
        this.cdnCache = in.readString();
    }

    public NetworkLog(UUID rayId, long responseTime, String url) {
        // A null rayId gets a fresh random UUID, so a log built here always has a rayId string.
        this.rayId = rayId == null ? UUID.randomUUID().toString() : rayId.toString();
        // The primitive argument is boxed, so logs from this constructor never have a null
        // responseTime.
        this.responseTime = responseTime;
        this.url = url;
    }

    /**
     * status is boxed into responseStatus, so this path always sets a status; dnsTime, the cache
     * fields, payloads, operator, radio type, country code and version stay null for setters to
     * fill.
     */
    public NetworkLog(String contentEncoding, UUID rayId, String responseType,
                      long responseTime, Long responseSize, Long requestSize, int status,
                      String url, Float httpVersion) {
        this.rayId = rayId == null ? UUID.randomUUID().toString() : rayId.toString();
        this.responseType = responseType;
        this.responseTime = responseTime;
        this.responseSize = responseSize;
        this.requestSize = requestSize;
        this.responseStatus = status;
        this.url = url;
        this.httpVersion = httpVersion;
        this.contentEncoding = contentEncoding;
    }

    /**
     * Leaves every field null except debug (false) and order (0), for callers that fill the log
     * through setters.
     */
    public NetworkLog() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCdnCache() {
        return cdnCache;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Replaces the rayId chosen at construction; unlike the constructors, it stores null as given.
     */
    public void setRayId(String rayId) {
        this.rayId = rayId;
    }

    public Boolean getDebug() {
        return debug;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getDnsTime() {
        return dnsTime;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public int getOrder() {
        return order;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLocalCache() {
        return localCache;
    }

    public String getOperator() {
        return operator;
    }

    public Float getHttpVersion() {
        return httpVersion;
    }

    public String getRadioType() {
        return radioType;
    }

    public String getRayId() {
        return rayId;
    }

    public HttpPayload getRequest() {
        return request;
    }

    public Long getRequestSize() {
        return requestSize;
    }

    public String getUrl() {
        return url;
    }

    public HttpPayload getResponse() {
        return response;
    }

    public Long getResponseSize() {
        return responseSize;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    public String getResponseType() {
        return responseType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order);
        dest.writeString(rayId);
        dest.writeString(countryCode);
        dest.writeString(radioType);
        dest.writeString(this.operator);
        dest.writeString(version);
        dest.writeString(responseType);
        // For example, a responseTime of 120 writes byte 1 and then long 120, while null writes
        // only byte 0.
        if (responseTime == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(responseTime);
        }
        if (responseSize == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(responseSize);
        }
        if (requestSize == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(requestSize);
        }
        if (responseStatus == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(responseStatus);
        }
        if (dnsTime == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(dnsTime);
        }
        dest.writeString(url);
        if (httpVersion == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(httpVersion);
        }
        // Three-state encoding: null is 2, true is 1 and false is 0, so the default false writes
        // 0.
        dest.writeByte((byte) (debug == null ? 2 : debug ? 1 : 0));
        // writeValue records the Parcelable's class, so readValue in the constructor can locate
        // HttpPayload.CREATOR.
        dest.writeValue(request);
        dest.writeValue(response);
        dest.writeString(contentEncoding);
        dest.writeString(localCache);
        dest.writeString(cdnCache);
    }

    public static final Parcelable.Creator<NetworkLog> CREATOR = new Parcelable.Creator<NetworkLog>() {
        @Override
        public NetworkLog createFromParcel(Parcel in) {
            return new NetworkLog(in);
        }

        @Override
        public NetworkLog[] newArray(int size) {
            return new NetworkLog[size];
        }
    };

    /**
     * Only reader for the version field, which setVersion and the Parcel constructor fill.
     */
    public String getVersionValue() {
        return version;
    }
}
