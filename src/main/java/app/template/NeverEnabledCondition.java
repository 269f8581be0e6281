/*
 * Shared, stateless function object whose invoke always returns false, for callers that need a
 * condition that is never met.
 */
package app.template;

public final class NeverEnabledCondition extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {
    public static final NeverEnabledCondition INSTANCE = new NeverEnabledCondition();

    public NeverEnabledCondition() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return false;
    }
}
