/*
 * Gathers device and environment facts for analytics: a persistent device identifier, country,
 * language, network type, carrier, free storage, process details and campaign (utm_) parameters.
 * Costly or long-lived values are kept in public static fields and also written to the private
 * "com.renlenex.analytics" SharedPreferences, so the static fields act as a first-level cache and
 * the preferences as a second. getDeviceId resolves on ThreadPools.THREAD_POOL_EXECUTOR and
 * returns a Play Services Task, while the other lookups run on the caller's thread. Country
 * resolution falls back through the stored value, telephony and the LocationInfo saved by
 * saveLocationData. Problems in the ad-ID lookup are reported through AnalyticsService's internal
 * debug logging.
 */
package app.analytics.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.analytics2.AnalyticsService;
import analytics.network.LocationInfo;

import com.renlenex.analytics.util.DefaultGsonBuilder;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.tasks.Tasks;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

@SuppressWarnings("WeakerAccess")
public class DeviceInfo {

    /**
     * Captured when the class is first initialised, so getProcessUptime's fallback measures time
     * since that moment rather than since the process started.
     */
    public static final long startTimeMillis = System.currentTimeMillis();
    /**
     * In-memory copy of the identifier, set on the calling thread from the stored preference or on
     * a pool thread by the background lookup.
     */
    public static String deviceId;
    /**
     * One lookup task shared by all callers, so concurrent getDeviceId calls wait on the same
     * background job instead of each starting one.
     */
    public static Task<String> deviceIdResult;
    /**
     * Only the preference and telephony branches of getCountryCode fill this cache.
     */
    public static String countryCode;
    public static Double latitude, longitude;
    /**
     * Set by saveLocationData, or loaded lazily from preferences by getLocationData.
     */
    public static LocationInfo location;
    /**
     * loggingEnabled gates logDebug output; getCountryCode sets adTrackingLimited to true when no
     * country can be found.
     */
    public static boolean loggingEnabled = true, adTrackingLimited = false;

    /**
     * Returns an already-completed Task when the identifier is in memory or in preferences,
     * otherwise the shared background task. Synchronized so that checking and starting
     * deviceIdResult happens once even when several threads call at the same moment.
     */
    public static synchronized Task<String> getDeviceId(Context context) {
        if (deviceId == null || deviceId.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE);
            String analyticsDeviceID = prefs.getString("device_id", "");

            if (analyticsDeviceID.isEmpty()) {
                // A new lookup starts only when none exists or the previous one failed; a running
                // or successful task is returned as is, so a failed attempt is retried on the next
                // call.
                if (deviceIdResult == null || (deviceIdResult.isComplete() && !deviceIdResult.isSuccessful())) {
                    deviceIdResult = Tasks.call(ThreadPools.THREAD_POOL_EXECUTOR, () -> {
                        String adID;
                        try {

                            //Getting ad id info wrapper class
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            if (adInfo != null) {
                                // Records the user's limit-ad-tracking setting before the ID is
                                // read.
                                logAdTrackingLimit("getDeviceId", adInfo.isLimitAdTrackingEnabled());

                                // Getting Ad ID
                                adID = adInfo.getId();
                            } else {
                                logException("getDeviceId", "idInfo is null");
                                // Falls back to the Android ID, which in turn falls back to the
                                // IMEI when empty.
                                adID = getAndroidId(context);
                            }

                        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                            // This branch reads ANDROID_ID directly, without the IMEI fallback
                            // that the null-info branch gets through getAndroidId.
                            logException("getDeviceId", e.toString());
                            logDebug("h.a.c.x.c", e.toString());
                            //If ad api is fail
                            //Getting device id from android id
                            adID = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                        }

                        boolean adIsValid;

                        if (adID == null) {
                            adIsValid = false;
                        } else {
                            // For example, a 16-character ID of all zeros fails,
                            // "00000000-0000-0000-0000-000000000000" has five all-zero groups and
                            // fails, and an ordinary random UUID passes.
                            int length = adID.length();
                            // 14 to 16 characters must not be all zeros, anything else must be a UUID with at most one all-zero group
                            if (length == 15 || (14 <= length && length <= 16)) {
                                adIsValid = !adID.matches("^[0]+$");
                            } else {
                                String[] parts = adID.split("-");
                                if (parts.length == 5) {
                                    int nullCount = 0;
                                    for (String part : parts) {
                                        // An empty group does not count, since the pattern needs
                                        // at least one "0".
                                        if (part.matches("^[0]+$")) nullCount++;
                                    }
                                    adIsValid = nullCount <= 1;
                                } else {
                                    // Any ID outside 14 to 16 characters that does not split into
                                    // exactly five dash-separated groups is rejected.
                                    adIsValid = false;
                                }
                            }
                        }

                        // The rejected value is logged before it is replaced; the random UUID is
                        // then stored like any other ID, so it stays the same across launches
                        // until the preferences are cleared.
                        if (!adIsValid) {
                            AnalyticsService.INSTANCE.logInternalDebug("device_id", "not_valid", adID, null, null, null, null);
                            // if deviceID is invalid, generate a new one
                            adID = UUID.randomUUID().toString();
                        }
                        // Saving here lets later calls take the preference branch and skip the
                        // lookup; apply writes in the background.
                        context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE)
                                .edit().putString("device_id", adID).apply();
                        deviceId = adID;

                        return adID;
                    });
                }
                return deviceIdResult;
            }

