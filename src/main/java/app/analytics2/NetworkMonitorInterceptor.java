/*
 * Times each request, tags requests to three host patterns with a random Ray-Id header, and wraps
 * the response body in a TrackedRequest. That wrapper carries status, content type, protocol
 * version, start time, encoding, request size and cache status, plus copies of headers and bodies
 * in logging mode. Requests to AnalyticsTracker.requestsUrl and only-if-cached requests skip all
 * of this and go straight through. A socket timeout is reported through AnalyticsService with the
 * elapsed time before being rethrown. The shared static loggingEnabled flag decides whether
 * payloads are captured.
 */
package app.analytics2;

import android.text.TextUtils;
import android.util.Log;

import app.analytics.core.AnalyticsTracker;
import analytics.model.HttpPayload;
import analytics.model.NetworkLog;
import analytics.network.TrackedRequest;
import app.analytics.util.DeviceInfo;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.Interceptor;

public class NetworkMonitorInterceptor implements Interceptor {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Three states: null means not yet decided, and the first monitored request then fills it from
     * AnalyticsService's debug-mode setting; setLoggingEnabled overrides that.
     */
    public static Boolean loggingEnabled = null;

    public static void setLoggingEnabled(boolean z) {
        loggingEnabled = Boolean.valueOf(z);
    }

