package com.renlenex.coloring.utils;

import s.o;
import s.u.b.l;
import s.u.c.j;

public final class NoOpLongConsumer extends j implements l {
    public static final NoOpLongConsumer INSTANCE = new NoOpLongConsumer();

    public NoOpLongConsumer() {
        super(1);
    }

    /**
     * Ignores the value, but a non-Number argument still fails the cast with ClassCastException.
     */
    @Override
    public Object a(final Object value) {
        ((Number) value).longValue();
        return o.a;
    }
}
