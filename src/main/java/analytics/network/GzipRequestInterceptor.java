package analytics.network;

import java.io.IOException;

import w.f0;
import w.j0;
import w.z;

public final class GzipRequestInterceptor implements z {

    @Override
    public j0 a(z.a chain) throws IOException {
        f0 originalRequest = ((w.p0.h.f) chain).e;
        // Requests with no body, or that already carry a Content-Encoding header, pass through
        // unchanged, so nothing is compressed twice.
        if (originalRequest.d == null
                || originalRequest.c.a("Content-Encoding") != null) {
            return ((w.p0.h.f) chain).a(originalRequest);
        }

        f0.a requestBuilder = new f0.a(originalRequest);
        requestBuilder.c.c("Content-Encoding", "gzip");
        // The method is kept and only the body is wrapped, so the body length becomes -1.
        requestBuilder.a(originalRequest.b, new GzipRequestBody(this, originalRequest.d));
        f0 compressedRequest = requestBuilder.a();
        return ((w.p0.h.f) chain).a(compressedRequest);
    }
}
