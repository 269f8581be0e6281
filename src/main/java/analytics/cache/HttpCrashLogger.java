/*
 * Holds the collector URL that CrashReporter.sendReport posts reports to.
 */
package analytics.cache;

public class HttpCrashLogger implements CrashLogger {
    public String url;

    public HttpCrashLogger(String url) {
        this.url = url;
    }
}
