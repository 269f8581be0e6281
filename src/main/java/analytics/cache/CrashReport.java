/*
 * Snapshot of a crash together with the device and app state at that moment, carried as Gson JSON
 * (keys from @SerializedName) or through an Android Parcel. The throwable constructor gathers
 * everything synchronously on the calling thread: root checks, /proc/meminfo, storage stats,
 * package data, a device id from a Task it waits up to 3 seconds for, battery, rotation and recent
 * events. It reads the static appContext, so init must have run first. The Parcel constructor and
 * writeToParcel must read and write the fields in the same order, with a presence byte ahead of
 * each nullable box or list.
 */
package analytics.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StatFs;
import android.view.WindowManager;

import app.analytics2.AnalyticsService;
import analytics.model.AnalyticsEvent;
import analytics.storage.EventDatabase;
import app.analytics.util.DeviceInfo;

import com.google.android.gms.tasks.Task;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CrashReport implements Parcelable {
    /**
     * Simple class name, used as the tag when package lookups or the device-id wait fail.
     */
    public static final String logTag = CrashReport.class.getSimpleName();
    /**
     * Application context shared by every report; set by init and read by the throwable
     * constructor and by CrashReporter when no context is passed in.
     */
    public static Context appContext;

    /**
     * Starts as "" so it stays empty when the throwable constructor's label lookup fails.
     */
    @Expose
    @SerializedName("app_name")
    public String appName = "";

    @Expose
    @SerializedName("device_id")
    public String deviceId;

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("language_code")
    public String languageCode;

    @Expose
    @SerializedName("platform")
    public String platform;

    /**
     * True when the build tags hold "test-keys", a known su path exists, or running "which su"
     * prints a line.
     */
    @Expose
    @SerializedName("jailbroken")
    public boolean jailbroken;

    @Expose
    @SerializedName("os_version")
    public String osVersion;

    @Expose
    @SerializedName("phone_model")
    public String phoneModel;

    @Expose
    @SerializedName("phone_manufacturer")
    public String phoneManufacturer;

    /**
     * Bytes: the MemTotal figure from /proc/meminfo, which is in kB, times 1024.
     */
    @Expose
    @SerializedName("total_memory")
    public long totalMemory;

    /**
     * Bytes that ActivityManager reports as available at capture time.
     */
    @Expose
    @SerializedName("available_memory")
    public long availableMemory;

    /**
     * Block count times block size of the file system under the external storage directory, in
     * bytes.
     */
    @Expose
    @SerializedName("total_disk_space")
    public long totalDiskSpace;

    @Expose
    @SerializedName("available_disk_space")
    public long availableDiskSpace;

    /**
     * Processors available to the JVM, sent under the JSON key "proc_info".
     */
    @Expose
    @SerializedName("proc_info")
    public int processorCount;

    /**
     * Percent from the battery intent's level and scale, or -1 when no battery intent is returned.
     */
    @Expose
    @SerializedName("battery_level")
    public int batteryLevel;

    @Expose
    @SerializedName("sd_card_available")
    public boolean sdCardAvailable;

    /**
     * The throwable constructor does not set this, so it is 0 unless read from a Parcel or JSON.
     */
    @Expose
    @SerializedName("recommended_mgpx")
    public int recommendedMgpx;

    @Expose
    @SerializedName("app_package")
    public String appPackage;

    @Expose
    @SerializedName("app_version_name")
    public String appVersionName;

    @Expose
    @SerializedName("app_version")
    public String appVersion;

    @Expose
    @SerializedName("is_handled")
    public boolean isHandled;

    @Expose
    @SerializedName("exception")
    public String exception;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("stacktrace")
    public String stacktrace;

    @Expose
    @SerializedName("session_id")
    public String sessionId;

    /**
     * Random per report; CrashReporter names the stored file after it and discards stored reports
     * without one.
     */
    @Expose
    @SerializedName("uuid")
    public String uuid;

    /**
     * Display rotation constant from getRotation, 0 to 3 for 0, 90, 180 and 270 degrees.
     */
    @Expose
    @SerializedName("orientation")
    public int orientation;

    /**
     * Boxed so a missing battery intent leaves it null; otherwise the EXTRA_PLUGGED value, 0 on
     * battery and -1 when the extra is absent.
     */
    @Expose
    @SerializedName("charging_state")
    public Integer chargingState;

    @Expose
    @SerializedName("connection_state")
    public String connectionState;

    /**
     * Recent events fetched from EventDatabase when the report is built.
     */
    @Expose
    @SerializedName("last_events")
    public List<AnalyticsEvent> lastEvents;

    @Expose
    @SerializedName("custom_params")
    public List<CustomParam> customParams;

    /**
     * Filled from ScreenCache only when the constructor is given a non-null screen key.
     */
    @Expose
    @SerializedName("screenshot")
    public String screenshot;

    /**
     * As returned by DeviceInfo.getProcessUptime at capture.
     */
    @Expose
    @SerializedName("since_startup")
    public Long sinceStartup;

    /**
     * Stored as passed; CrashReporter.reportCrash passes null.
     */
    @Expose
    @SerializedName("timestamp")
    public Long timestamp;

    @Expose
    @SerializedName("country_code")
    public String countryCode;

    @Expose
    @SerializedName("pilib_version")
    public String pilibVersion;

    @Expose
    @SerializedName("picore_version")
    public String picoreVersion;

    @Expose
    @SerializedName("pilib_arch")
    public String pilibArch;

    /**
     * Parcel fields carry no names, so each read must sit at the same position as its write in
     * writeToParcel; a new field has to be added at the same place in both methods.
     */
    public CrashReport(Parcel in) {
        deviceId = in.readString();
        userId = in.readString();
        languageCode = in.readString();
        platform = in.readString();
        jailbroken = in.readByte() != 0;
        osVersion = in.readString();
        phoneModel = in.readString();
        phoneManufacturer = in.readString();
        totalMemory = in.readLong();
        availableMemory = in.readLong();
        totalDiskSpace = in.readLong();
        availableDiskSpace = in.readLong();
        processorCount = in.readInt();
        batteryLevel = in.readInt();
        sdCardAvailable = in.readByte() != 0;
        recommendedMgpx = in.readInt();
        appPackage = in.readString();
        appVersionName = in.readString();
        appVersion = in.readString();
        appName = in.readString();
        isHandled = in.readByte() != 0;
        exception = in.readString();
        message = in.readString();
        stacktrace = in.readString();
        sessionId = in.readString();
        uuid = in.readString();
        orientation = in.readInt();
        // A 0 byte marks a null box, otherwise the int follows; e.g. chargingState 2 was written
        // as byte 1, then int 2.
        chargingState = in.readByte() == 0 ? null : in.readInt();
        connectionState = in.readString();
        // A list is flagged by one byte: 1 means elements follow and are read with the element
        // class's loader; any other value leaves the field null.
        if (in.readByte() == 1) {
            lastEvents = new ArrayList<>();
            in.readList(lastEvents, AnalyticsEvent.class.getClassLoader());
        } else {
            lastEvents = null;
        }
        if (in.readByte() == 1) {
            customParams = new ArrayList<>();
            in.readList(customParams, CustomParam.class.getClassLoader());
        } else {
            customParams = null;
        }
        screenshot = in.readString();
        sinceStartup = in.readByte() == 0 ? null : in.readLong();
        timestamp = in.readByte() == 0 ? null : in.readLong();
        countryCode = in.readString();
        pilibVersion = in.readString();
        picoreVersion = in.readString();
        pilibArch = in.readString();
    }

    /**
     * Runs a process, reads files and may wait up to 3 seconds for the device id, all on the
     * calling thread, which is why CrashReporter calls it from a pool thread.
     */
    public CrashReport(Throwable er, boolean isHandled, String screen, Long timestamp,
                String pilibVersion, String picoreVersion, String pilibArch) {
        this.timestamp = timestamp;
        sinceStartup = DeviceInfo.getProcessUptime();
        platform = "android";


        String buildTags = Build.TAGS;
        // A build signed with test keys counts as rooted without the slower checks.
        boolean isJailBroken = buildTags != null && buildTags.contains("test-keys");

        if (!isJailBroken) {
            // Only when the tags don't settle it, look for su binaries or the Superuser app at
            // common locations; the first hit ends the search.
            String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                    "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su"};

            for (String path : paths) {
                if (new File(path).exists()) {
                    isJailBroken = true;
                    break;
                }
            }
            if (!isJailBroken) {
                Process process = null;
                try {
                    // Last check: ask which to locate su, where any output line means it was
                    // found. Any failure, including a missing which binary, counts as not rooted,
                    // and a started process is destroyed in finally.
                    process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    isJailBroken = in.readLine() != null;
                } catch (Throwable t) {
                    isJailBroken = false;
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }
        jailbroken = isJailBroken;


        osVersion = Build.VERSION.RELEASE;
        phoneModel = Build.MODEL;
        phoneManufacturer = Build.MANUFACTURER;
        String load = null;
        RandomAccessFile reader = null;
        try {
            // The first line of /proc/meminfo is the MemTotal entry.
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            if (load != null) {
                // Cuts between the last colon and the last space; e.g. "MemTotal:   3809036 kB"
                // gives "3809036", which becomes 3,900,452,864 bytes below.
                int startIndex = load.lastIndexOf(":") + 1;
                // Skips the cut when the colon is the last character.
                if (startIndex < load.length()) {
                    int finalIndex = load.lastIndexOf(" ");
                    load = load.substring(startIndex, finalIndex).trim();
                }
            }
        } catch (IOException ex) {
            DeviceInfo.logDebug("h.a.c.x.c", ex.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    DeviceInfo.logDebug("h.a.c.x.c", ex.toString());
                }
            }
        }
        // Long.parseLong throws if load is null or not numeric, which ends the constructor with
        // that exception.
        totalMemory = Long.parseLong(load) * 1024;

        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = statFs.getBlockSizeLong();
        // The block count is the file system's total, so the product is total size; e.g. 4096-byte
        // blocks × 15,000,000 = 61,440,000,000 bytes.
        long availBlocks = statFs.getBlockCountLong();
        totalDiskSpace = availBlocks * blockSize;

        processorCount = Runtime.getRuntime().availableProcessors();
        // Free space comes from DeviceInfo, not from this StatFs.
        availableDiskSpace = DeviceInfo.getFreeStorageBytes();
        // True only for MEDIA_MOUNTED; a read-only mount reports a different state and counts as
        // unavailable.
        sdCardAvailable = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);

        uuid = UUID.randomUUID().toString();
        this.isHandled = isHandled;
        // Canonical name such as "java.lang.IllegalStateException"; null for anonymous or local
        // exception classes.
        exception = er.getClass().getCanonicalName();
        message = er.getMessage();
        // Captures the full printed trace, causes included, as printStackTrace writes it.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        er.printStackTrace(printWriter);
        stacktrace = writer.toString();
        PackageInfo info = null;
        try {
            // A lookup failure is only logged; the version and package fields then stay null.
            info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            DeviceInfo.logDebug(logTag, e.toString());
        }
        if (info != null) {
            appVersionName = info.versionName;
            appVersion = String.valueOf(info.versionCode);
            appPackage = info.packageName;
        }
        final PackageManager packageManager = appContext.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // On failure appName keeps its "" default.
            applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 0);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException ignored) {
        }


        final Context context = appContext;
        final Task<String> task = DeviceInfo.getDeviceId(context);
        // If isComplete() is false, the code waits at most 3 seconds and then checks isSuccessful(). If
        // that is false, it falls back to the stored "device_id" preference, or "" if there is none.
        if (!task.isComplete()) {
            // One-count latch released by LatchCompletionListener when the task finishes, whether
            // it succeeded or failed.
            final CountDownLatch latch = new CountDownLatch(1);

            task.addOnCompleteListener(new LatchCompletionListener(this, latch));

            try {
                latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the check below then uses whatever state the task
                // has reached.
                DeviceInfo.logDebug(logTag, e.toString());
            }
            if (!task.isSuccessful()) {
                deviceId = context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE).getString("device_id", "");
            } else {
                deviceId = task.getResult();
            }
        } else {
            deviceId = task.getResult();
        }
        AnalyticsService analyticsService = AnalyticsService.INSTANCE;
        userId = String.valueOf(analyticsService.getUserId(context));
        sessionId = analyticsService.getDeviceId();
        languageCode = DeviceInfo.getLanguage2(context);
        connectionState = DeviceInfo.getNetworkType(context);


        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Available memory comes from ActivityManager, while total memory came from /proc/meminfo.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        availableMemory = mi.availMem;

        batteryLevel = -1;
        // Registering a null receiver for this sticky broadcast returns the last battery intent
        // without subscribing.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            // Defaults 0 and 100 apply when extras are missing; integer division, e.g. level 45 of
            // scale 50 gives 90.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            batteryLevel = level * 100 / scale;
        }

        // The same sticky intent, read again for the plug state.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus != null) {
            chargingState = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        }
        WindowManager mgr = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        orientation = mgr.getDefaultDisplay().getRotation();
        countryCode = DeviceInfo.getCountryCode(appContext);
        // Passes this report's timestamp to EventDatabase, which is null when built by
        // CrashReporter.
        lastEvents = EventDatabase.getInstance(appContext).getEvents(10L, true, false, this.timestamp);
        if (screen != null) {
            screenshot = ScreenCache.readScreen(appContext, screen);
        }

        this.pilibVersion = pilibVersion;
        this.picoreVersion = picoreVersion;
        this.pilibArch = pilibArch;
    }

    /**
     * Stores the application context, which lives as long as the process, instead of the context
     * passed in.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Replaces the list; null goes to a Parcel as an absent flag.
     */
    public void setCustomParams(List<CustomParam> customParams) {
        this.customParams = customParams;
    }

    /**
     * No file descriptors are flattened, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public String getExceptionName() {
        return exception;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getStacktrace() {
        return stacktrace;
    }

    /**
     * Mirrors the Parcel constructor: same field order, 1/0 bytes for booleans, and a presence
     * byte before each nullable Integer, Long and list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(userId);
        dest.writeString(languageCode);
        dest.writeString(platform);
        dest.writeByte((byte) (jailbroken ? 1 : 0));
        dest.writeString(osVersion);
        dest.writeString(phoneModel);
        dest.writeString(phoneManufacturer);
        dest.writeLong(totalMemory);
        dest.writeLong(availableMemory);
        dest.writeLong(totalDiskSpace);
        dest.writeLong(availableDiskSpace);
        dest.writeInt(processorCount);
        dest.writeInt(batteryLevel);
        dest.writeByte((byte) (sdCardAvailable ? 1 : 0));
        dest.writeInt(recommendedMgpx);
        dest.writeString(appPackage);
        dest.writeString(appVersionName);
        dest.writeString(appVersion);
        dest.writeString(appName);
        dest.writeByte((byte) (isHandled ? 1 : 0));
        dest.writeString(exception);
        dest.writeString(message);
        dest.writeString(stacktrace);
        dest.writeString(sessionId);
        dest.writeString(uuid);
        dest.writeInt(orientation);
        if (chargingState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(chargingState);
        }
        dest.writeString(connectionState);
        if (lastEvents == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList passes each element to Parcel.writeValue, so elements must be types a
            // Parcel can hold.
            dest.writeList(lastEvents);
        }

        if (customParams == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(customParams);
        }
        dest.writeString(screenshot);
        if (sinceStartup == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sinceStartup);
        }

        if (timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(timestamp);
        }
        dest.writeString(countryCode);
        dest.writeString(pilibVersion);
        dest.writeString(picoreVersion);
        dest.writeString(pilibArch);
    }


    /**
     * Lets a Parcel recreate reports through the Parcel constructor.
     */
    public static final Creator<CrashReport> CREATOR = new Creator<CrashReport>() {
        @Override
        public CrashReport createFromParcel(Parcel in) {
            return new CrashReport(in);
        }

        @Override
        public CrashReport[] newArray(int size) {
            return new CrashReport[size];
        }
    };
}
