package app.database;

import android.content.Context;

/**
 * Constructor reference to StoryRepository(Context). Calling it builds a new StoryRepository, with
 * null as the second argument.
 */
public final class ContextFactoryRef extends s.u.c.h_2 implements s.u.b.l {
    public static final ContextFactoryRef INSTANCE = new ContextFactoryRef();

    public ContextFactoryRef() {
        super(1);
    }

    @Override
    public final String e() {
        return "<init>";
    }

    @Override
    public final s.x.d f() {
        return s.u.c.s_2.a(StoryRepository.class);
    }

    @Override
    public final String g() {
        // JVM descriptor of the one-argument constructor that this reference stands for.
        return "<init>(Landroid/content/Context;)V";
    }

    @Override
    public Object a(Object context) {
        return new StoryRepository((Context) context, null);
    }
}