    /**
     * Maps a cache header value to "MISS" or "HIT", ignoring case, and anything else, null
     * included, to an empty string; for example "hit" gives "HIT" and "EXPIRED" gives "".
     */
    public final String normalizeCacheStatus(String str) {
        if (str != null) {
            if (str.equalsIgnoreCase("MISS")) {
                return "MISS";
            }
            if (str.equalsIgnoreCase("HIT")) {
                return "HIT";
            }
        }
        return "";
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String host = request.url().host();
        if (!request.url().toString().equals(AnalyticsTracker.requestsUrl) && !request.cacheControl().onlyIfCached()) {
            // Non-matching hosts get a null rayId, which is still handed on to NetworkLog and
            // TrackedRequest.
            UUID rayId = (host.contains("photoapp.example") || host.contains("cnphotos.example") || host.contains("cnlive.example")) ? UUID.randomUUID() : null;
            if (rayId != null) {
                requestBuilder.addHeader("Ray-Id", rayId.toString());
            }
            // The start time is taken just before proceed, so the measured duration covers the
            // call and everything downstream of this interceptor.
            long currentTimeMillis = System.currentTimeMillis();
            Response response;
            try {
                response = realChain.proceed(requestBuilder.build());
            } catch (SocketTimeoutException e) {
                // Only SocketTimeoutException produces a NetworkLog here; other IOExceptions
                // propagate without one.
                AnalyticsService.INSTANCE.sendNetworkRequest(new NetworkLog(rayId, System.currentTimeMillis() - currentTimeMillis, host));
                throw e;
            }
            Response networkResponse = response.networkResponse();
            // A network response of 304 is reported as 304 even when the returned response carries
            // another code, as when OkHttp serves a revalidated cached copy.
            int statusCode = (networkResponse == null || networkResponse.code() != 304) ? response.code() : 304;
            float protocolVersion = 1.0f;
            // The protocol is mapped by enum ordinal: 0 keeps 1.0, 1 gives 1.1, 3 gives 2.0, and
            // any other is parsed from the protocol string after removing non-digit, non-dot
            // characters and dots not followed by a digit, so "spdy/3.1" gives 3.1.
            int ordinal = response.protocol().ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    protocolVersion = 1.1f;
                } else if (ordinal != 3) {
                    protocolVersion = Float.valueOf(response.protocol().toString().replaceAll("[^\\d.]+|\\.(?!\\d)", "")).floatValue();
                } else {
                    protocolVersion = 2.0f;
                }
            }
            String contentType = response.headers().get("Content-Type");
            Response encodingResponse = response.networkResponse();
            // Content-Encoding is read from the network response, not the one returned to the
            // caller, and is null when no network response exists.
            String contentEncoding = encodingResponse != null ? encodingResponse.headers().get("Content-Encoding") : null;
            if (loggingEnabled == null) {
                loggingEnabled = AnalyticsService.INSTANCE.isNetworkMonitoringDebugMode();
            }
            boolean logging = loggingEnabled.booleanValue();
            HttpPayload requestPayload = null;
            HttpPayload responsePayload = null;
            // Headers and bodies are captured only in logging mode; otherwise both payloads stay
            // null.
            if (logging) {
                Map<String, String> requestHeaders = new HashMap<>();
                Headers headers = request.headers();
                int headerCount = headers.size();
                // A HashMap keeps one value per header name, so for a repeated header the last
                // value wins.
                for (int index = 0; index < headerCount; index++) {
                    requestHeaders.put(headers.name(index), headers.value(index));
                }
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    okio.Buffer buffer = new okio.Buffer();
                    try {
                        // If writing fails, the error is logged and whatever was written so far
                        // becomes the payload text.
                        requestBody.writeTo(buffer);
                    } catch (IOException e) {
                        DeviceInfo.logDebug("h.a.c.h", e);
                    }
                    requestPayload = new HttpPayload(requestHeaders, buffer.readUtf8());
                } else {
                    requestPayload = new HttpPayload(requestHeaders, null);
                }
                Map<String, String> responseHeaders = new HashMap<>();
                Headers responseHeaderList = response.headers();
                int responseHeaderCount = responseHeaderList.size();
                for (int index = 0; index < responseHeaderCount; index++) {
                    responseHeaders.put(responseHeaderList.name(index), responseHeaderList.value(index));
                }
                ResponseBody responseBody = response.body();
                String responseText;
                if (responseBody != null) {
                    okio.BufferedSource source = responseBody.source();
                    try {
                        // request(Long.MAX_VALUE) buffers the whole body, and the text below is
                        // read from a clone, so the wrapped body still yields the full unread
                        // stream.
                        source.request(Long.MAX_VALUE);
                        okio.Buffer bodyBuffer = source.getBuffer();
                        Charset charset = UTF_8;
                        MediaType mediaType = responseBody.contentType();
                        if (mediaType != null) {
                            charset = mediaType.charset(UTF_8);
                        }
                        // The body counts as text when its first 16 code points hold no control characters.
                        boolean isPlainText = false;
                        try {
                            okio.Buffer prefix = new okio.Buffer();
                            // At most the first 64 bytes are copied for the check, so a 10-byte
                            // body copies 10; a multi-byte character cut off at the end raises
                            // EOFException, which counts as not text.
                            bodyBuffer.copyTo(prefix, 0L, bodyBuffer.size() < 64 ? bodyBuffer.size() : 64L);
                            isPlainText = true;
                            for (int index = 0; index < 16 && !prefix.exhausted(); index++) {
                                int codePoint = prefix.readUtf8CodePoint();
                                // Tabs, newlines and other whitespace controls are allowed; any
                                // other control character marks the body as binary.
                                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                                    isPlainText = false;
                                    break;
                                }
                            }
                        } catch (EOFException ignored) {
                            isPlainText = false;
                        }
                        // Binary bodies, or a missing charset, are recorded as empty text rather
                        // than decoded.
                        if (!isPlainText || charset == null) {
                            responseText = "";
                        } else {
                            responseText = bodyBuffer.clone().readString(charset);
                        }
                    } catch (IOException e) {
                        DeviceInfo.logDebug("h.a.c.h", e.toString());
                        responseText = "";
                    }
                } else {
                    responseText = "";
                }
                responsePayload = new HttpPayload(responseHeaders, responseText);
            }
            boolean noNetworkResponse = response.networkResponse() == null;
            Headers cacheHeaders = response.headers();
            // x-cache is used when it normalizes to HIT or MISS; otherwise cf-cache-status is
            // tried, and if neither yields one the status is empty.
            String cacheStatus = cacheHeaders.get("x-cache") != null && !TextUtils.isEmpty(normalizeCacheStatus(cacheHeaders.get("x-cache"))) ? normalizeCacheStatus(cacheHeaders.get("x-cache")) : cacheHeaders.get("cf-cache-status") != null && !TextUtils.isEmpty(normalizeCacheStatus(cacheHeaders.get("cf-cache-status"))) ? normalizeCacheStatus(cacheHeaders.get("cf-cache-status")) : "";
            RequestBody body = request.body();
            Long requestBodySize = null;
            if (body != null) {
                try {
                    // contentLength is -1 when the length is unknown and is stored as is; an
                    // IOException leaves the size null.
                    requestBodySize = Long.valueOf(body.contentLength());
                } catch (IOException e) {
                    Log.d("h.a.c.h" + "requestBodySize: ", e.getMessage());
                }
            }
            Response.Builder builder = response.newBuilder();
            // Only the body is replaced, by a TrackedRequest carrying every collected value;
            // status, headers and the rest of the response are kept.
            builder.body(new TrackedRequest(response.body(), host, statusCode, contentType, protocolVersion, currentTimeMillis, rayId, logging, contentEncoding, requestBodySize, requestPayload, responsePayload, noNetworkResponse, cacheStatus));
            return builder.build();
        }
        // Excluded requests pass through unmodified and untimed.
        return realChain.proceed(request);
    }
}
