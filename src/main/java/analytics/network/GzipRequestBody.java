package analytics.network;

import java.io.FileNotFoundException;

import w.a0;
import w.i0;

import x.g;
import x.n;
import x.u_2;

public class GzipRequestBody extends i0 {

    public final i0 delegate;

    public GzipRequestBody(GzipRequestInterceptor interceptor, i0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public long a() {
        return -1; // We don't know the compressed length in advance!
    }

    @Override
    public a0 b() {
        return delegate.b();
    }

    /**
     * The delegate writes through gzipSink, which must be closed afterwards so its buffered output
     * reaches sink.
     */
    @Override
    public void a(g sink) throws FileNotFoundException {
        u_2 gzipSink = new u_2(new n(sink));
        delegate.a(gzipSink);
        gzipSink.close();
    }
}