            // Promotes the stored value to the memory cache so later calls skip the preferences.
            deviceId = analyticsDeviceID;
        }
        // Wraps the cached value in an already-successful Task so callers handle the cached and
        // background paths through the same Task API.
        TaskCompletionSource<String> stringF0 = new TaskCompletionSource<>();
        stringF0.setResult(deviceId);
        return stringF0.getTask();
    }

    /**
     * Returns the Android ID, or the IMEI when that is null or empty; the result is null when
     * neither is available.
     */
    public static String getAndroidId(Context context) {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        //If Android ID is empty for any reason, we are going to return IMEI as devices id.
        if (TextUtils.isEmpty(id)) {
            id = getImei(context);
        }
        return id;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String deviceId = null;
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        boolean phoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == 0;

        // The IMEI is read only below Android 10 (Q); on Q and later, or without the permission,
        // this returns null.
        if (phoneStatePermission && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        }

        return deviceId;
    }

    /**
     * Tries, in order, the memory cache, the stored preference, the telephony network country and
     * the saved location data.
     */
    public static String getCountryCode(Context context) {
        if (countryCode != null && !countryCode.isEmpty()) {
            return countryCode;
        }
        SharedPreferences prefs = context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE);
        if (!prefs.getString("utils_country_code", "").isEmpty()) {
            countryCode = prefs.getString("utils_country_code", "");
            // Each non-ASCII character becomes one underscore, so the stored code keeps its
            // length.
            countryCode = countryCode.replaceAll("[^\\x00-\\x7F]", "_");
            return countryCode;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String countryIso = tm.getNetworkCountryIso();
            // CDMA phones skip this branch and go on to the location data; otherwise the ISO code
            // is upper-cased, e.g. "us" becomes "US".
            if (countryIso != null && !countryIso.isEmpty() && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                countryCode = countryIso.toUpperCase().replaceAll("[^\\x00-\\x7F]", "_");
                return countryCode;
            }
        }
        // This branch does not store its answer in countryCode, so later calls repeat the
        // telephony check before reaching the location again.
        if (location == null) {
            location = getLocationData(context);
        }
        if (location == null || location.getCountryCode() == null || location.getCountryCode().isEmpty()) {
            // As a side effect, not finding any country sets the shared adTrackingLimited flag;
            // the "china" build flavor gets "CN" instead of null.
            DeviceInfo.adTrackingLimited = true;
            if ("china".equals(AnalyticsService.INSTANCE.buildFlavor)) {
                return "CN";
            }
            return null;
        }
        return location.getCountryCode().replaceAll("[^\\x00-\\x7F]", "_");
    }

    @SuppressWarnings("deprecation")
    public static String getLanguage2(Context context) {
        String langCode;
        Locale locale;
        // API 24 introduced locale lists; the first entry is the user's highest-priority locale.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }

        // Report Indonesian as "id" instead of the legacy "in" code
        if (locale.getLanguage().equals(new Locale("in").getLanguage())) {
            langCode = "id";
        } else {
            langCode = locale.getLanguage();
        }
        return langCode;
    }

    /**
     * Logs under the "advertising_id" category with type "exception", the message and the calling
     * place.
     */
    public static void logException(String place, String message) {
        AnalyticsService.INSTANCE.logInternalDebug("advertising_id", "exception", message, place, null, null, null);
    }

    public static void logAdTrackingLimit(String place, boolean value) {
        AnalyticsService.INSTANCE.logInternalDebug("advertising_id", "limit", Boolean.toString(value), place, null, null, null);
    }

    /**
     * Reports free bytes on the volume holding the external storage root, not space reserved for
     * this app.
     */
    public static long getFreeStorageBytes() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        return stat.getFreeBytes();
    }

    /**
     * Collects the utm_ parameters of the given URL and of its referrer parameter.
     *
     * @param params URL with utm parameters
     * @return utm parameters, or null if params is empty.
     */
    public static Map<String, String> parseUrlParameters(String params) {
        // Null or empty input gives null, not an empty map.
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        Uri uri = Uri.parse(params);

        map.putAll(getUtmParameters(uri));
        // getQueryParameter decodes the value, so an encoded referrer such as "utm_source%3Db"
        // arrives as "utm_source=b".
        String referrer = uri.getQueryParameter("referrer");
        if (!TextUtils.isEmpty(referrer)) {
            Uri referrerUri = Uri.parse("?" + referrer);
            // Added after the outer URL's parameters, so referrer values overwrite outer keys of
            // the same name.
            map.putAll(getUtmParameters(referrerUri));
        }

        return map;
    }

    /**
     * Keeps only keys starting with lower-case "utm_"; for a repeated key getQueryParameter gives
     * the first value.
     */
    public static Map<String, String> getUtmParameters(Uri uri) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key :
                uri.getQueryParameterNames()) {
            if (key.startsWith("utm_")) {
                map.put(key, uri.getQueryParameter(key));
            }
        }
        return map;
    }

    /**
     * Splits the raw string on "&" and "=" without URL-decoding and returns the first utm_source
     * that has a value, or null.
     */
    public static String getUtmSource(String params) {
        String[] pValues;
        String[] query = params.split("&");
        for (String paramValue : query) {
            pValues = paramValue.split("=");
            // "utm_source=" splits to a single element and is skipped; "utm_source=a=b" returns
            // "a".
            if (pValues[0].equals("utm_source") && pValues.length > 1) {
                return pValues[1];
            }
        }
        return null;
    }

    /**
     * The lang parameter holds the longitude; both values are stored as strings because
     * SharedPreferences has no double type.
     */
    public static void saveCoordinates(Context context, double lat, double lang) {
        DeviceInfo.latitude = lat;
        DeviceInfo.longitude = lang;
        context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE).edit()
                .putString("latitude", String.valueOf(lat)).putString("longitude", String.valueOf(lang)).apply();
    }

    public static void saveLocationData(LocationInfo locationInfo, Context context) {
        DeviceInfo.location = locationInfo;
        SharedPreferences prefs = context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE);
        // Serialised with the shared Gson instance so getLocationData can read it back with the
        // same settings.
        prefs.edit().putString("location_data", DefaultGsonBuilder.getGson().toJson(locationInfo)).apply();
    }

    public static void logDebug(String tag, Object msg) {
        if (loggingEnabled) {
            // Non-string messages are logged as JSON under the tag "c", not under the given tag.
            if (msg instanceof String) {
                Log.d(tag, (String) msg);
            } else {
                Log.d("c", DefaultGsonBuilder.getGson().toJson(msg));
            }
        }
    }

    /**
     * Asks ps for this process's elapsed time; any failure leaves the time since class load as the
     * result.
     */
    public static long getProcessUptime() {
        long uptime = System.currentTimeMillis() - startTimeMillis;
        try {
            int pid = android.os.Process.myPid();
            // The "etime=" form prints the column without a header, so the output is just the
            // elapsed time.
            Process process = Runtime.getRuntime().exec("ps -o etime= -p " + pid);
            String output;
            StringBuilder sb = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // Waits for ps to exit before reading; the output is a single short line.
                process.waitFor();
                while ((output = in.readLine()) != null) {
                    sb.append(output);
                }
            } finally {
                // Destroying in finally releases the child process even when reading throws.
                process.destroy();
            }
            output = sb.toString();

            // etime is [[dd-]hh:]mm:ss, e.g. output " 02:05" gives 125000 ms and "1-00:00:01"
            // gives 86401000 ms.
            String etime = output.replaceAll("\\s+", "");
            // Removing all whitespace drops the padding ps puts before the value.
            long days = 0;
            int dash = etime.indexOf('-');
            if (dash >= 0) {
                days = Long.parseLong(etime.substring(0, dash));
                etime = etime.substring(dash + 1);
            }
            long seconds = 0;
            // Each colon field moves the total up by 60, e.g. "01:02:03" gives (1*60+2)*60+3 =
            // 3723 seconds.
            for (String field : etime.split(":")) {
                seconds = seconds * 60 + Long.parseLong(field);
            }
            uptime = (days * 86400 + seconds) * 1000;

        } catch (InterruptedException | IOException | NumberFormatException e) {
            // Empty ps output ends up here too, since Long.parseLong("") throws
            // NumberFormatException.
            Log.d("c", e.getMessage());
        }
        return uptime;
    }

    /**
     * Finds this process by pid among the running processes; null when ActivityManager or the list
     * is unavailable, or no entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * Loads from preferences only while location is null; if the key is missing, the preferences
     * are checked again on the next call.
     */
    public static LocationInfo getLocationData(Context context) {
        if (location == null) {
            SharedPreferences prefs = context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE);
            if (prefs.contains("location_data")) {
                location = DefaultGsonBuilder.getGson().fromJson(prefs.getString("location_data", ""), LocationInfo.class);
            }
        }
        return location;
    }

    /**
     * Returns the name of the network operator the phone is registered with.
     */
    public static String getCarrierName(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // Getting carrier name
        String carrierName = telephonyManager.getNetworkOperatorName();
        return carrierName;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // Needs both an active network and a connected or connecting state; anything else gives
        // "NO_INTERNET".
        if (isNetworkAvailable(context) && networkInfo != null) {
            int networkType = networkInfo.getType();
            switch (networkType) {
                case ConnectivityManager.TYPE_MOBILE: {
                    // Mobile networks report their subtype name, e.g. "LTE".
                    return networkInfo.getSubtypeName();
                }
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                default:
                    // Other types, such as Ethernet, use the system's type name.
                    return networkInfo.getTypeName();
            }
        }
        return "NO_INTERNET";
    }

    /**
     * A network that is still connecting counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


}
