// Stand-in for Firebase Crashlytics, which is not served by any registry here. It reports nothing.
package com.google.firebase.crashlytics;

/**
 * Plain stand-in with the members the app calls: one instance per process, and exceptions that are
 * accepted and dropped.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
    }
}
