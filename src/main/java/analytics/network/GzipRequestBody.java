/*
 * Wraps another request body and gzips it while writing. The content type stays that of the
 * wrapped body.
 */
package analytics.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestBody extends RequestBody {

    public final RequestBody delegate;

    public GzipRequestBody(GzipRequestInterceptor interceptor, RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public long contentLength() {
        // A length of -1 makes OkHttp send the body with chunked transfer encoding instead of a
        // Content-Length header.
        return -1; // We don't know the compressed length in advance!
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        delegate.writeTo(gzipSink);
        // Closing the gzip sink writes the gzip trailer; without it the receiver gets a truncated
        // stream.
        gzipSink.close();
    }
}
