/*
 * Shared instance with no state whose b() does nothing but return s.o.a.
 */
package app.coloring.ui;

public final class NoOpCallback extends s.u.c.j implements s.u.b.a {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public Object b() {
        return s.o.a;
    }
}
