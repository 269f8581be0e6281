package analytics.network;

import android.content.Context;
import android.os.Build;

import com.renlenex.analytics.util.DefaultGsonBuilder;

import app.analytics2.AnalyticsHeaderInterceptor;
import app.analytics2.NetworkMonitorInterceptor;
import app.analytics2.UserAgentInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import w.a0;
import w.c0;
import w.e0;
import w.f0;
import w.i0;
import w.j0;
import w.l0;

/**
 * Holds two clients: long timeouts with gzip-compressed bodies for post, and short timeouts with a
 * disk cache for get.
 */
public class AnalyticsClient {

    public h.f.d.k gson;

    public static AnalyticsClient instance;

    public c0 longTimeoutClient;
    public c0 shortTimeoutClient;

    public AnalyticsClient(final Context context) {
        c0.b longTimeoutBuilder = new c0.b();
        longTimeoutBuilder.a(new NetworkMonitorInterceptor());
        longTimeoutBuilder.a(new AnalyticsHeaderInterceptor(context));
        longTimeoutBuilder.a(new UserAgentInterceptor());
        // Only the long-timeout client compresses. get sends no body, so compression would skip it
        // anyway.
        longTimeoutBuilder.a(new GzipRequestInterceptor());
        longTimeoutBuilder.w_3 = false;
        // Each of the three timeouts set here is one minute; the short client below uses ten
        // seconds.
        longTimeoutBuilder.y = w.p0.e.a("timeout", 1, TimeUnit.MINUTES);
        longTimeoutBuilder.z = w.p0.e.a("timeout", 1, TimeUnit.MINUTES);
        longTimeoutBuilder.A = w.p0.e.a("timeout", 1, TimeUnit.MINUTES);
        longTimeoutClient = new c0(configureBuilder(longTimeoutBuilder));

        c0.b shortTimeoutBuilder = new c0.b();
        shortTimeoutBuilder.a(new NetworkMonitorInterceptor());
        shortTimeoutBuilder.a(new AnalyticsHeaderInterceptor(context));
        shortTimeoutBuilder.a(new UserAgentInterceptor());
        shortTimeoutBuilder.y = w.p0.e.a("timeout", 10, TimeUnit.SECONDS);
        shortTimeoutBuilder.z = w.p0.e.a("timeout", 10, TimeUnit.SECONDS);
        shortTimeoutBuilder.A = w.p0.e.a("timeout", 10, TimeUnit.SECONDS);
        String cachePath = context.getCacheDir().getAbsolutePath() + "/Analytics/Networking";
        // Files go under cacheDir/Analytics/Networking, with a size argument of 10 * 1024 * 1024 =
        // 10,485,760 bytes.
        shortTimeoutBuilder.j = new w.h_2(new File(cachePath), 10 * 1024 * 1024);
        shortTimeoutBuilder.k = null;
        shortTimeoutClient = new c0(configureBuilder(shortTimeoutBuilder));
        gson = DefaultGsonBuilder.getGson();
    }

    /**
     * Sends asynchronously through the short-timeout client, and reports the outcome only through
     * callback.
     */
    public void get(final AnalyticsRequest request, final ResponseCallback callback) {
        final c0 analyticsClient = shortTimeoutClient;
        f0.a requestBuilder = new f0.a();
        requestBuilder.a(request.url);
        if (request.headers != null) {
            Iterator<Map.Entry<String, String>> entries = request.headers.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> next = entries.next();
                // Headers with a null name or value are skipped instead of being added.
                if (next.getKey() != null && next.getValue() != null) {
                    requestBuilder.c.a(next.getKey(), next.getValue());
                }
            }
        }
        requestBuilder.a(request.cacheControl);
        requestBuilder.a("GET", (i0) null);
        w.j call = analyticsClient.a(requestBuilder.a());
        ((e0) call).a(new w.k() {
            @Override
            public void a(w.j call, j0 response) {
                // A status that is not successful is reported as a failure with the code in its
                // message; the body is not read.
                if (!response.b()) {
                    deliverFailure(callback, new Exception("response is not successful code :" + response.g), request);
                    return;
                }
                l0 body = response.k;
                try {
                    // A missing body counts as success with an empty string.
                    String bodyText = body != null ? body.d() : "";
                    deliverSuccess(callback, bodyText, request);
                } catch (IOException ioException) {
                    deliverFailure(callback, ioException, request);
                } finally {
                    // The body is closed after it is read, whether reading succeeded or threw.
                    if (body != null) {
                        body.close();
                    }
                }
            }

            @Override
            public void a(w.j call, IOException e) {
                deliverFailure(callback, e, request);
            }
        });
    }

    /**
     * The JSON body is request.tag serialized with gson and sent as UTF-8 over the long-timeout
     * client.
     */
    public void post(final AnalyticsRequest request, final ResponseCallback callback) {
        c0 analyticsClient = longTimeoutClient;

        String jsonRequest = gson.a(request.tag);
        f0.a requestBuilder = new f0.a();
        requestBuilder.a(request.url);
        requestBuilder.a(w.i.n);
        a0 mediaType = a0.b("application/json; charset=utf-8");
        requestBuilder.a("POST", i0.a(mediaType, jsonRequest));

        Map<String, String> headers = request.headers;
        if (headers != null) {
            // Unlike get, names and values here are passed on without a null check.
            for (Map.Entry<String, String> next : headers.entrySet()) {
                String name = next.getKey();
                String value = next.getValue();
                requestBuilder.c.a(name, value);
            }
        }

        w.j call = analyticsClient.a(requestBuilder.a());
        ((e0) call).a(new w.k() {
            @Override
            public void a(w.j call, j0 response) {
                if (!response.b()) {
                    deliverFailure(callback, new Exception("response is not successful code :" + response.g), request);
                    return;
                }
                l0 body = response.k;
                try {
                    String bodyText = body != null ? body.d() : "";
                    deliverSuccess(callback, bodyText, request);
                } catch (IOException ioException) {
                    deliverFailure(callback, ioException, request);
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }
            }

            @Override
            public void a(w.j call, IOException e) {
                deliverFailure(callback, e, request);
            }
        });
    }

    /**
     * The first Context passed builds the clients; contexts passed in later calls are ignored.
     */
    public static AnalyticsClient getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsClient(context);
        }
        return instance;
    }

    public static c0.b configureBuilder(c0.b builder) {
        int sdkVersion = Build.VERSION.SDK_INT;
        return builder;
    }

    /**
     * A null callback simply drops the result, for both failure and success.
     */
    public final void deliverFailure(ResponseCallback callback, Exception exception, AnalyticsRequest request) {
        if (callback != null) {
            callback.onFailure(exception, request);
        }
    }

    public final void deliverSuccess(ResponseCallback callback, String messageResponse, AnalyticsRequest request) {
        if (callback != null) {
            callback.onSuccess(messageResponse, request);
        }
    }


}
