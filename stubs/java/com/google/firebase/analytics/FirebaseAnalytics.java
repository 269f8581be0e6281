// Stand-in for Firebase Analytics, which is not served by any registry here. It sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Plain stand-in with the members the app calls: one instance per process, and events that are
 * accepted and dropped.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Does nothing remote: the event is not stored or sent anywhere.
     */
    public void logEvent(String name, Bundle params) {
    }
}
