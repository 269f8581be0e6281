/*
 * Response body wrapper that carries tracking details for one network call and reports them once
 * the body has been read. Callers read through source(), which wraps the original stream in a
 * TrackingSource. When that source reaches end of stream, it builds a NetworkLog from this
 * object's fields. Length and content type come straight from the wrapped body.
 */
package analytics.network;

import java.util.UUID;

import analytics.model.HttpPayload;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class TrackedRequest extends ResponseBody {

    /**
     * The real response body; all data and metadata are read from it.
     */
    public final ResponseBody originalBody;
    /**
     * Null until source() is first called.
     */
    public BufferedSource cachedBody;
    public String category;
    public String action;

    public float value;
    public int priority;
    public Long userId;
    /**
     * Wall-clock milliseconds; TrackingSource subtracts it from the time the body is exhausted to
     * get the response time.
     */
    public long startTime;
    public UUID sessionId;
    /**
     * When true, TrackingSource also attaches extraData as the log's request and extraMetadata as
     * its response.
     */
    public boolean sendLocation;
    public String label;
    public HttpPayload extraData;
    public HttpPayload extraMetadata;
    /**
     * Becomes the log's local-cache flag, "1" when true and "0" when false.
     */
    public boolean enabled;
    public String screenName;

    /**
     * The httpPayload argument is stored as extraData.
     */
    public TrackedRequest(ResponseBody originalBody, String category, int priority, String action,
                   float value, long startTime, UUID sessionId, boolean sendLocation, String label, Long userId, HttpPayload httpPayload
            , HttpPayload extraMetadata, boolean enabled, String screenName) {
        this.originalBody = originalBody;
        this.userId = userId;
        this.category = category;
        this.action = action;
        this.value = value;
        this.priority = priority;
        this.startTime = startTime;
        this.sessionId = sessionId;
        this.sendLocation = sendLocation;
        this.label = label;
        this.extraData = httpPayload;
        this.extraMetadata = extraMetadata;
        this.enabled = enabled;
        this.screenName = screenName;
    }

    @Override
    public MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public long contentLength() {
        return originalBody.contentLength();
    }

    /**
     * Built once and reused, so repeated calls share one TrackingSource and originalBody.source() is
     * called only once.
     */
    @Override
    public BufferedSource source() {
        if (cachedBody == null) {
            BufferedSource originalSource = originalBody.source();
            cachedBody = Okio.buffer(new TrackingSource(this, originalSource));
        }
        return cachedBody;
    }
}
