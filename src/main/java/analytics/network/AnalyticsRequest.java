/*
 * Describes one call for AnalyticsClient: its URL, optional headers, a cache policy used by GET,
 * and a tag that POST serializes as the body.
 */
package analytics.network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AnalyticsRequest {
    public Object tag;
    public String url;
    public okhttp3.CacheControl cacheControl;
    public Map<String, String> headers;

    public AnalyticsRequest(String url) {
        this.url = url;
        okhttp3.CacheControl.Builder cacheControlBuilder = new okhttp3.CacheControl.Builder();
        // TimeUnit.SECONDS.toSeconds(2147483647) is 2147483647, which is not above
        // Integer.MAX_VALUE. The clamp therefore keeps it, and max-age becomes 2147483647 seconds.
        long timeInSeconds = TimeUnit.SECONDS.toSeconds(Integer.MAX_VALUE);
        int timeout = timeInSeconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) timeInSeconds;
        cacheControlBuilder.maxAge(timeout, TimeUnit.SECONDS);
        cacheControl = cacheControlBuilder.build();
    }
}
