/*
 * Holds one analytics event in two forms: Gson writes the annotated duration, event_type, data and
 * timestamp fields, while sessionId, startedAt and order are transient, which keeps them out of
 * default Gson output, but the Parcel still carries them. An instance is built from a library
 * event, filled through setters, or rebuilt from a Parcel by CREATOR. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. The data map crosses the Parcel as a
 * JSON string made by the shared DefaultGsonBuilder Gson.
 */
package analytics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlenex.analytics.util.DefaultGsonBuilder;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * This is the POJO class, which represents the event entity.
 */
public final class AnalyticsEvent implements Parcelable {
    public transient String sessionId;

    public transient Long startedAt;

    public transient int order;

    @SerializedName("duration")
    public Long duration;

    @SerializedName("event_type")
    public String eventType;

    @SerializedName("data")
    public Map<String, Object> data;

    @SerializedName("timestamp")
    public long timestamp;

    /**
     * Copies name, params and endedAt into eventType, data and timestamp; order keeps its default
     * 0 until setOrder runs.
     */
    public AnalyticsEvent(String sessionId, Long startedAt, app.lib.analytics.event.AnalyticsEvent event) {
        this.sessionId = sessionId;
        this.startedAt = startedAt;
        this.eventType = event.name;
        this.data = event.params;
        this.timestamp = event.endedAt;
        // When event.startedAt is 0, duration stays null, and getDuration reads it as 0.
        if (event.startedAt != 0) {
            this.duration = event.startedAt;
        }
    }

    public AnalyticsEvent() {
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDuration(Long duration) {
        // The comparison unboxes the argument, so null throws NullPointerException; 0 leaves any
        // earlier duration in place, e.g. setDuration(0L) after setDuration(500L) keeps 500.
        if (duration != 0) {
            this.duration = duration;
        }
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setTimestamp(Long timestamp) {
        // The argument is unboxed into the primitive field, so null throws NullPointerException.
        this.timestamp = timestamp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartedAt(Long startedAt) {
        this.startedAt = startedAt;
    }

    public AnalyticsEvent(Parcel in) {
        this.eventType = in.readString();
        // writeValue and readValue keep a null duration distinct from 0, which a plain writeLong
        // could not.
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.timestamp = in.readLong();
        this.sessionId = in.readString();
        this.startedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.order = in.readInt();
        String workData = in.readString();
        // writeToParcel stores data as JSON, so a null map comes back as null, and values come
        // back as the types Gson builds for Object, not necessarily their original classes.
        this.data = DefaultGsonBuilder.getGson().fromJson(workData,
                new TypeToken<Map<String, Object>>() {
                } .getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Returns 0 when duration was never set, which setDuration reads back as no duration.
     */
    public long getDuration() {
        return duration != null ? duration : 0L;
    }

    public String getEventType() {
        return eventType;
    }

    public int getOrder() {
        return order;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Long getStartedAt() {
        return startedAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventType);
        dest.writeValue(this.duration);
        dest.writeLong(this.timestamp);
        dest.writeString(this.sessionId);
        dest.writeValue(this.startedAt);
        dest.writeInt(this.order);
        dest.writeString(DefaultGsonBuilder.getGson().toJson(data));
    }


    public static final Parcelable.Creator<AnalyticsEvent> CREATOR = new Parcelable.Creator<AnalyticsEvent>() {
        @Override
        public AnalyticsEvent createFromParcel(Parcel in) {
            return new AnalyticsEvent(in);
        }

        @Override
        public AnalyticsEvent[] newArray(int size) {
            return new AnalyticsEvent[size];
        }
    };
}
