/*
 * Singleton that connects an Android app to the event pipeline. initialize must be given the
 * Application object itself. It reads manifest meta-data for endpoints and options, then registers
 * activity callbacks that track the resumed activity, keep a touch-recording overlay attached to
 * its window and emit session lifecycle events. It then marks the service active and sets up the
 * session tracker on a pool thread. Events, standalone parameters and network logs go to the
 * EventLogger's Handler as Messages with what codes 0, 1 and 2, each carrying a Parcelable in its
 * Bundle. Settings writes pass through a persisted lock, and stored settings sit in one lazily
 * opened SharedPreferences file.
 */
package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.renlenex.analytics.util.DefaultGsonBuilder;

import app.analytics.core.AnalyticsTracker;
import app.analytics.core.EventLogger;
import app.analytics.core.SessionTracker;
import app.lib.analytics.event.AnalyticsEvent;
import analytics.model.EventParam;
import analytics.model.NetworkLog;
import app.analytics.util.DeviceInfo;
import app.analytics.util.ThreadPools;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.tasks.Tasks;

public enum AnalyticsService {
    INSTANCE;

    public static final String TAG = AnalyticsService.class.getSimpleName();

    /**
     * Holds the application context set by initialize. Until then isActive is false, so the
     * lock-checked setters and the send methods return before they would touch it.
     */
    public Context context;

    /**
     * Opened from whichever context first reaches getSharedPreferences, then reused.
     */
    public SharedPreferences preferences;
    /**
     * Reparses org.json values from their text into Gson trees before they are queued.
     */
    public JsonParser jsonSerializer = new JsonParser();
    public Gson gson = DefaultGsonBuilder.getGson();

    /**
     * Raw screen coordinates of the latest touch on the overlay, written by TouchPositionListener.
     * Both are reset to null on every resume, so values from the previous activity don't carry
     * over.
     */
    public Float touchX;
    public Float touchY;
    /**
     * Held weakly so the singleton, which lives as long as its class, does not keep a finished
     * activity from being collected.
     */
    public WeakReference<Activity> currentActivity;

    /**
     * Set at the end of the first full initialize run; together with forceDisabled it decides
     * isActive.
     */
    public boolean initialized = false;
    /**
     * When true, initialize still applies the manifest meta-data but stops before registering
     * callbacks. initialized therefore stays false and the service stays inactive.
     */
    public boolean forceDisabled = false;
    /**
     * Set by sendAppLoad; once true, resumed activities no longer trigger app_load.
     */
    public boolean appLoaded;
    /**
     * Filled from a comma-separated meta-data value. Entries are compared case-insensitively with
     * an activity's fully qualified class name and are not trimmed, so a space after a comma
     * becomes part of the entry.
     */
    public String[] excludedActivities;

    public List<AnalyticsVariant> variants;
    /**
     * When the experiment map is empty, loadExperiments fills this from the current map and then
     * rebuilds the map from it.
     */
    public List<AnalyticsVariant> defaultExperiments = new ArrayList<>();
    /**
     * Maps experiment name to its variant. updateExperiments replaces the whole map in one
     * volatile write instead of editing it, so a reader sees either the old map or the fully built
     * new one.
     */
    public volatile Map<String, AnalyticsVariant> experiments = new HashMap<>();
    /**
     * The trackable experiments sent in each batch header, as chosen in ExperimentsActivity or
     * read from "trackable_experiments_list".
     */
    public List<AnalyticsVariant> involvedExperiments;

    /**
     * Recreated and released at once by each initializeService call; getDeviceId waits on it.
     */
    public CountDownLatch initLatch;
    public View overlayView;

    /**
     * Null until shouldSkip or isLocked first loads the stored locked flag. After that, setLocked
     * keeps this value and the stored one in step.
     */
    public Boolean locked;

    /**
     * Default location endpoint, replaced by a manifest meta-data value when one is present.
     */
    public String locationEndpoint = "https://api.example/location";

    /**
     * Replaced by a manifest meta-data value when one is present.
     */
    public String buildFlavor = "global";

    AnalyticsService() {
        new HashMap<>();
    }

