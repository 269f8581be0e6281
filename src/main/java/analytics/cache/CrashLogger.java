/*
 * Marker type with no methods; CrashReporter casts each registered logger to HttpCrashLogger.
 */
package analytics.cache;

public interface CrashLogger {

}
