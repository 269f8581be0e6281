package app.template;

public final class NeverEnabledCondition extends s.u.c.j implements s.u.b.a {
    /**
     * Shared zero-argument function that always returns false.
     */
    public static final NeverEnabledCondition INSTANCE = new NeverEnabledCondition();

    public NeverEnabledCondition() {
        super(0);
    }

    @Override
    public Object b() {
        return false;
    }
}
