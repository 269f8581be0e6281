/*
 * Forwards reads from a response stream unchanged and, when the stream reports end of data, sends
 * a NetworkLog built from its TrackedRequest to AnalyticsService. The log is only produced if the
 * caller reads the body until end of stream.
 */
package analytics.network;

import android.text.TextUtils;

import java.io.IOException;

import app.analytics2.AnalyticsService;
import analytics.model.NetworkLog;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class TrackingSource extends ForwardingSource {

    public final TrackedRequest request;

    public TrackingSource(TrackedRequest request, Source delegate) {
        super(delegate);
        this.request = request;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // Bytes flow through untouched; only a result of -1 triggers logging.
        long bytesRead = super.read(sink, byteCount);
        // End of the body reached: report the finished request
        if (bytesRead == -1) {
            // For example, a startTime of 1000 and a current time of 1350 give a response time of
            // 350 ms.
            long responseTime = System.currentTimeMillis() - request.startTime;
            // An unknown length of -1 is logged as null rather than -1.
            long contentLength = request.originalBody.contentLength();
            NetworkLog networkLog = new NetworkLog(request.label, request.sessionId, request.action,
                    responseTime, contentLength == -1 ? null : contentLength, request.userId, request.priority,
                    request.category, request.value);
            networkLog.setLocalCache(request.enabled ? "1" : "0");
            if (!TextUtils.isEmpty(request.screenName)) {
                // A non-empty screen name is recorded in the log's CDN-cache field; otherwise that
                // field is left unset.
                networkLog.setCdnCache(request.screenName);
            }
            // The sendLocation flag is stored as the debug flag, and it also decides whether the
            // payloads are attached.
            networkLog.setDebug(request.sendLocation);
            if (request.sendLocation) {
                networkLog.setRequest(request.extraData);
                networkLog.setResponse(request.extraMetadata);
            }
            AnalyticsService.INSTANCE.sendNetworkRequest(networkLog);
        }
        return bytesRead;
    }
}