    /**
     * Records the value twice: on the event under its short name, and as a separate EventParam
     * under the full name. For example, ("utm_source", "news", "install_utm_source") puts
     * utm_source=news on the event and queues install_utm_source=news on its own. While the
     * service is inactive only the event changes, because sendEventParam returns early.
     */
    public final void addEventAttribute(AnalyticsEvent event, String paramName, Object paramValue, String fullParamName) {
        event.putParam(paramName, paramValue);
        sendEventParam(new EventParam()
                .withName(fullParamName)
                .withValue(paramValue)
        );
        Log.e(TAG, "event " + event.name + " attr " + fullParamName);
    }

    /**
     * Stores the flag and applies it to the live tracker. A call without persist is ignored once
     * settings are locked.
     */
    public void setAnalyticsEnabled(boolean enabled, boolean persist) {
        if (shouldSkip(persist)) return;
        getPreferences().edit().putBoolean("analytics_enabled", enabled).apply();
        AnalyticsTracker.getInstance(context).trackingEnabled = enabled;
    }

    /**
     * Returns SessionTracker's session id. If the tracker is not initialized yet,
     * initializeService runs on the calling thread first. The latch is normally already released
     * when it is awaited; the wait is capped at five seconds, and an interrupt is only logged.
     */
    public String getDeviceId() {
        if (!SessionTracker.isInitialized()) {
            initializeService();
            try {
                initLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                DeviceInfo.logDebug(TAG, (Object) e.toString());
            }
        }
        return SessionTracker.init(context).getSessionId(false);
    }

    /**
     * Follows the same lock rule as the other setters and updates both the stored flag and the
     * live tracker flag.
     */
    public void setNetworkMonitoringEnabled(boolean enabled, boolean persist) {
        if (shouldSkip(persist)) {
            return;
        }
        getPreferences().edit().putBoolean("network_monitoring_enabled", enabled).apply();
        AnalyticsTracker.getInstance(context).networkEnabled = enabled;
    }

    /**
     * Marks the app as loaded before emitting app_load through the session tracker.
     */
    public synchronized void sendAppLoad() {
        appLoaded = true;
        SessionTracker.init(context).handleLifecycleEvent("app_load", false);
    }

    /**
     * The referrer is read on the calling thread while the activity is at hand; the preference
     * update and URL parsing run on the pool. The first-install flag is read and cleared on the
     * first call whether or not a URL is found. The install_ prefix therefore applies only if the
     * first launch after install carries one.
     */
    public final void handleLaunchIntent(Activity activity) {
        Uri launchUri = androidx.core.app.ActivityCompat.getReferrer(activity);
        Tasks.call(ThreadPools.THREAD_POOL_EXECUTOR, new Callable() {
            @Override
            public Object call() {
                boolean firstTime = getPreferences().getBoolean("first_time_install", true);
                if (firstTime) {
                    getPreferences().edit().putBoolean("first_time_install", false).apply();
                }
                // The intent's data URI or its "url" extra takes precedence. Otherwise the
                // referrer is used, which names the launching app and rarely carries utm values.
                String launchUrl = getLaunchUrl(activity);
                String url = launchUrl != null ? launchUrl : launchUri != null ? launchUri.toString() : null;
                if (!TextUtils.isEmpty(url)) {
                    logUtmAttributes(DeviceInfo.parseUrlParameters(url), firstTime);
                }
                return null;
            }
        });
    }

