/*
 * Catches exceptions that nothing else handled. It prints the stack trace and opens the crash
 * screen activity with the exception attached. It then hands the exception to the handler that was
 * the default when this one was built, and finally ends the process.
 */
package app.crash;

import android.content.Context;
import android.content.Intent;

/**
 * Crash handler for logging unhandled exceptions and redirecting the user to a UI informing them
 * that the app crashed.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;

    /**
     * Holds the process default as it was at construction time; installing another default handler
     * later does not change what this field holds.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public final Class<? extends CrashReportTarget> activityClass;

    public CrashHandler(Context context, final Class<? extends CrashReportTarget> activityClass) {
        super();
        this.context = context;
        this.activityClass = activityClass;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }

        final Intent intent = new Intent(context, activityClass);
        intent.putExtra("EXCEPTION", throwable);
        // Intent.FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(268435456);
        context.startActivity(intent);
        defaultHandler.uncaughtException(thread, throwable);
        System.exit(0);
    }
}
