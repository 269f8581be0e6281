package analytics.network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AnalyticsRequest {
    public Object tag;
    public String url;
    public w.i cacheControl;
    public Map<String, String> headers;

    /**
     * tag and headers start out null, and get and post both accept null headers.
     */
    public AnalyticsRequest(String url) {
        this.url = url;
        w.i.a cacheControlBuilder = new w.i.a();
        // Converting seconds to seconds changes nothing, so timeout is always Integer.MAX_VALUE
        // (2,147,483,647), and the clamp never applies.
        long timeInSeconds = TimeUnit.SECONDS.toSeconds(Integer.MAX_VALUE);
        int timeout = timeInSeconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) timeInSeconds;
        cacheControlBuilder.c = timeout;
        cacheControl = new w.i(cacheControlBuilder);
    }
}
