/*
 * A process-wide tracker reads stored events and network logs from EventDatabase, groups them into
 * batches with headers, and posts them through AnalyticsClient. flushEvents and flushRequests each
 * send at most 100 items per post and record the order id of the last item sent. They then hand
 * off to EventFlushCallback or RequestFlushCallback, which mark or delete rows up to that id and
 * call the flush method again until the remaining count runs out. The in-flight flags, together
 * with the flushing-state preferences shared with FlushScheduler, block a second post of the same
 * kind while one is pending.
 */
package app.analytics.core;

import static app.analytics2.AnalyticsService.INSTANCE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.renlenex.analytics.util.DefaultGsonBuilder;

import app.analytics2.AnalyticsService;
import app.analytics2.AnalyticsVariant;
import app.analytics2.InvolvedExperimentsType;
import analytics.model.AnalyticsEvent;
import analytics.model.EventParam;
import analytics.model.NetworkLog;
import analytics.network.AnalyticsClient;
import analytics.network.AnalyticsPayload;
import analytics.network.DeviceHeader;
import analytics.network.ResponseCallback;
import analytics.storage.EventDatabase;
import app.analytics.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import com.google.android.gms.tasks.Tasks;

/**
 * Tracker class responsible for storage and sending events and requests to server.
 */
public class AnalyticsTracker {

    /**
     * Log tag; DEBUG_TAG adds a suffix used only for sendDebugEvent output.
     */
    public static final String TAG = "g";
    public static final String DEBUG_TAG = TAG + "_DEBUG";
    public EventDatabase storage;
    public Context context;
    public Gson gson = DefaultGsonBuilder.getGson();

    public String packageName;

    public static AnalyticsTracker instance;
    public SharedPreferences prefs;

    /**
     * Order ids of the last event, attribute and request in the pending post; the success paths
     * use them as cutoffs for marking or deleting rows and then reset them to null.
     */
    public Integer lastEventId = null;
    public Integer lastAttributeId = null;
    public Integer lastRequestId = null;
    /**
     * Items left in the current flush cycle; reloaded from storage when null or zero, and cut by
     * 100 after each post.
     */
    public Long requestsCount;
    public Long eventsCount;

    /**
     * Set just before a post and cleared by the response callbacks; while one is set, the matching
     * flush call returns without posting and without calling its callback.
     */
    public boolean requestInFlight = false;
    public boolean eventsInFlight = false;

    public boolean trackingEnabled;
    public boolean networkEnabled;
    public String sdkVersion;
    public boolean debugEnabled;
    public int appVersionCode;
    public String locale;
    public String trackingId;
    public String androidId;
    public String imeiId;
    public String advertisingId;
    /**
     * Re-read from preferences on every buildRequest call; when non-empty it replaces the hardware
     * ids in the header.
     */
    public String cachedAdvertisingId;

