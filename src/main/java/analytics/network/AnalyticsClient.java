/*
 * Sends analytics HTTP requests through OkHttp and reports each outcome to a ResponseCallback. Two
 * clients are built in the constructor: GET calls use a 10-second client with a 10 MiB disk cache,
 * and POST calls use a 1-minute client that gzips request bodies. Both methods enqueue
 * asynchronously, so results arrive on OkHttp's callback thread. They route through deliverSuccess
 * or deliverFailure, which drop the result when the callback is null.
 */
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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AnalyticsClient {

    /**
     * Serializes a POST request's tag into the JSON body.
     */
    public com.google.gson.Gson gson;

    /**
     * Set lazily by getInstance; holds the first context passed in.
     */
    public static AnalyticsClient instance;

    /**
     * Used only by post: 1-minute timeouts, gzip compression, and no automatic retry on connection
     * failure.
     */
    public OkHttpClient longTimeoutClient;
    /**
     * Used only by get: 10-second timeouts and a response cache.
     */
    public OkHttpClient shortTimeoutClient;

    public AnalyticsClient(final Context context) {
        OkHttpClient.Builder longTimeoutBuilder = new OkHttpClient.Builder();
        longTimeoutBuilder.addInterceptor(new NetworkMonitorInterceptor());
        longTimeoutBuilder.addInterceptor(new AnalyticsHeaderInterceptor(context));
        longTimeoutBuilder.addInterceptor(new UserAgentInterceptor());
        // Only this client compresses, so GET traffic and the cache never see gzip-encoded request
        // bodies.
        longTimeoutBuilder.addInterceptor(new GzipRequestInterceptor());
        longTimeoutBuilder.retryOnConnectionFailure(false);
        longTimeoutBuilder.connectTimeout(1, TimeUnit.MINUTES);
        longTimeoutBuilder.readTimeout(1, TimeUnit.MINUTES);
        longTimeoutBuilder.writeTimeout(1, TimeUnit.MINUTES);
        longTimeoutClient = configureBuilder(longTimeoutBuilder).build();

        OkHttpClient.Builder shortTimeoutBuilder = new OkHttpClient.Builder();
        shortTimeoutBuilder.addInterceptor(new NetworkMonitorInterceptor());
        shortTimeoutBuilder.addInterceptor(new AnalyticsHeaderInterceptor(context));
        shortTimeoutBuilder.addInterceptor(new UserAgentInterceptor());
        shortTimeoutBuilder.connectTimeout(10, TimeUnit.SECONDS);
        shortTimeoutBuilder.readTimeout(10, TimeUnit.SECONDS);
        shortTimeoutBuilder.writeTimeout(10, TimeUnit.SECONDS);
        String cachePath = context.getCacheDir().getAbsolutePath() + "/Analytics/Networking";
        // The response cache lives in the Analytics/Networking cache folder and is capped at 10 *
        // 1024 * 1024 = 10,485,760 bytes.
        shortTimeoutBuilder.cache(new okhttp3.Cache(new File(cachePath), 10 * 1024 * 1024));
        shortTimeoutClient = configureBuilder(shortTimeoutBuilder).build();
        gson = DefaultGsonBuilder.getGson();
    }

    /**
     * Builds a GET from the request's url, headers and cacheControl. By default the cacheControl
     * is a very long max-age, so a cached response can be reused instead of hitting the network.
     */
    public void get(final AnalyticsRequest request, final ResponseCallback callback) {
        final OkHttpClient analyticsClient = shortTimeoutClient;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(request.url);
        if (request.headers != null) {
            Iterator<Map.Entry<String, String>> entries = request.headers.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> next = entries.next();
                // Entries with a null key or value are skipped instead of being passed to OkHttp.
                if (next.getKey() != null && next.getValue() != null) {
                    requestBuilder.addHeader(next.getKey(), next.getValue());
                }
            }
        }
        requestBuilder.cacheControl(request.cacheControl);
        requestBuilder.method("GET", (RequestBody) null);
        Call call = analyticsClient.newCall(requestBuilder.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Any non-2xx status is reported as a failure carrying the status code, and the
                // response is closed because its body will not be read.
                if (!response.isSuccessful()) {
                    response.close();
                    deliverFailure(callback, new Exception("response is not successful code :" + response.code()), request);
                    return;
                }
                ResponseBody body = response.body();
                try {
                    // The whole body is read into memory; a missing body is passed on as an empty
                    // string.
                    String bodyText = body != null ? body.string() : "";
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
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e, request);
            }
        });
    }

    /**
     * Posts the request's tag as a UTF-8 JSON body. FORCE_NETWORK keeps a POST from ever being
     * answered from cache, and the request's own cacheControl is ignored here.
     */
    public void post(final AnalyticsRequest request, final ResponseCallback callback) {
        OkHttpClient analyticsClient = longTimeoutClient;

        String jsonRequest = gson.toJson(request.tag);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(request.url);
        requestBuilder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        requestBuilder.method("POST", RequestBody.create(mediaType, jsonRequest));

        Map<String, String> headers = request.headers;
        if (headers != null) {
            for (Map.Entry<String, String> next : headers.entrySet()) {
                String name = next.getKey();
                String value = next.getValue();
                requestBuilder.addHeader(name, value);
            }
        }

        Call call = analyticsClient.newCall(requestBuilder.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverFailure(callback, new Exception("response is not successful code :" + response.code()), request);
                    return;
                }
                ResponseBody body = response.body();
                try {
                    String bodyText = body != null ? body.string() : "";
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
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e, request);
            }
        });
    }

    /**
     * The first call creates the client with its context; later calls return that same object and
     * ignore their argument.
     */
    public static AnalyticsClient getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsClient(context);
        }
        return instance;
    }

    /**
     * Reads the SDK version but returns the builder unchanged, so it adds no settings to either
     * client.
     */
    public static OkHttpClient.Builder configureBuilder(OkHttpClient.Builder builder) {
        int sdkVersion = Build.VERSION.SDK_INT;
        return builder;
    }

    /**
     * A null callback means the outcome is silently discarded.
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
