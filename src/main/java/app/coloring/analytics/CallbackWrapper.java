package app.coloring.analytics;

public final class CallbackWrapper implements h.c.a.a.b {

    public final s.u.b.l callback;

    public CallbackWrapper(s.u.b.l callback) {
        super();
        this.callback = callback;
    }

    /**
     * billingResult is ignored: a non-null callback always receives true, and a null one is
     * skipped.
     */
    public final void a(final h.c.a.a.g billingResult) {
        s.u.b.l callback = this.callback;
        if (callback != null) {
            final s.o invoke = (s.o) callback.a(true);
        }
    }
}