    /**
     * Prefers the intent's data URI, then its "url" string extra; returns null when neither
     * exists.
     */
    public final String getLaunchUrl(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent.getData() != null) {
            return intent.getData().toString();
        }
        if (intent.hasExtra("url")) {
            return intent.getStringExtra("url");
        }
        return null;
    }

    /**
     * Runs only while the experiment map is empty. If there are no defaults either, the defaults
     * become a copy of that empty map, so updateExperiments rebuilds the map purely from the
     * experiments persisted in preferences. If defaults already exist, the map is rebuilt from
     * them plus the persisted ones.
     */
    public final void loadExperiments() {
        if (experiments == null || experiments.isEmpty()) {
            if (defaultExperiments == null || defaultExperiments.isEmpty()) {
                if (experiments != null && !experiments.isEmpty()) {
                }
                defaultExperiments = new ArrayList<>(experiments.values());
            }
            updateExperiments(defaultExperiments);
        }
    }

    /**
     * Lock-checked like the other setters; also switches EventLogger's forwarding.
     */
    public void setDirectSendMode(boolean enabled, boolean persist) {
        if (shouldSkip(persist)) return;
        getPreferences().edit().putBoolean("direct_send_mode", enabled).apply();
        EventLogger.getInstance(context).forwardEvents = enabled;
    }

    /**
     * Gate for each setter that takes a persist flag. Returns true (skip) when the service is
     * inactive, or when settings are locked and this write is not persistent. A persistent write
     * always proceeds and locks settings, so later non-persistent writes are dropped. For example,
     * setDebugMode(true, true) followed by setDebugMode(false, false) leaves debug mode on.
     */
    public final boolean shouldSkip(boolean persist) {
        if (!isActive()) return true;
        if (locked == null) {
            locked = getPreferences().getBoolean("locked", false);
        }
        if (locked && !persist) return true;
        if (persist) {
            setLocked(true);
        }
        return false;
    }

    /**
     * The test of shouldSkip without its side effect: true when a write with this persist flag
     * would be dropped. It never locks the settings.
     */
    public final boolean isLocked(boolean persist) {
        if (!isActive()) return true;
        if (locked == null) {
            locked = getPreferences().getBoolean("locked", false);
        }
        return locked && !persist;
    }

    /**
     * Meta-data is applied before the forceDisabled and initialized checks, so endpoints and
     * flavor are updated on every call. A repeat call after a successful one only reruns
     * initializeService on a pool thread.
     */
    public void initialize(final Context context, TrackingMarker marker) {
        this.context = context.getApplicationContext();

        View overlay;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                String activitiesString = bundle.getString("com.renlenex.analytics.app.load.exclude");
                if (activitiesString != null) excludedActivities = activitiesString.split(",");

                String settingsUrl = bundle.getString("com.renlenex.settings.endpoint", null);
                // Written directly, bypassing the settings lock.
                if (settingsUrl != null) saveSettingsUrl(settingsUrl);

                String locationUrl = bundle.getString("com.renlenex.location.endpoint", null);
                if (locationUrl != null) locationEndpoint = locationUrl;

                String url = bundle.getString("com.renlenex.analytics.endpoint", null);
                if (url != null) {
                    // Sets the tracker's static URL and also stores it in preferences; the next
                    // block does the same for the network URL.
                    AnalyticsTracker.analyticsUrl = url;
                    getPreferences().edit().putString("analytics_url", url).apply();
                }

                url = bundle.getString("com.renlenex.network.analytics.endpoint", null);
                if (url != null) {
                    AnalyticsTracker.requestsUrl = url;
                    getPreferences().edit().putString("analytics_net_url", url).apply();
                }

                String buildFlavor = bundle.getString("com.renlenex.build.flavor", null);
                if (buildFlavor != null) {
                    this.buildFlavor = buildFlavor;
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // Returns before callbacks are registered and before initialized is set, so the send
        // methods stay no-ops.
        if (forceDisabled) {
            DeviceInfo.logDebug(TAG, (Object) "PAanalyticsService is force disabled!!");
            return;
        }

        if (initialized) {
            ThreadPools.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    initializeService();
                }
            });
            DeviceInfo.logDebug(TAG, (Object) "PAanalyticsService is initialized!!");
            return;
        }

        try {
            // The overlay reports raw touch coordinates through TouchPositionListener, which
            // returns false for each event.
            overlay = new LinearLayout(context);
        } catch (NullPointerException e) {
            overlay = null;
            // ignore
        }
        if (overlay != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            overlay.setLayoutParams(params);
            params.gravity = Gravity.TOP | Gravity.START;
            overlay.setOnTouchListener(new TouchPositionListener(this));
        }
        overlayView = overlay;

        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Makes launch-intent handling and the automation extra run only for the first
            // activity created after registration.
            public boolean firstCreate = true;
            public volatile boolean overlayShown = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (firstCreate) {
                    Intent intent = activity.getIntent();
                    handleLaunchIntent(activity);
                    if (intent.hasExtra("pa_automation")) {
                        String configFilePath = intent.getStringExtra("pa_automation");
                        getSharedPreferences(context).edit().putString("config_file_path", configFilePath).apply();
                    }
                    firstCreate = false;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume reports app_started and refreshes EventLogger's event and request
                // counts on the pool.
                SessionTracker.init(context).handleLifecycleEvent("app_started", false);
                ThreadPools.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        EventLogger eventLogger = EventLogger.getInstance(context);
                        eventLogger.refreshEventCount();
                        eventLogger.refreshRequestCount();
                    }
                });

                currentActivity = new WeakReference<>(activity);

                touchX = null;
                touchY = null;

                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // onActivityPaused normally detaches the overlay first. This branch covers a
                // resume while the overlay is still attached: it detaches it before it is added to
                // the resuming activity's window.
                if (overlayShown && windowManager != null && overlayView != null) {
                    // remove from current
                    windowManager.removeViewImmediate(overlayView);
                    overlayShown = false;
                }
                if (!overlayShown && windowManager != null && overlayView != null) {
                    // add into new
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                            PixelFormat.TRANSPARENT);
                    windowManager.addView(overlayView, layoutParams);
                    overlayShown = true;
                }

                // app_load goes out on the first resume of a non-excluded activity. An excluded
                // activity returns here and leaves it to a later resume; for example, with a
                // splash screen class listed, app_load is sent when the next activity resumes.
                if (!appLoaded) {
                    if (excludedActivities != null) {
                        for (String name : excludedActivities) {
                            if (activity.getClass().getName().equalsIgnoreCase(name)) {
                                return;
                            }
                        }
                    }
                    sendAppLoad();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Detaches the overlay from the pausing activity's window before reporting
                // app_stopped.
                if (overlayShown) {
                    WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null && overlayView != null) {
                        windowManager.removeViewImmediate(overlayView);
                    }
                    overlayShown = false;
                }
                SessionTracker.init(context).handleLifecycleEvent("app_stopped", false);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // initialized is set right after scheduling, so isActive turns true before
        // initializeService has run on the pool thread.
        ThreadPools.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                initializeService();
            }
        });
        initialized = true;
    }

    /**
     * Builds a fresh name-to-variant map. A later entry with a repeated name replaces an earlier
     * one, and experiments persisted under involved_experiments replace same-named entries from
     * the list. For example, a list of A=v1, B=v1 with stored A=v2 yields A=v2, B=v1. A null list
     * leaves the current map untouched.
     */
    public final void updateExperiments(List<AnalyticsVariant> experimentList) {
        if (experimentList == null) {
            return;
        }
        Map<String, AnalyticsVariant> experiments = new HashMap<>();
        for (AnalyticsVariant e : experimentList) {
            experiments.put(e.getName(), e);
        }
        SharedPreferences preferences = context.getSharedPreferences("experiments.preferences", 0);
        List<AnalyticsVariant> involved = null;
        if (preferences.contains("involved_experiments")) {
            involved = gson.fromJson(preferences.getString("involved_experiments", ""), new ExperimentsListType(this).getType());
        }
        if (involved != null) {
            for (AnalyticsVariant e : involved) {
                experiments.put(e.getName(), e);
            }
        }
        this.experiments = experiments;
    }

    /**
     * Standalone parameters go out as message what=1 under the "attribute" key. They are dropped
     * without notice when the service is inactive or EventLogger has no handler.
     */
    public void sendEventParam(EventParam param) {
        if (!isActive()) return;
        Object value = param.getValue();
        if (value instanceof JSONObject || value instanceof JSONArray) {
            String json = value.toString();
            param.withValue(jsonSerializer.parse(json));
        }
        EventLogger eventLogger = EventLogger.getInstance(context);
        Handler handler = eventLogger.handler;
        if (handler != null) {
            Message message = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putParcelable("attribute", param);
            message.setData(bundle);
            eventLogger.handler.sendMessage(message);
        }
    }

    /**
     * Sets endedAt to now if it is still -1, and rewrites JSON params in place, so the caller's
     * event changes too. The event is sent as what=0 under "analytics_event", as a new
     * AnalyticsEvent built from it.
     */
    public void sendAttribute(AnalyticsEvent event) {
        if (!isActive()) return;
        if (event.endedAt == -1L) {
            event.endedAt = System.currentTimeMillis();
        }
        for (Map.Entry<String, Object> entry : event.params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                String json = value.toString();
                entry.setValue(jsonSerializer.parse(json));
            }
        }
        EventLogger eventLogger = EventLogger.getInstance(context);
        Handler handler = eventLogger.handler;
        if (handler != null) {
            Message message = handler.obtainMessage(0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("analytics_event", new AnalyticsEvent(event));
            message.setData(bundle);
            eventLogger.handler.sendMessage(message);
        }
    }

    /**
     * Sent as what=2 under "network_request"; the log is passed as given, without JSON conversion.
     */
    public void sendNetworkRequest(NetworkLog networkLog) {
        if (!isActive()) return;
        EventLogger eventLogger = EventLogger.getInstance(context);
        Handler handler = eventLogger.handler;
        if (handler != null) {
            Message message = handler.obtainMessage(2);
            Bundle bundle = new Bundle();
            bundle.putParcelable("network_request", networkLog);
            message.setData(bundle);
            eventLogger.handler.sendMessage(message);
        }
    }

    /**
     * Keeps three places in step under the lock rule: the stored flag, the tracker's debugEnabled
     * and DeviceInfo's static logging switch.
     */
    public void setDebugMode(boolean enabled, boolean persist) {
        if (shouldSkip(persist)) return;
        getPreferences().edit().putBoolean("analytics_debug_mode_enabled", enabled).apply();
        AnalyticsTracker.getInstance(context).debugEnabled = enabled;
        DeviceInfo.loggingEnabled = enabled;
    }

    /**
     * Lock-checked counterpart of saveSettingsUrl; getSettingsUrl reads the same key.
     */
    public void setSettingsUrl(String url, boolean persist) {
        if (shouldSkip(persist)) return;
        getPreferences().edit().putString("analytics_settings_url", url).apply();
    }

    /**
     * Ignores key and type and always returns defaultValue.
     */
    public <T> T getSetting(String key, Type type, T defaultValue) {
        return defaultValue;
    }

    /**
     * Weak references let listeners be collected without unregistering; notifyListeners skips
     * cleared references without removing them. Copy-on-write iteration works on a snapshot, so a
     * listener added during a notification is not called for it.
     */
    public final List<WeakReference<AnalyticsListener>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Synchronized, so concurrent callers run one at a time. Each call replaces the latch and
     * releases it at once. The flag keeps notifyListeners from being registered with the tracker
     * more than once when initialize runs again.
     */
    public final synchronized void initializeService() {
        initLatch = new CountDownLatch(1);
        SessionTracker tracker = SessionTracker.init(context);
        DeviceInfo.logDebug(TAG, (Object) "Analytics service is init");

        initLatch.countDown();

        if (!trackerListenerAdded) {
            tracker.addListener(this::notifyListeners);
            trackerListenerAdded = true;
        }
    }

    private boolean trackerListenerAdded = false;

    /**
     * Called by the session tracker through the listener registered in initializeService.
     */
    public final void notifyListeners(String event, String attribute, Long timestamp) {
        for (WeakReference<AnalyticsListener> ref : listeners) {
            AnalyticsListener l = ref.get();
            if (l != null) l.onEvent(event, attribute, timestamp);
        }
    }

    /**
     * Returns null when the service is inactive or no experiment has this name. loadExperiments
     * first fills an empty map from persisted data.
     */
    public String getExperimentValue(String experimentName) {
        if (!isActive()) return null;
        loadExperiments();
        return experiments.containsKey(experimentName) ? experiments.get(experimentName).getVariant() : null;
    }

    /**
     * Always empty, regardless of involvedExperiments.
     */
    public List<String> getInvolvedExperiments() {
        return Collections.emptyList();
    }

    /**
     * No experiments come from the server, so the choice made locally always applies.
     */
    public boolean shouldUseServerExperiments(boolean refresh) {
        return false;
    }


    /**
     * The values go on an internal_debug event sent through sendAttribute, so nothing is sent
     * while the service is inactive.
     */
    public void logInternalDebug(String id, String type, String param1, String param2, String param3, String param4, String param5) {
        AnalyticsEvent internalEvent = new AnalyticsEvent("internal_debug");
        internalEvent.putParam("id", id);
        internalEvent.putParam("type", type);
        internalEvent.putParam("param1", param1);
        internalEvent.putParam("param2", param2);
        internalEvent.putParam("param3", param3);
        internalEvent.putParam("param4", param4);
        internalEvent.putParam("param5", param5);
        sendAttribute(internalEvent);
    }

    /**
     * Only the five utm_ keys are copied and any others are ignored; the event is still sent when
     * the map holds none of them. For example, {utm_source=news, utm_medium=email} on first
     * install gives an app_attribution event with utm_source and utm_medium. It also queues
     * standalone install_utm_source and install_utm_medium; on later launches those standalone
     * names are utm_source and utm_medium.
     */
    public final void logUtmAttributes(Map<String, String> params, boolean first_time) {
        if (params != null && !params.isEmpty()) {
            String prefix = "utm_";
            if (first_time) {
                prefix = "install_" + prefix;
            }
            AnalyticsEvent event = new AnalyticsEvent("app_attribution");
            if (params.containsKey("utm_source")) {
                addEventAttribute(event, "utm_source", params.get("utm_source"), prefix+"source");
            }
            if (params.containsKey("utm_campaign")) {
                addEventAttribute(event, "utm_campaign", params.get("utm_campaign"), prefix+"campaign");
            }
            if (params.containsKey("utm_component")) {
                addEventAttribute(event, "utm_component", params.get("utm_component"), prefix+"component");
            }
            if (params.containsKey("utm_medium")) {
                addEventAttribute(event, "utm_medium", params.get("utm_medium"), prefix+"medium");
            }
            if (params.containsKey("utm_term")) {
                addEventAttribute(event, "utm_term", params.get("utm_term"), prefix+"term");
            }
            sendAttribute(event);
        }
    }

    public String market = null;

    /**
     * Read once and cached, so later changes to the stored value are not seen; an absent value
     * becomes "google".
     */
    public String getMarket(Context context) {
        if (market == null) {
            market = getSharedPreferences(context)
                    .getString("market", "google");
        }
        return market;
    }

    public Long userId = null;

    /**
     * Cached after the first read; -1 when no user id was stored.
     */
    public long getUserId(Context context) {
        if (userId == null) {
            userId = getSharedPreferences(context).getLong("user_id", -1L);
        }
        return userId;
    }

    /**
     * Falls back to the built-in default URL when there is no context yet or nothing is stored.
     */
    public String getSettingsUrl() {
        return context != null ? getSharedPreferences(context).getString("analytics_settings_url", "https://settings.example/api/settings") : "https://settings.example/api/settings";
    }

    /**
     * Returns an empty string, as do getVersionName, getPlatform and getAppId.
     */
    public String getBuildVersion() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getPlatform() {
        return "";
    }

    public String getAppId() {
        return "";
    }

    public long getDefaultUserId() {
        return -1L;
    }

    public String sessionId = null;

    /**
     * The context is used only on the first call; later calls return the cached file whatever
     * context is passed.
     */
    public final SharedPreferences getSharedPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public final SharedPreferences getPreferences() {
        return getSharedPreferences(context);
    }

    /**
     * Has no isActive or lock check, so initialize can use it before the service becomes active.
     */
    public final void saveSettingsUrl(String url) {
        getPreferences().edit().putString("analytics_settings_url", url).apply();
    }

    /**
     * Reads the stored flag, not the live tracker value; false when never set.
     */
    public boolean isDebugMode() {
        return getPreferences().getBoolean("analytics_debug_mode_enabled", false);
    }

    /**
     * Unlike the other flags, defaults to true when never written.
     */
    public boolean isAnalyticsEnabled() {
        return getPreferences().getBoolean("analytics_enabled", true);
    }

    public boolean isDirectSendMode() {
        return getPreferences().getBoolean("direct_send_mode", false);
    }

    public boolean isNetworkMonitoringDebugMode() {
        return getPreferences().getBoolean("network_monitoring_debug_mode", false);
    }

    public boolean isNetworkMonitoringEnabled() {
        return getPreferences().getBoolean("network_monitoring_enabled", false);
    }

    /**
     * True only once an initialize run has reached its end without forceDisabled set.
     */
    public final boolean isActive() {
        return !forceDisabled && initialized;
    }

    /**
     * Updates the cached value and the stored one together, so later shouldSkip calls need no
     * preference read.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
        getPreferences().edit().putBoolean("locked", locked).apply();
    }

    /**
     * Lock-checked; also switches NetworkMonitorInterceptor's logging.
     */
    public void setNetworkMonitoringDebugMode(boolean enabled, boolean persist) {
        if (shouldSkip(persist)) return;
        getPreferences().edit().putBoolean("network_monitoring_debug_mode", enabled).apply();
        NetworkMonitorInterceptor.setLoggingEnabled(enabled);
    }
}
