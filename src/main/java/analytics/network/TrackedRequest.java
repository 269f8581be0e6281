package analytics.network;

import java.util.UUID;

import analytics.model.HttpPayload;

import w.a0;
import w.l0;

import x.h_2;
import x.q_2;

/**
 * Type and length come from originalBody unchanged. Only reading is wrapped, so the end of the
 * body can be reported with the fields below.
 */
public class TrackedRequest extends l0 {

    public final l0 originalBody;
    public h_2 cachedBody;
    public String category;
    public String action;

    public float value;
    public int priority;
    public Long userId;
    public long startTime;
    public UUID sessionId;
    public boolean sendLocation;
    public String label;
    public HttpPayload extraData;
    public HttpPayload extraMetadata;
    public boolean enabled;
    public String screenName;

    /**
     * Priority comes before action in the argument list, and httpPayload is stored as extraData.
     */
    public TrackedRequest(l0 originalBody, String category, int priority, String action,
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
    public a0 b() {
        return originalBody.b();
    }

    @Override
    public long a() {
        return originalBody.a();
    }

    /**
     * Built once and reused, so repeated calls share one TrackingSource and originalBody.c() is
     * called only once.
     */
    @Override
    public h_2 c() {
        if (cachedBody == null) {
            h_2 originalSource = originalBody.c();
            cachedBody = q_2.a(new TrackingSource(this, originalSource));
        }
        return cachedBody;
    }
}
