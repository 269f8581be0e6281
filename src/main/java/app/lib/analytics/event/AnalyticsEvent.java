/*
 * A named event with start and end times and a map of parameters, which can be copied and sent
 * through a Parcel. Names are lowercased on creation, both times start at -1, and putParam ignores
 * empty keys and null values. Parcelling writes the name, both times, then the params as Gson JSON
 * bytes behind a length prefix; reading decodes them back through Gson.
 */
package app.lib.analytics.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renlenex.analytics.util.DefaultGsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent implements Parcelable {


    public String name;
    public long startedAt;
    public long endedAt;
    public Map<String, Object> params = new HashMap<>();

    public AnalyticsEvent(String name) {
        // A null name stays null; otherwise it is lowercased, e.g. "Purchase" becomes "purchase".
        this.name = name == null ? name : name.toLowerCase();
        // -1 marks a time not yet set.
        endedAt = -1;
        startedAt = -1;
    }

    public AnalyticsEvent(AnalyticsEvent other) {
        this.name = other.name;
        // New map, so adding or removing keys on the copy leaves the original alone; the values
        // themselves are shared.
        this.params = new HashMap<>(other.params);
        this.startedAt = other.startedAt;
        this.endedAt = other.endedAt;
    }

    public AnalyticsEvent(Parcel in) {
        name = in.readString();
        startedAt = in.readLong();
        endedAt = in.readLong();
        // The array is sized from the int written just before it, which must match the byte
        // array's stored length.
        byte[] paramsBytes = new byte[in.readInt()];
        in.readByteArray(paramsBytes);
        String paramsJson = new String(paramsBytes);
        // Gson decodes JSON numbers into Object slots as Double, so a param put as 5 comes back as
        // 5.0.
        params = DefaultGsonBuilder.getGson().fromJson(paramsJson, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(startedAt);
        dest.writeLong(endedAt);
        // Encoded with the platform default charset, the same one the Parcel constructor decodes
        // with.
        byte[] paramsBytes = DefaultGsonBuilder.getGson().toJson(params).getBytes();
        dest.writeInt(paramsBytes.length);
        dest.writeByteArray(paramsBytes);
    }

    @Override
    public int describeContents() {
        return 0;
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

    /**
     * @param key   the name of param
     * @param value the value of param
     */
    public void putParam(String key, Object value) {
        // Empty or null keys and null values are dropped; an existing key is overwritten.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        params.put(key, value);
    }
}
