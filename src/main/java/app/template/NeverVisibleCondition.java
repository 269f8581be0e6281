package app.template;

public final class NeverVisibleCondition extends s.u.c.j implements s.u.b.a {
    /**
     * Shared zero-argument function that always returns false.
     */
    public static final NeverVisibleCondition INSTANCE = new NeverVisibleCondition();

    public NeverVisibleCondition() {
        super(0);
    }

    @Override
    public Object b() {
        return false;
    }
}
