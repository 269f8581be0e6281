package app.crash;

/**
 * Marker interface for the activity that is started when the app crashes.
 */
public interface CrashReportTarget {}
