package app.analytics2;

import java.io.IOException;

import w.f0;
import w.j0;
import w.z;

public class UserAgentInterceptor implements z {

    /**
     * Used as the User-Agent header value on every request passed through this interceptor.
     */
    public String userAgent = "SampleApp-10.x";

    @Override
    public j0 a(z.a chain) throws IOException {
        f0 original = ((w.p0.h.f) chain).e;
        f0.a requestBuilder = original.c();
        requestBuilder.c.c("User-Agent", userAgent);
        f0 request = requestBuilder.a();
        return ((w.p0.h.f) chain).a(request);
    }

}
