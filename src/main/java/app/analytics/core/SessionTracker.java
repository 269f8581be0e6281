/*
 * Tracks the app session: its id, foreground starts and stops, time in app and country code. It
 * also performs one-time startup work. init builds the singleton once, then on a serial executor
 * requests remote config, resets the flush flags and schedules both periodic flushes. That startup
 * work also reports Play services state changes, reads the install referrer, reports stored
 * crashes and, with location permission, refines the country code from the last known location.
 * handleLifecycleEvent runs named actions on the same serial executor, so starts, stops and flush
 * requests take effect in arrival order, and session id changes are announced to registered
 * listeners.
 */
package app.analytics.core;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.provider.Settings;

import app.analytics2.AnalyticsListener;
import app.analytics2.AnalyticsService;
import analytics.cache.CrashReporter;
import app.lib.analytics.event.AnalyticsEvent;
import analytics.model.EventParam;
import analytics.network.AnalyticsClient;
import analytics.network.AnalyticsRequest;
import app.analytics.util.DeviceInfo;
import app.analytics.util.ThreadPools;
import com.android.installreferrer.api.InstallReferrerClient;
import com.google.gson.Gson;
import com.renlenex.analytics.util.DefaultGsonBuilder;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonParser;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SessionTracker {
    public static SessionTracker instance;
    public AnalyticsService analytics;
    public Context appContext;
    public String countryCode;
    public Gson gson;
    /**
     * True until the first app_started. The first start sends app_open and keeps the current
     * session id; later starts open a new session only when a background timestamp was recorded.
     */
    public boolean sendAppOpen;
    public String sessionId;
    /**
     * Start and stop counters; a stop that makes them equal, for example the second stop after two
     * starts, marks the app as backgrounded.
     */
    public long startCount;
    public long stopCount;
    public SharedPreferences prefs;
    /**
     * When true, the next app_started reports stored crashes and then clears the flag.
     */
    public boolean refreshPending;
    /**
     * CopyOnWriteArrayList lets notifySessionIdChanged iterate while listeners are being added
     * from other threads.
     */
    public List<AnalyticsListener> listeners;
    public String packageName;

    public SessionTracker() {
        sendAppOpen = true;
        analytics = AnalyticsService.INSTANCE;
        refreshPending = false;
        extras = new JsonParser();
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Only the first call does any work; later calls return the existing instance whatever context
     * they pass. The context is stored as given, not converted to its application context.
     */
    public static SessionTracker init(final Context context) {
        if(instance == null) {
            instance = new SessionTracker();
            instance.appContext = context;
            instance.gson = DefaultGsonBuilder.getGson();
            instance.prefs = context.getSharedPreferences("com.renlenex.analytics", 0);
            instance.countryCode = DeviceInfo.getCountryCode(context);
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            String imei = DeviceInfo.getImei(context);
            try {
                PackageManager packageManager = context.getPackageManager();
                instance.packageName = context.getPackageName();
                PackageInfo piData = packageManager.getPackageInfo(instance.packageName, 0);
                String versionName = piData.versionName;
                int versionCode = piData.versionCode;
                long firstInstallTime = piData.firstInstallTime;
                long lastUpdateTime = piData.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                DeviceInfo.logDebug(SessionTracker.class.getName(), e.getMessage());
            }

            IntentFilter localeFilter = new IntentFilter();
            localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
            // Startup work runs off the caller's thread on the serial executor, queued ahead of
            // any lifecycle actions posted after init returns.
            ThreadPools.SERIAL_EXECUTOR.execute(() -> {
                if (DeviceInfo.isNetworkAvailable(instance.appContext)) {
                    // The config request is sent only when the network is available, and its
                    // response goes to ConfigResponseHandler.
                    AnalyticsRequest request = new AnalyticsRequest(instance.analytics.locationEndpoint);
                    AnalyticsClient.getInstance(instance.appContext).get(request, new ConfigResponseHandler(instance));
                }

                // Reset the flushing state and schedule both flush tasks with the stored send interval
                FlushManager flushManager = FlushManager.getInstance(context);
                flushManager.prefs.edit().putBoolean("preferences_events_retry_mode", false)
                        .putBoolean("preferences_net_requests_retry_mode", false)
                        .putBoolean("event_flushing_state", false)
                        .putBoolean("network_monitoring_flushing_state", false).apply();
                ((FlushScheduler) flushManager.scheduler).handler.removeCallbacksAndMessages(null);
                long eventsInterval = flushManager.sendInterval;
                FlushScheduler eventsScheduler = (FlushScheduler) flushManager.scheduler;
                eventsScheduler.eventsBaseDelay = eventsInterval;
                eventsScheduler.eventsDelay = eventsScheduler.eventsBaseDelay;
                eventsScheduler.handler.postDelayed(eventsScheduler.eventsFlushTask, eventsInterval);
                long netInterval = flushManager.sendInterval;
                FlushScheduler netScheduler = (FlushScheduler) flushManager.scheduler;
                netScheduler.netBaseDelay = netInterval;
                netScheduler.netDelay = netScheduler.netBaseDelay;
                netScheduler.handler.postDelayed(netScheduler.netFlushTask, netInterval);

                // The state is reported only when it differs from the last stored value; when
                // nothing is stored yet, the default -1 is used for the comparison.
                int lastPlayServicesCode = instance.prefs.getInt("play_services_state", -1);
                int playServicesCode = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(instance.appContext);
                if (playServicesCode != lastPlayServicesCode) {
                    instance.prefs.edit().putInt("play_services_state", playServicesCode).apply();
                    instance.analytics.sendEventParam((new EventParam()).withName("play_services_state").withValue(Integer.valueOf(playServicesCode)));
                }

                // The referrer lookup runs on every startup until the logged_referrer_data flag is
                // true. Connecting needs the install referrer binding permission, and a
                // SecurityException is reported rather than thrown.
                boolean referrerLogged = instance.prefs.getBoolean("logged_referrer_data", false);

                if(!referrerLogged) {
                    final InstallReferrerClient referrerClient =
                            InstallReferrerClient.newBuilder(instance.appContext).build();
                    try {
                        int referrerPermission = ContextCompat.checkSelfPermission(instance.appContext, "com.google.android.finsky.permission.BIND_GET_INSTALL_REFERRER_SERVICE");
                        if (referrerPermission == PackageManager.PERMISSION_GRANTED) {
                            referrerClient.startConnection(
                                    new ReferrerListener(instance, referrerClient));
                        }
                    } catch (SecurityException ex) {
                        CrashReporter.reportException(ex, true);
                    }
                }

                CrashReporter.reportStoredCrashes(context);
                boolean fineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean coarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // Location refinement needs both fine and coarse location permission plus Play
                // services at or above the given minimum version.
                if (fineLocation && coarseLocation) {
                    boolean playServicesAvailable = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, 12451000) == 0;
                    if (playServicesAvailable) {
                        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);

                        final Task<Location> source = client.getLastLocation();
                        source.addOnSuccessListener(
                                (OnSuccessListener<Location>) task -> {
                                    // getLastLocation can succeed with a null location when no fix
                                    // is known; in that case nothing is saved.
                                    if (task != null) {

                                        DeviceInfo.saveCoordinates(context,
                                                task.getLatitude(), task.getLongitude());
                                        if (DeviceInfo.isNetworkAvailable(context)) {
                                            // Geocoding does blocking I/O, so it runs on the
                                            // serial executor instead of in the success listener.
                                            ThreadPools.SERIAL_EXECUTOR.execute(() -> {
                                            Geocoder geocoder = new Geocoder(context);
                                            try {
                                                List<Address> addresses =
                                                        geocoder.getFromLocation(
                                                                task.getLatitude(), task.getLongitude(), 1);
                                                // Only one address is requested. Its country code is
                                                // upper-cased and applied only when it is non-empty
                                                // and differs from the current one.
                                                if (addresses != null && addresses.size() > 0 &&
                                                        addresses.get(0) != null &&
                                                        addresses.get(0).getCountryCode() != null) {
                                                    String locationCountry =
                                                            addresses.get(0).getCountryCode().toUpperCase();
                                                    if(!locationCountry.isEmpty() &&
                                                            !locationCountry.equals(
                                                            instance.countryCode)) {
                                                        // The new code is written to the field, the
                                                        // DeviceInfo static and the utils_country_code
                                                        // preference. updateCountry(false) then reads it
                                                        // back and reports it if it differs from the last
                                                        // reported value.
                                                        instance.countryCode = locationCountry;
                                                        String newCountryCode = instance.countryCode;
                                                        DeviceInfo.countryCode = newCountryCode.toUpperCase();
                                                        context.getSharedPreferences("com.renlenex.analytics", 0).edit()
                                                                .putString("utils_country_code", newCountryCode).apply();
                                                        instance.updateCountry(false);
                                                    }
                                                }
                                            } catch (IOException ex) {
                                                DeviceInfo.logDebug(SessionTracker.class.getSimpleName(), ex.toString());
                                            }
                                            });
                                        }
                                    }
                                });
                    }
                }
            });
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Null listeners are ignored; the same listener added twice is notified twice.
     */
    public void addListener(AnalyticsListener listener) {
        if(listener != null) {
            listeners.add(listener);
        }
    }

    public final void notifySessionIdChanged(String oldId, String newId, Long timeInApp) {
        DeviceInfo.logDebug(SessionTracker.class.getSimpleName(), "notifySessionIdChanged: oldSessionId=" + oldId + " newSessionId:" + newId);
        for (AnalyticsListener listener : listeners) {
            if(listener != null) {
                listener.onEvent(oldId, newId, timeInApp);
            }
        }
    }

    /**
     * A new id is made on refresh or when none exists yet, as the current time in milliseconds
     * followed by an underscore; time 12345 gives "12345_". Listeners get the old id (null the
     * first time), the new id and the stored time_in_app_millis, and the id is saved under
     * session_id.
     */
    public final String getSessionId(boolean refresh) {
        synchronized (this) {
            analytics.getVersionName();
            if(refresh || sessionId == null) {
                String oldId = sessionId;
                sessionId = System.currentTimeMillis() + "_";
                Long timeInApp = prefs.getLong("time_in_app_millis", 0L);
                notifySessionIdChanged(oldId, sessionId, timeInApp);
                prefs.edit().putString("session_id", sessionId).apply();
            }
            return sessionId;
        }
    }

    /**
     * action selects the work, and unknown actions and app_load do nothing. ignoreImmediate
     * matters only for the two flush actions, where it becomes FlushManager's force flag.
     */
    public void handleLifecycleEvent(final String action, final boolean ignoreImmediate) {
        ThreadPools.SERIAL_EXECUTOR.execute(() -> {
            switch(action) {
                case "app_started":
                    startCount++;
                    if(sendAppOpen) {
                        analytics.sendAttribute(new AnalyticsEvent("app_open"));
                    }

                    // An existing start timestamp is kept, so overlapping starts measure time in
                    // app from the earliest one.
                    if(prefs.getLong("app_start_timestamp", 0L) == 0L) {
                        prefs.edit().putLong("app_start_timestamp", System.currentTimeMillis()).apply();
                    }

                    // A non-zero background timestamp means the app went to the background after
                    // an earlier start. Except on the first start, this begins a new session id
                    // and sends app_open; the timestamp is cleared either way.
                    long lastBackgroundTimestamp = prefs.getLong("app_background_timestamp", 0L);
                    if(lastBackgroundTimestamp != 0L) {
                        long timeElapsed = System.currentTimeMillis() - lastBackgroundTimestamp;
                        if(timeElapsed >= -1L && !sendAppOpen) {
                            getSessionId(true);
                            analytics.sendAttribute(new AnalyticsEvent("app_open"));
                        }

                        prefs.edit().putLong("app_background_timestamp", 0L).apply();
                    }

                    sendAppOpen = false;
                    if(refreshPending) {
                        Context appContext = this.appContext;
                        if(appContext != null) {
                            CrashReporter.reportStoredCrashes(appContext);
                        }

                        refreshPending = false;
                    }
                    break;
                case "app_stopped":
                    stopCount++;
                    // Only the stop that makes the counters equal records background and in-app
                    // time. Example: a start at 10000 ms and a stop at 75500 ms give 65 whole
                    // seconds, saved as 65000 ms and sent as an increment of 65.
                    if(startCount == stopCount) {
                        if(prefs.getLong("app_background_timestamp", 0L) == 0L) {
                            prefs.edit().putLong("app_background_timestamp", System.currentTimeMillis()).apply();
                        }

                        long timeInApp;
                        long lastStartTimestamp = prefs.getLong("app_start_timestamp", 0L);
                        if(lastStartTimestamp != 0L) {
                            prefs.edit().putLong("app_start_timestamp", 0L).apply();
                            timeInApp = (System.currentTimeMillis() - lastStartTimestamp) / 1000L;
                            prefs.edit().putLong("time_in_app_millis", timeInApp * 1000L).apply();
                            // Visits shorter than one second round down to 0 and send nothing.
                            if(timeInApp != 0L) {
                                analytics.sendEventParam((new EventParam()).withName("time_in_app").withType("$inc").withValue(Long.valueOf(timeInApp)));
                            }
                        }
                    }
                    break;
                case "app_load":
                    break;
                case "flush_events":
                    FlushManager.getInstance(appContext).flushEvents(ignoreImmediate);
                    break;
                case "flush_net_requests":
                    FlushManager.getInstance(appContext).flushNetRequests(ignoreImmediate);
                    break;
            }
        });

    }

    /**
     * Reads the current country code from DeviceInfo and ignores null or empty results.
     * ignoreImmediate forces a report; otherwise the code is sent only when it differs from the
     * stored country_code, so the first run, with nothing stored, always reports.
     */
    public final void updateCountry(boolean ignoreImmediate) {
        String countryCode = DeviceInfo.getCountryCode(appContext);
        if(countryCode != null && !countryCode.isEmpty()) {
            this.countryCode = countryCode;
            if(ignoreImmediate || !prefs.getString("country_code", "").equals(this.countryCode)) {
                prefs.edit().putString("country_code", this.countryCode).apply();
                analytics.sendEventParam((new EventParam()).withName("country_code").withValue(this.countryCode));
            }

        }
    }

    public JsonParser extras;

}
