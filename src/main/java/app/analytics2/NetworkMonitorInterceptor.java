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

import w.a0;
import w.f0;
import w.i0;
import w.j0;
import w.l0;
import w.x_2;
import w.z;

public class NetworkMonitorInterceptor implements z {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * This stays null until it is set or until the first tracked request reads it from Analytics.
     * After that, the cached value is used for every request.
     */
    public static Boolean loggingEnabled = null;

    public static void setLoggingEnabled(boolean z) {
        loggingEnabled = Boolean.valueOf(z);
    }

    /**
     * Only a case-insensitive exact match counts: "hit" becomes "HIT", while "EXPIRED", "HIT,
     * MISS" or null become "".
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
    public j0 a(z.a chain) throws IOException {
        w.p0.h.f realChain = (w.p0.h.f) chain;
        f0 request = realChain.e;
        f0.a requestBuilder = request.c();
        String host = request.a_4.h_3;
        // Requests to the analytics requests endpoint itself are forwarded without tracking.
        if (!host.equals(AnalyticsTracker.requestsUrl) && !request.a().j) {
            // Ray-Id is added only for these hosts. For any other host, the tracked ray id is
            // null.
            UUID rayId = (host.contains("photoapp.example") || host.contains("cnphotos.example") || host.contains("cnlive.example")) ? UUID.randomUUID() : null;
            if (rayId != null) {
                requestBuilder.c.a("Ray-Id", rayId.toString());
            }
            // The start time is taken before the call, so the timeout log and TrackedRequest
            // measure from the same point.
            long currentTimeMillis = System.currentTimeMillis();
            j0 response;
            try {
                response = realChain.a(requestBuilder.a(), realChain.b, realChain.c);
            } catch (SocketTimeoutException e) {
                Analytics.INSTANCE.sendNetworkRequest(new NetworkLog(rayId, System.currentTimeMillis() - currentTimeMillis, host));
                throw e;
            }
            j0 networkResponse = response.l;
            // A 304 on networkResponse is recorded in place of the outer response's code.
            int statusCode = (networkResponse == null || networkResponse.g != 304) ? response.g : 304;
            float protocolVersion = 1.0f;
            int ordinal = response.f.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    protocolVersion = 1.1f;
                } else if (ordinal != 3) {
                    // Only digits, and dots followed by a digit, are kept: "spdy/3.1" yields 3.1.
                    // Text with no digits leaves "", and Float.valueOf then throws
                    // NumberFormatException.
                    protocolVersion = Float.valueOf(response.f.e.replaceAll("[^\\d.]+|\\.(?!\\d)", "")).floatValue();
                } else {
                    protocolVersion = 2.0f;
                }
            }
            String contentType = response.j.a("Content-Type");
            j0 encodingResponse = response.l;
            String contentEncoding = encodingResponse != null ? encodingResponse.j.a("Content-Encoding") : null;
            if (loggingEnabled == null) {
                loggingEnabled = Analytics.INSTANCE.isLoggingEnabled();
            }
            boolean logging = loggingEnabled.booleanValue();
            HttpPayload requestPayload = null;
            HttpPayload responsePayload = null;
            if (logging) {
                Map<String, String> requestHeaders = new HashMap<>();
                x_2 headers = request.c;
                int headerCount = headers.b();
                // When a header name repeats, the map keeps only its last value.
                for (int index = 0; index < headerCount; index++) {
                    requestHeaders.put(headers.a(index), headers.b(index));
                }
                i0 requestBody = request.d;
                if (requestBody != null) {
                    x.f buffer = new x.f();
                    try {
                        requestBody.a(buffer);
                    } catch (IOException e) {
                        DeviceInfo.logDebug("h.a.c.h", e);
                    }
                    requestPayload = new HttpPayload(requestHeaders, buffer.c());
                } else {
                    requestPayload = new HttpPayload(requestHeaders, null);
                }
                Map<String, String> responseHeaders = new HashMap<>();
                x_2 responseHeaderList = response.j;
                int responseHeaderCount = responseHeaderList.b();
                for (int index = 0; index < responseHeaderCount; index++) {
                    responseHeaders.put(responseHeaderList.a(index), responseHeaderList.b(index));
                }
                l0 responseBody = response.k;
                String responseText;
                if (responseBody != null) {
                    x.h_2 source = responseBody.c();
                    try {
                        source.f(Long.MAX_VALUE);
                        x.f bodyBuffer = source.e();
                        // UTF-8 applies when the body declares no media type.
                        Charset charset = UTF_8;
                        a0 mediaType = responseBody.b();
                        if (mediaType != null) {
                            charset = mediaType.a(UTF_8);
                        }
                        // The body counts as text when its first 16 code points hold no control characters.
                        boolean isPlainText = false;
                        try {
                            x.f prefix = new x.f();
                            // At most 64 is passed as the length, so only a short prefix is
                            // examined.
                            bodyBuffer.a(prefix, 0L, bodyBuffer.f < 64 ? bodyBuffer.f : 64L);
                            isPlainText = true;
                            for (int index = 0; index < 16 && !prefix.m(); index++) {
                                int codePoint = prefix.d();
                                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                                    isPlainText = false;
                                    break;
                                }
                            }
                        } catch (EOFException ignored) {
                            isPlainText = false;
                        }
                        if (!isPlainText || charset == null) {
                            responseText = "";
                        } else {
                            responseText = bodyBuffer.clone().a(charset);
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
            boolean noNetworkResponse = response.l == null;
            x_2 cacheHeaders = response.j;
            // x-cache wins when it normalizes to HIT or MISS; otherwise cf-cache-status is tried.
            // For example, x-cache "EXPIRED" with cf-cache-status "hit" yields "HIT". If neither
            // matches, the result is "".
            String cacheStatus = cacheHeaders.a("x-cache") != null && !TextUtils.isEmpty(normalizeCacheStatus(cacheHeaders.a("x-cache"))) ? normalizeCacheStatus(cacheHeaders.a("x-cache")) : cacheHeaders.a("cf-cache-status") != null && !TextUtils.isEmpty(normalizeCacheStatus(cacheHeaders.a("cf-cache-status"))) ? normalizeCacheStatus(cacheHeaders.a("cf-cache-status")) : "";
            i0 body = request.d;
            // This stays null when there is no body or when the size lookup throws.
            Long requestBodySize = null;
            if (body != null) {
                try {
                    requestBodySize = Long.valueOf(body.a());
                } catch (IOException e) {
                    Log.d("h.a.c.h" + "requestBodySize: ", e.getMessage());
                }
            }
            j0.a builder = new j0.a(response);
            // The rebuilt response carries the original body plus timing, host, status, ray id and
            // payloads. Both payloads are null when logging is off.
            builder.g = new TrackedRequest(response.k, host, statusCode, contentType, protocolVersion, currentTimeMillis, rayId, logging, contentEncoding, requestBodySize, requestPayload, responsePayload, noNetworkResponse, cacheStatus);
            return builder.a();
        }
        // Excluded requests pass through unchanged.
        return realChain.a(request, realChain.b, realChain.c);
    }
}
