package app.analytics;

import android.content.Context;

import s.u.b.l;
import s.u.c.h_2;
import s.u.c.s_2;
import s.x.d;

/**
 * Shared stateless factory that builds an AnalyticsSender from a Context.
 */
public final class ViewFactory extends h_2 implements l {
    public static final ViewFactory INSTANCE = new ViewFactory();

    public ViewFactory() {
        super(1);
    }

    @Override
    public final String e() {
        return "<init>";
    }

    @Override
    public final d f() {
        return s_2.a(AnalyticsSender.class);
    }

    @Override
    public final String g() {
        // JVM descriptor of the AnalyticsSender constructor taking one Context.
        return "<init>(Landroid/content/Context;)V";
    }

    @Override
    public Object a(Object obj) {
        // An argument that is not a Context throws ClassCastException.
        return new AnalyticsSender((Context) obj);
    }
}
