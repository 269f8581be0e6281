/*
 * A named variant with settings, a trackable value and a source, filled by Gson through the
 * serialized names and passed between Android components as a Parcelable. CREATOR rebuilds
 * instances with the Parcel constructor, which must read the fields in the same order
 * writeToParcel writes them.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnalyticsVariant implements Parcelable {
    /**
     * Android's required factory for unparceling; newArray supplies a typed array of the requested
     * size.
     */
    public static final Parcelable.Creator<AnalyticsVariant> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public AnalyticsVariant createFromParcel(Parcel parcel) {
            return new AnalyticsVariant(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AnalyticsVariant[] newArray(int i) {
            return new AnalyticsVariant[i];
        }
    };
    @SerializedName("name")
    public String name;
    @SerializedName("settings")
    public List<String> settings;
    @SerializedName("variant")
    public String variant;
    /**
     * Boxed Integer, written with writeValue and read with readValue, so a null value survives the
     * parcel round trip.
     */
    @SerializedName("trackable")
    public Integer trackable;
    @SerializedName("source")
    public String source;

    public AnalyticsVariant() {
    }

    /**
     * Leaves settings, trackable and source null until they are set or filled by Gson.
     */
    public AnalyticsVariant(String name, String variant) {
        this.name = name;
        this.variant = variant;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public String getVariant() {
        return this.variant;
    }

    public void setTrackable(Integer num) {
        this.trackable = num;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel values are read back by position. The order variant, name, settings, trackable,
        // source must match the Parcel constructor exactly.
        parcel.writeString(this.variant);
        parcel.writeString(this.name);
        parcel.writeStringList(this.settings);
        parcel.writeValue(this.trackable);
        parcel.writeString(this.source);
    }

    public AnalyticsVariant(Parcel parcel) {
        this.variant = parcel.readString();
        this.name = parcel.readString();
        // createStringArrayList is the read counterpart of writeStringList above.
        this.settings = parcel.createStringArrayList();
        this.trackable = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.source = parcel.readString();
    }
}
