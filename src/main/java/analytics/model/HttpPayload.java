/*
 * Carries HTTP headers and a body, named Headers and Body in JSON. Headers cross the Parcel as a
 * JSON string through the shared static Gson converter, and the body as a plain string; both are
 * read back in the order they were written.
 */
package analytics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlenex.analytics.util.DefaultGsonBuilder;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class HttpPayload implements Parcelable {
    public static Gson converter = DefaultGsonBuilder.getGson();

    @SerializedName("Headers")
    public Map<String, String> headers;

    @SerializedName("Body")
    public String body;

    public HttpPayload(Parcel in) {
        this.headers = converter.fromJson(in.readString(),
                new TypeToken<Map<String, String>>() {
                } .getType());
        this.body = in.readString();
    }

    public HttpPayload(Map<String, String> headers, String body) {
        // An empty map or an empty body is stored as null, e.g. an empty map and "" leave both
        // fields null, and a Parcel round trip keeps them null.
        if (headers != null && !headers.isEmpty())
            this.headers = headers;
        if (body != null && !body.isEmpty())
            this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(converter.toJson(this.headers));
        dest.writeString(body);
    }

    public static final Parcelable.Creator<HttpPayload> CREATOR =
            new Parcelable.Creator<HttpPayload>() {
                @Override
                public HttpPayload createFromParcel(Parcel in) {
                    return new HttpPayload(in);
                }

                @Override
                public HttpPayload[] newArray(int size) {
                    return new HttpPayload[size];
                }
            };
}
