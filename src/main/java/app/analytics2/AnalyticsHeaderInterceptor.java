/*
 * Adds the app's first-install time and a latitude:longitude pair as headers to requests whose
 * host contains one of three name patterns. The constructor gathers both values once. The install
 * time comes from the package manager. The coordinates come from the static DeviceInfo fields,
 * which it fills on first use from saved preferences or else from DeviceInfo.getLocationData.
 * intercept only reads the instance fields, so coordinates found after construction are not sent
 * by this instance.
 */
package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import analytics.network.LocationInfo;
import app.analytics.util.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AnalyticsHeaderInterceptor implements Interceptor {
    /**
     * Stays null when the package lookup fails, and then no install-date header is sent.
     */
    public Long installDate = null;
    public Double longitude = null;
    public Double latitude = null;

    public AnalyticsHeaderInterceptor(Context context) {
        try {
            this.installDate = Long.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            DeviceInfo.logDebug("d", e.toString());
        }
        // It loads coordinates only when both shared values are unset, and stores what it finds in
        // DeviceInfo so later instances reuse it.
        if (DeviceInfo.longitude == null && DeviceInfo.latitude == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.renlenex.analytics", 0);
            if (sharedPreferences.contains("longitude") && sharedPreferences.contains("latitude")) {
                // Both values are saved as strings and parsed back into doubles here.
                DeviceInfo.longitude = Double.valueOf(sharedPreferences.getString("longitude", null));
                DeviceInfo.latitude = Double.valueOf(sharedPreferences.getString("latitude", null));
            } else {
                LocationInfo locationData = DeviceInfo.getLocationData(context);
                if (locationData != null && locationData.getCoordinates() != null) {
                    // getCoordinates is read as latitude at index 0 and longitude at index 1.
                    DeviceInfo.latitude = locationData.getCoordinates()[0];
                    DeviceInfo.longitude = locationData.getCoordinates()[1];
                }
            }
        }
        Double[] coordinates = null;
        // Both coordinates must be present; a lone latitude or longitude leaves the instance
        // fields null.
        if (DeviceInfo.longitude != null && DeviceInfo.latitude != null) {
            coordinates = new Double[]{DeviceInfo.latitude, DeviceInfo.longitude};
        }
        if (coordinates != null) {
            this.latitude = coordinates[0];
            this.longitude = coordinates[1];
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String host = request.url().host();
        // Matching uses contains, so any host holding one of these substrings, subdomains
        // included, gets the headers; every other request passes through unchanged.
        if (host.contains("photoapp.example") || host.contains("cnphotos.example") || host.contains("cnlive.example")) {
            Long installDate = this.installDate;
            if (installDate != null) {
                requestBuilder.addHeader("install-date", String.valueOf(installDate));
            }
            if (this.longitude != null && this.latitude != null) {
                // Example: latitude 48.85 and longitude 2.35 give the header value "48.85:2.35".
                String latLong = this.latitude + ":" + this.longitude;
                requestBuilder.addHeader("lat-long", latLong);
            }
            request = requestBuilder.build();
        }
        return chain.proceed(request);
    }
}
