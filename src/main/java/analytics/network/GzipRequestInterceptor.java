/*
 * OkHttp interceptor that replaces a request's body with a GzipRequestBody and marks it with
 * Content-Encoding: gzip.
 */
package analytics.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Bodyless requests and requests that already declare a Content-Encoding pass through
        // untouched, which avoids compressing twice.
        if (originalRequest.body() == null
                || originalRequest.headers().get("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.header("Content-Encoding", "gzip");
        // The original method is kept, so a POST stays a POST with only its body swapped.
        requestBuilder.method(originalRequest.method(), new GzipRequestBody(this, originalRequest.body()));
        Request compressedRequest = requestBuilder.build();
        return chain.proceed(compressedRequest);
    }
}
