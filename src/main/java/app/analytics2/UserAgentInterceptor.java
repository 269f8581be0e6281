/*
 * OkHttp interceptor that sets User-Agent on every outgoing request to the current userAgent
 * value. The field is read per request, so changing it affects requests made afterwards.
 */
package app.analytics2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    public String userAgent = "SampleApp-10.x";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // header() replaces any User-Agent already on the request rather than adding a second one.
        requestBuilder.header("User-Agent", userAgent);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

}
