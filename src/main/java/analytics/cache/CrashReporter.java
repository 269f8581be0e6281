/*
 * Turns throwables into CrashReport objects on a pool thread, stores each as JSON in the cache
 * directory's Analytics/Crash folder named by its uuid, then posts every stored file to each
 * registered logger's URL. A file is deleted after a successful post or when it cannot be parsed,
 * so unsent crashes stay for a later call. The pendingFiles set keeps a file from being posted
 * again while its request is still open. Nothing is posted in debug mode. The file methods are
 * synchronized on the class, so saving and scanning never overlap.
 */
package analytics.cache;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.renlenex.analytics.util.DefaultGsonBuilder;

import app.analytics2.AnalyticsService;
import analytics.network.AnalyticsClient;
import analytics.network.AnalyticsRequest;
import analytics.network.ResponseCallback;
import app.analytics.util.ThreadPools;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;

public class CrashReporter {

    /**
     * Read once, when the static block registers the default logger; changing it later does not
     * update that logger's url.
     */
    public static String endpointUrl = "https://collector.example/crash";

    /**
     * sendReport casts every value to HttpCrashLogger, so any other CrashLogger put here throws
     * ClassCastException when sending.
     */
    public static HashMap<String, CrashLogger> loggers = new HashMap<>();
    /**
     * Paths of files whose post is in flight; add returns false for a path already present, and
     * both callbacks remove the path.
     */
    private static final Set<String> pendingFiles = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    static {
        loggers.put("pa_crash_logger", new HttpCrashLogger(endpointUrl));
    }

    /**
     * One post per registered logger, each given the same callback; a null report or debug mode
     * sends nothing and never calls back.
     */
    public static void sendReport(final CrashReport crashReport, final ResponseCallback callback) {
        if (crashReport == null) return;

        if(AnalyticsService.INSTANCE.isDebugMode()) return;

        for (Map.Entry<String, CrashLogger> loggerEntry : loggers.entrySet()) {
            HttpCrashLogger httpLogger = (HttpCrashLogger) loggerEntry.getValue();

            AnalyticsRequest request = new AnalyticsRequest(httpLogger.url);
            if (request.tag == null) {
                request.tag = new ArrayList<>();
            }
            request.tag = crashReport;
            // Uses the shared CrashReport.appContext, not a context passed by the caller.
            AnalyticsClient.getInstance(CrashReport.appContext).post(request, callback);

        }
    }

    /**
     * Each call rereads the whole folder, so a file posted but not yet answered is found again;
     * pendingFiles is what skips it.
     */
    public static synchronized void reportStoredCrashes(Context context) {


        File crashDir = new File(context.getCacheDir() + "/Analytics", "/Crash");
        if (!crashDir.exists()) {
            return;
        }


        final Gson gson = DefaultGsonBuilder.getGson();

        for (File crashFile : crashDir.listFiles()) {

            try (FileReader reader = new FileReader(crashFile)) {
                CrashReport crashReport = gson.fromJson(new JsonReader(reader), CrashReport.class);
                // A report that parses to null or lacks a uuid is deleted.
                if (crashReport == null || crashReport.getUuid() == null || crashReport.getUuid().isEmpty()) {
                    crashFile.delete();
                    break;
                }
                // In debug mode, or while already pending, the file is kept for a later call.
                if (AnalyticsService.INSTANCE.isDebugMode() || !pendingFiles.add(crashFile.getPath())) {
                    continue;
                }
                Log.d("f", "reporting fatal crash:" + crashReport.getExceptionName());
                sendReport(crashReport, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, AnalyticsRequest tag) {
                        //remove for not to be reported again
                        crashFile.delete();
                        // Frees the path once the file is gone, so the set does not grow.
                        pendingFiles.remove(crashFile.getPath());
                    }

                    // Frees the path but keeps the file, so it is posted again on the next scan.
                    @Override
                    public void onFailure(Exception e, AnalyticsRequest tag) {
                        pendingFiles.remove(crashFile.getPath());
                    }
                });
            } catch (FileNotFoundException e) {

            } catch (JsonSyntaxException parseException) {
                //unparsable file, remove it
                crashFile.delete();
            } catch (IOException e) {

            }
        }

    }

    /**
     * Writes to <uuid>.json, replacing any file of that name; an IO failure is only logged, so
     * that report is neither stored nor sent.
     */
    static synchronized void saveReport(Context context, CrashReport crashReport) {
        File crashDir = new File(context.getCacheDir() + "/Analytics", "/Crash");
        crashDir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(crashDir, crashReport.getUuid() + ".json"))) {
            DefaultGsonBuilder.getGson().toJson(crashReport, writer);
        } catch (IOException e) {
            Log.d("f", "crash not stored: " + e);
        }
    }

    /**
     * No context: a report is built only if CrashReport.init has already run.
     */
    public static void reportException(Throwable throwable, boolean isFatal) {
        reportCrash(null, throwable, isFatal);
    }

    /**
     * Returns at once; building, saving and posting run on ThreadPools.THREAD_POOL_EXECUTOR, and a
     * task the pool rejects is dropped.
     */
    public static void reportCrash(final Context context, final Throwable throwable, final boolean isFatal) {

        try {
            ThreadPools.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Context ctx = context;
                    // The first context seen sets CrashReport.appContext; later ones are used only
                    // for the files.
                    if (ctx != null && CrashReport.appContext == null) {
                        CrashReport.init(ctx);
                    } else if (ctx == null) {
                        ctx = CrashReport.appContext;
                    }

                    CrashReport crashReport = null;
                    if (ctx != null) {
                        // No screen, timestamp or version values are passed, so those fields and
                        // the screenshot stay null.
                        crashReport = new CrashReport(throwable, isFatal, null, null, null, null, null);
                        crashReport.setCustomParams(null);
                    }

                    if (crashReport != null) {
                        // Stored first: reportStoredCrashes posts it and deletes the file once the
                        // collector takes it, so a crash that can't be posted now goes with the next
                        // session's reportStoredCrashes.
                        saveReport(ctx, crashReport);
                        reportStoredCrashes(ctx);
                    }

                }
            });
        } catch (RejectedExecutionException ignored) {

        }
    }
}
