/*
 * Queues analytics events, attributes and network request logs onto one background handler thread,
 * which stamps them and writes them to the event database. The constructor caches the network
 * type, carrier name and version code. It keeps the first two current through a connectivity
 * receiver and, when phone state permission is granted, a telephony listener. It then loads the
 * stored counts from the database. Each write bumps an atomic counter, and at 100 stored rows the
 * logger asks for a flush and reloads the count. Flushes go straight to FlushManager in the
 * process named after the package, and through SessionTracker in any other process.
 */
package app.analytics.core;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.analytics2.AnalyticsService;
import app.lib.analytics.event.AnalyticsEvent;
import analytics.model.EventParam;
import analytics.model.NetworkLog;
import analytics.storage.EventDatabase;
import app.analytics.util.DeviceInfo;
import com.google.gson.Gson;
import com.renlenex.analytics.util.DefaultGsonBuilder;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EventLogger {
    public static EventLogger instance;
    public Context appContext;
    public Handler handler;
    public EventDatabase database;
    /**
     * When true, events go to the tracker as debug events instead of the database, and the event
     * count is not advanced.
     */
    public boolean forwardEvents;
    public Gson gson = DefaultGsonBuilder.getGson();
    /**
     * These mirror the stored row counts: they start from the database and are reset from it after
     * each threshold flush request.
     */
    public AtomicLong eventCount = new AtomicLong();
    public AtomicLong requestCount = new AtomicLong();
    public String networkType;
    public String networkName;
    public int versionCode;

    public EventLogger(Context context) {
        this.appContext = context.getApplicationContext();
        this.forwardEvents = AnalyticsService.INSTANCE.isDirectSendMode();
        this.networkType = DeviceInfo.getNetworkType(context);
        this.networkName = DeviceInfo.getCarrierName(context);

        // If the package lookup fails, versionCode stays 0, and network logs are then stamped with
        // version "0".
        try {
            this.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DeviceInfo.logDebug(getTag(), e.toString());
        }

        // Prepares a looper on the calling thread if it has none, so the PhoneStateListener
        // created below can be constructed there; that listener takes the calling thread's looper
        // for its callbacks.
        if(Looper.myLooper() == null) {
            Looper.prepare();
        }

        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        connFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        context.registerReceiver( new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                networkName = DeviceInfo.getCarrierName(context);
                networkType = DeviceInfo.getNetworkType(context);
            }
        }, connFilter);
        // The telephony listener is registered only when READ_PHONE_STATE is granted; without it
        // the network type is refreshed only by the connectivity receiver.
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        if(androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            PhoneStateListener phoneStateListener = new PhoneStateListener() {
                public void onDataConnectionStateChanged(int state, int networkType) {
                    EventLogger.this.networkType = DeviceInfo.getNetworkType(context);
                }
            };
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
            }
        }

        this.database = EventDatabase.getInstance(context);
        this.eventCount.set(this.database.getEventCount());
        this.requestCount.set(this.database.getRequestCount());
        // All database writes for the three message kinds run one at a time on this single worker
        // thread.
        HandlerThread workerThread = new HandlerThread("EventLoggingThread", 10);
        workerThread.start();
        this.handler = new Handler(workerThread.getLooper(), new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // The what value selects the payload. A value of 0 reads an event under
                // "analytics_event", 1 an attribute under "attribute", and 2 a network log under
                // "network_request"; any other value is ignored.
                switch(msg.what) {
                    case 0:
                        AnalyticsEvent event = (AnalyticsEvent)msg.getData().getParcelable("analytics_event");
                        if(event != null) {
                            DeviceInfo.logDebug(EventLogger.getTag(), "writing event to db " + event.name);
                            for (Map.Entry<String, Object> entry : event.params.entrySet()) {
                                DeviceInfo.logDebug(EventLogger.class.getName(), entry.getKey());
                            }

                            AnalyticsService analytics = AnalyticsService.INSTANCE;
                            // Wraps the incoming library event in the storage model together with
                            // the current device id and user id.
                            analytics.model.AnalyticsEvent storedEvent = new analytics.model.AnalyticsEvent(analytics.getDeviceId(), Long.valueOf(analytics.getUserId(context)), event);
                            if(EventLogger.this.forwardEvents) {
                                AnalyticsTracker.getInstance(context).sendDebugEvent(storedEvent);
                            } else if(EventLogger.this.database != null) {
                                // Events without a session id are logged and dropped; the break
                                // leaves the switch, so they are neither stored nor counted.
                                if(storedEvent.getSessionId() == null) {
                                    DeviceInfo.logDebug(EventLogger.class.getName(), "session id is null event: " + gson.toJson(storedEvent.getData().toString()));
                                    break;
                                }

                                EventLogger.this.database.insertEvent(storedEvent);
                                // Example: with 99 stored events, the next insert raises the count
                                // to 100, requests a non-forced flush, and then reloads the count
                                // from the database.
                                if(eventCount.incrementAndGet() >= 100L) {
                                    EventLogger.this.flushEvents(false);
                                    EventLogger.this.refreshEventCount();
                                }
                            }
                        }
                        break;
                    case 1:
                        EventParam attribute = (EventParam)msg.getData().getParcelable("attribute");
                        if(attribute != null) {
                            // The device id is stored as the attribute's tag, so the null check
                            // below drops the attribute when no device id was available.
                            attribute.setTag(AnalyticsService.INSTANCE.getDeviceId());
                            DeviceInfo.logDebug(EventLogger.getTag(), "writing attribute to db " + attribute.getName() + " [" + attribute.getValue() + "]");
                            if(EventLogger.this.database != null) {
                                if(attribute.getTag() == null) {
                                    DeviceInfo.logDebug(EventLogger.class.getName(), "session id is null attribute: " + attribute.getName() + " " + attribute.getValue());
                                } else {
                                    EventLogger.this.database.insertAttribute(attribute);
                                }
                            }
                        }
                        break;
                    case 2:
                        NetworkLog log = (NetworkLog)msg.getData().getParcelable("network_request");
                        if(log != null) {
                            // Stamps the log with the cached network type, carrier name and
                            // version code, plus the current country code, before it is stored.
                            log.setRadioType(EventLogger.this.networkType);
                            log.setCountryCode(DeviceInfo.getCountryCode(EventLogger.this.appContext));
                            log.setOperator(networkName);
                            log.setVersion(Integer.toString(versionCode));

                            DeviceInfo.logDebug(EventLogger.class.getName(), "writing request to db " + log.getUrl() + " [" + log.getResponseStatus() + "]");
                            if(EventLogger.this.database != null) {
                                EventLogger.this.database.insertRequest(log);
                                // Uses the same threshold as events: the insert that brings the
                                // count to 100 triggers a non-forced flush and a recount.
                                if(requestCount.incrementAndGet() >= 100L) {
                                    EventLogger.this.flushNetRequests(false);
                                    EventLogger.this.refreshRequestCount();
                                }
                            }
                        }
                }

                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing for a plain Handler.
                return false;
            }
        });
    }

    /**
     * Synchronized lazy singleton: the first caller's context is used, and contexts passed later
     * are ignored.
     */
    public static synchronized EventLogger getInstance(Context context) {
        if(instance == null) {
            instance = new EventLogger(context);
        }

        return instance;
    }

    public void refreshEventCount() {
        this.eventCount.set(this.database.getEventCount());
    }

    /**
     * ignoreImmediate is passed on as FlushManager's force flag. A process whose name differs from
     * the package name hands the request to SessionTracker, which runs the same FlushManager call
     * on its serial executor.
     */
    public void flushEvents(boolean ignoreImmediate) {
        if(!this.appContext.getPackageName().equalsIgnoreCase(DeviceInfo.getProcessName(this.appContext))) {
            SessionTracker.init(this.appContext).handleLifecycleEvent("flush_events", ignoreImmediate);
        } else {
            FlushManager.getInstance(this.appContext).flushEvents(ignoreImmediate);
        }

    }

    public void refreshRequestCount() {
        this.requestCount.set(this.database.getRequestCount());
    }

    /**
     * Uses the same routing as flushEvents, for the network request queue.
     */
    public void flushNetRequests(boolean ignoreImmediate) {
        if(!this.appContext.getPackageName().equalsIgnoreCase(DeviceInfo.getProcessName(this.appContext))) {
            SessionTracker.init(appContext).handleLifecycleEvent("flush_net_requests", ignoreImmediate);
        } else {
            FlushManager.getInstance(appContext).flushNetRequests(ignoreImmediate);
        }

    }

    public static String getTag() {
        return EventLogger.class.getSimpleName();
    }
}
