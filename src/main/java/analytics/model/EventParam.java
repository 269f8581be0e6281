/*
 * Holds one named, typed event parameter, with withX setters that return the same instance so
 * calls can be chained. Gson writes name, type and value. tag and order are transient and are not
 * written to the Parcel, so after a Parcel round trip they are null and 0. The value crosses the
 * Parcel as a Gson JSON string.
 */
package analytics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlenex.analytics.util.DefaultGsonBuilder;

import com.google.gson.annotations.SerializedName;

/**
 * This is the POJO class, which represents the event parameter entity.
 */
public class EventParam implements Parcelable {

    public transient String tag;

    public transient int order;

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public Object value;

    public EventParam withValue(Object value) {
        this.value = value;
        return this;
    }

    public EventParam withName(String name) {
        this.name = name;
        return this;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public EventParam withType(String type) {
        this.type = type;
        return this;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    ////////// PARCELABLE IMPLEMENTATION //////////

    public EventParam(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        // Deserialize value
        String workValue = in.readString();
        // Parsed as Object, so the value comes back as whatever Gson builds for untyped JSON, not
        // its original class; a null value was written as JSON null and returns as null.
        this.value = DefaultGsonBuilder.getGson().fromJson(workValue, Object.class);

    }

    public EventParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        // A null type reads as "$overwrite", but the field itself stays null and is written to
        // JSON and the Parcel as null.
        return type != null ? type : "$overwrite";
    }

    public Object getValue() {
        return value;
    }

    public int getOrder() {
        return order;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        // Serialize value
        dest.writeString(DefaultGsonBuilder.getGson().toJson(value));
    }


    public static final Parcelable.Creator<EventParam> CREATOR = new Parcelable.Creator<EventParam>() {
        @Override
        public EventParam createFromParcel(Parcel in) {
            return new EventParam(in);
        }

        @Override
        public EventParam[] newArray(int size) {
            return new EventParam[size];
        }
    };

}
