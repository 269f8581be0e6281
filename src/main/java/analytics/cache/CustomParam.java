/*
 * A name/value string pair attached to a crash report, serialized by Gson under "name" and "value"
 * and flattened into a Parcel as two strings in fixed order.
 */
package analytics.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomParam implements Parcelable {
    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public String value;

    /**
     * Reads name, then value, the order writeToParcel writes them.
     */
    public CustomParam(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<CustomParam> CREATOR = new Creator<CustomParam>() {
        @Override
        public CustomParam createFromParcel(Parcel in) {
            return new CustomParam(in);
        }

        @Override
        public CustomParam[] newArray(int size) {
            return new CustomParam[size];
        }
    };
}