    public AnalyticsTracker(Context context) {
        // Keeps the application context, so this long-lived singleton holds no shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.storage = EventDatabase.getInstance(context);
        this.packageName = context.getPackageName();
        this.prefs = context.getSharedPreferences("com.renlenex.analytics", 0);
        // The feature switches are copied once here, and the flush methods read these copies.
        this.trackingEnabled = INSTANCE.isAnalyticsEnabled();
        this.networkEnabled = INSTANCE.isNetworkMonitoringEnabled();
        this.sdkVersion = "3.4.13";
        this.debugEnabled = INSTANCE.isDebugMode();

        // If the package lookup fails, appVersionCode stays 0 and buildRequest leaves appVersion
        // unset.
        try {
            appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DeviceInfo.logDebug(TAG, (Object) e.toString());
        }

        this.locale = DeviceInfo.getLanguage2(context);
        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Keeps locale current when the system language changes, so later headers carry the new
        // language; the receiver is registered on the passed context, not on the application
        // context stored above.
        BroadcastReceiver languageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                locale = DeviceInfo.getLanguage2(context);
            }
        };
        context.registerReceiver(languageReceiver, localeFilter);

        this.trackingId = INSTANCE.getMarket(context);

        // URLs come from service preferences, falling back to the defaults, and overwrite the
        // static fields that every instance shares.
        analyticsUrl = INSTANCE.getPreferences().getString("analytics_url", "https://analytics.example");
        requestsUrl = INSTANCE.getPreferences().getString("analytics_net_url", "https://analytics.example/requests");

        // Hardware ids are read once here and sent only when no advertising id is stored in
        // preferences.
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.imeiId = DeviceInfo.getImei(context);

        // The advertising id arrives asynchronously; until this task succeeds the field stays
        // null, and buildRequest then fetches it with a blocking wait.
        Task<String> advertisingIdTask = DeviceInfo.getDeviceId(context);
        advertisingIdTask.addOnSuccessListener((OnSuccessListener<String>) result -> this.advertisingId = result);
    }

    /**
     * Lazily creates the tracker on the first call, seeded with that caller's context, and returns
     * the same object afterwards.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    /**
     * Posts one event straight away, outside the stored queue. The event is wrapped in its own
     * batch with a header keyed by the service device id and sent to analyticsUrl. The result is
     * only logged, so storage, counters and flags are never touched.
     */
    public void sendDebugEvent(AnalyticsEvent event) {
        EventBatch batch = new EventBatch();

        AnalyticsRequest request = buildRequest(INSTANCE.getDeviceId(), event.getStartedAt());

        List<AnalyticsEvent> eventList = new ArrayList<>();
        eventList.add(event);

        batch.setEvents(eventList);
        batch.setHeader(request);

        analytics.network.AnalyticsRequest debugRequest = new analytics.network.AnalyticsRequest(analyticsUrl);
        List<EventBatch> batches = new ArrayList<>();
        batches.add(batch);
        if (debugRequest.tag == null) {
            debugRequest.tag = new ArrayList<>();
        }
        // The request's tag carries the payload; here it holds the single-batch list.
        debugRequest.tag = batches;

        AnalyticsClient.getInstance(context).post(debugRequest, new ResponseCallback() {
            @Override
            public void onFailure(Exception e, analytics.network.AnalyticsRequest debugRequest) {
                DeviceInfo.logDebug(DEBUG_TAG, (Object) ("DEBUG request failed : " + e.getMessage()));
            }

            @Override
            public void onSuccess(String response, analytics.network.AnalyticsRequest debugRequest) {
                DeviceInfo.logDebug(DEBUG_TAG, (Object) ("DEBUG request succeeded : " + response));
            }
        });
        DeviceInfo.logDebug(DEBUG_TAG, (Object) ("DEBUG EVENT : " + gson.toJson(event)));
    }


    /**
     * Flush events to server.
     * Sends up to 100 events per batch and continues until none are left.
     *
     * @param callback notified when flushing ends
     */
    public final void flushEvents(final FlushCallback callback) {

        // The count is reloaded only when a cycle starts. For example, with eventsCount at 250 the
        // posts carry 100, then 100, then 50, because the callback subtracts 100 each time.
        if (eventsCount == null || eventsCount == 0) {
            eventsCount = storage.getEventCount();
        }

        long eventLimit = eventsCount > 100L ? 100L : eventsCount;

        List<AnalyticsEvent> eventList = storage.getEvents(eventLimit, false, true, null);

        // With nothing stored, the cycle ends as a success and the flushing flag is cleared, so
        // the scheduler can start another cycle.
        if (eventList.isEmpty()) {
            EventLogger.getInstance(context).refreshEventCount();
            callback.onFlush(true);
            prefs.edit().putBoolean("event_flushing_state", false).apply();
            return;
        }

        List<EventBatch> batches = new ArrayList<>();

        EventBatch batch = null;
        Long lastTime = null;
        String lastSession = null;
        // A new batch starts whenever the session id or start time differs from the previous
        // event's. Events are compared only with the one before them, so sessions A, A, B give two
        // batches, while A, B, A give three.
        for (AnalyticsEvent event : eventList) {
            if (!event.getSessionId().equals(lastSession) || !event.getStartedAt().equals(lastTime)) {
                batch = new EventBatch();
                // Attributes are loaded only on a session change. lastAttributeId keeps the last
                // order of the most recent non-empty list, and the success callback deletes
                // attributes up to it.
                if (!event.getSessionId().equals(lastSession)) {
                    List<EventParam> attributes = storage.getAttributes(event.getSessionId());
                    if (attributes.size() > 0) {
                        lastAttributeId = attributes.get(attributes.size() - 1).getOrder();
                        batch.setAttributes(attributes);
                    }
                }
                lastTime = event.getStartedAt();
                lastSession = event.getSessionId();
                batch.setHeader(buildRequest(lastSession, lastTime));
                batches.add(batch);
            }
            batch.addEvent(event);
        }
        // The last event's order is the cutoff the success callback uses when marking events as
        // sent.
        lastEventId = eventList.get(eventList.size() - 1).getOrder();

        if (batches.isEmpty()) {
            EventLogger.getInstance(context).refreshEventCount();
            callback.onFlush(true);
            prefs.edit().putBoolean("event_flushing_state", false).apply();
            return;
        }

        // Returns without calling the callback while an earlier event post is still pending.
        if (eventsInFlight) {
            return;
        }

        // With tracking off or direct-send mode on, the cycle reports success without posting or
        // changing storage.
        if (!trackingEnabled || INSTANCE.isDirectSendMode()) {
            callback.onFlush(true);
            return;
        } else {
            eventsInFlight = true;
        }

        analytics.network.AnalyticsRequest request = new analytics.network.AnalyticsRequest(analyticsUrl);
        if (request.tag == null) {
            request.tag = new ArrayList<>();
        }
        request.tag = batches;

        DeviceInfo.logDebug("h.a.c.v.g", (Object) "Trying to send batch to server:");
        for (EventBatch eventBatch : batches) {
            DeviceInfo.logDebug("h.a.c.v.g", (Object) ("event count :" + eventBatch.getEvents().size()));
        }
        DeviceInfo.logDebug("h.a.c.v.g", batches);

        // EventFlushCallback either marks rows and calls flushEvents again, or ends the cycle
        // through resetEvents.
        AnalyticsClient.getInstance(context).post(request, new EventFlushCallback(this, callback));
    }


    /**
     * Flush requests to server.
     * Sends up to 100 requests per batch and continues until none are left.
     *
     * @param callback notified when flushing ends
     */
    public final void flushRequests(final FlushCallback callback) {

        if (requestsCount == null || requestsCount == 0) {
            requestsCount = storage.getRequestCount();
        }

        // Same 100-item cap as for events; for example, 250 stored logs go out as 100, 100 and 50.
        long requestLimit = requestsCount > 100L ? 100L : requestsCount;

        List<NetworkLog> networkLogList = storage.getRequests(requestLimit);

        if (networkLogList.isEmpty()) {
            EventLogger.getInstance(context).refreshRequestCount();
            prefs.edit().putBoolean("network_monitoring_flushing_state", false).apply();
            callback.onFlush(true);
            return;
        }

        // Order of the last log in this post; finishRequests deletes logs up to it.
        lastRequestId = networkLogList.get(networkLogList.size() - 1).getOrder();


        if (requestInFlight) {
            return;
        }

        // Unlike the event path, this path clears its flushing preference when sending is
        // disabled.
        if (!trackingEnabled || !networkEnabled) {
            callback.onFlush(true);
            prefs.edit().putBoolean("network_monitoring_flushing_state", false).apply();
            return;
        } else {
            requestInFlight = true;
        }

        analytics.network.AnalyticsRequest request = new analytics.network.AnalyticsRequest(requestsUrl);
        // Network logs carry a small header with only the package name, platform and advertising
        // id, not the full buildRequest header.
        DeviceHeader deviceHeader = new DeviceHeader(context.getPackageName(), "android", this.advertisingId);
        AnalyticsPayload analyticsPayload = new AnalyticsPayload(networkLogList, deviceHeader);
        if (request.tag == null) {
            request.tag = new ArrayList<>();
        }
        request.tag = analyticsPayload;

        DeviceInfo.logDebug("h.a.c.v.g", (Object) "Trying to send requests to server");
        DeviceInfo.logDebug("h.a.c.v.g", (Object) ("count :" + networkLogList.size()));
        DeviceInfo.logDebug("h.a.c.v.g", networkLogList);
        // RequestFlushCallback calls finishRequests after both success and failure.
        AnalyticsClient.getInstance(context).post(request, new RequestFlushCallback(this, callback));
    }

    /**
     * Builds a request header with device info, experiments, etc.
     *
     * @param lastSession id of the session
     * @param lastTime    user id, or -1 if there is none
     * @return request object
     */
    public final AnalyticsRequest buildRequest(String lastSession, Long lastTime) {
        // Builds the header from cached tracker fields and service state. Optional fields are set
        // only when present, so missing values stay null. It can block the calling thread while
        // waiting for the advertising id.
        AnalyticsRequest request = new AnalyticsRequest();

        String countryCode = DeviceInfo.getCountryCode(context);

        if (countryCode != null && !countryCode.isEmpty()) {
            request.setCountryCode(countryCode);
        }

        request.setAppName(packageName);

        // When the constructor's async lookup has not finished, wait for a fresh lookup; if that
        // fails, the device id is sent as null.
        if (this.advertisingId == null) {
            Task<String> advertisingIdTask = DeviceInfo.getDeviceId(context);
            try {
                this.advertisingId = Tasks.await(advertisingIdTask);
            } catch (InterruptedException | ExecutionException e) {
                DeviceInfo.logDebug("h.a.c.v.g", (Object) e.toString());
            }
        }

        request.setDeviceId(this.advertisingId);
        request.setApiVersion(sdkVersion);
        request.setSessionId(lastSession);
        request.setLanguageCode(locale);
        if (TimeZone.getDefault() != null) {
            request.setTimezone(TimeZone.getDefault().getID());
        }
        request.setDebugMode(debugEnabled);
        // A version code of 0, which means the lookup failed, leaves appVersion null.
        if (appVersionCode > 0) {
            request.setAppVersion(Integer.toString(appVersionCode));
        }
        request.setPlatform("android");
        // The market value is the one the constructor read into trackingId.
        request.setMarket(trackingId);

        List<String> segments = INSTANCE.getInvolvedExperiments();

        if (segments != null && !segments.isEmpty()) {
            request.setSegments(segments);
        }

        // A second argument of -1 leaves userId unset.
        if (lastTime != -1) {
            request.setUserId(lastTime);
        }

        // Load trackable experiments from preferences when none are cached
        AnalyticsService service = INSTANCE;
        List<AnalyticsVariant> cachedExperiments = service.involvedExperiments;
        if (cachedExperiments == null || cachedExperiments.isEmpty()) {
            List<AnalyticsVariant> currentExperiments = service.involvedExperiments;
            // The service list is filled from the JSON in trackable_experiments_list only when it
            // is empty and SessionTracker has no instance; otherwise the cached list is used as it
            // is.
            if ((currentExperiments == null || currentExperiments.isEmpty()) && SessionTracker.instance == null) {
                service.involvedExperiments = (List) service.gson.fromJson(service.getPreferences().getString("trackable_experiments_list", null), new InvolvedExperimentsType(service).getType());
            }
        }
        List<AnalyticsVariant> trackableExperiments = service.involvedExperiments;

        if (trackableExperiments != null && !trackableExperiments.isEmpty()) {
            request.setExperiments(trackableExperiments);
        }

        // A stored advertising id takes priority. Only when it is empty are androidId and imeiId
        // added, each one only if it is non-empty.
        cachedAdvertisingId = prefs.getString("advertising_id", "");
        if (!TextUtils.isEmpty(cachedAdvertisingId)) {
            request.setAdvertisingId(cachedAdvertisingId);
        } else {
            if (!TextUtils.isEmpty(androidId)) {
                request.setAndroidId(androidId);
            }
            if (!TextUtils.isEmpty(imeiId)) {
                request.setImeiId(imeiId);
            }
        }

        return request;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Manages the failed event cache
     */
    public final void resetEvents(FlushCallback callback) {
        eventsCount = 0L;
        storage.deleteSentEvents(10);

        EventLogger.getInstance(context).refreshEventCount();
        // Reporting false makes FlushScheduler store retry mode and double its events delay.
        callback.onFlush(false);

        prefs.edit().putBoolean("event_flushing_state", false).apply();
    }

    /**
     * Continues or ends a request cycle after a post. It deletes logs up to lastRequestId and
     * subtracts 100 from the remaining count. The cycle stops only when that count is 0 and
     * storage holds fewer than 100 logs; otherwise flushRequests runs again. For example, a count
     * of 130 drops to 30, so another post follows.
     */
    public static void finishRequests(AnalyticsTracker instance, FlushCallback callback) {
        if (instance.lastRequestId != null) {
            instance.storage.deleteEventsUpTo("requests", instance.lastRequestId);
            instance.lastRequestId = null;
        }

        instance.requestsCount = instance.requestsCount > 100L ? instance.requestsCount - 100L : 0L;
        final long databaseCount = instance.storage.getRequestCount();

        if (instance.requestsCount == 0 && databaseCount < 100L) {
            EventLogger.getInstance(instance.context).refreshRequestCount();
            instance.prefs.edit().putBoolean("network_monitoring_flushing_state", false).apply();
            callback.onFlush(true);
        } else instance.flushRequests(callback);
    }

    /**
     * Default endpoints, replaced in the constructor by values from service preferences; they are
     * static, so all trackers share them.
     */
    public static String analyticsUrl = "https://analytics.example";
    public static String requestsUrl = "https://analytics.example/requests";
}
