/*
 * Shared, stateless function object; invoke returns false on every call, so it stands for a
 * condition that never holds.
 */
package app.template;

public final class NeverVisibleCondition extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {
    public static final NeverVisibleCondition INSTANCE = new NeverVisibleCondition();

    public NeverVisibleCondition() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return false;
    }
}
