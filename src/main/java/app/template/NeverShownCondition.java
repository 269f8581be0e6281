/*
 * Shared instance whose b method returns false on every call and keeps no state.
 */
package app.template;

public final class NeverShownCondition extends s.u.c.j implements s.u.b.a {
    public static final NeverShownCondition INSTANCE = new NeverShownCondition();

    public NeverShownCondition() {
        super(0);
    }

    @Override
    public Object b() {
        return false;
    }
}
