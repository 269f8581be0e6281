/*
 * Declares a single callback, onFlush, which takes one boolean flag.
 */
package app.analytics.core;

public interface FlushCallback {
    void onFlush(boolean flush);
}
