/*
 * Kotlin one-argument function that unboxes its argument to a long, discards it and returns Unit;
 * INSTANCE serves as a shared do-nothing callback.
 */
package com.renlenex.coloring.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpLongConsumer extends Lambda implements Function1 {
    public static final NoOpLongConsumer INSTANCE = new NoOpLongConsumer();

    public NoOpLongConsumer() {
        super(1);
    }

    @Override
    public Object invoke(final Object value) {
        ((Number) value).longValue();
        return Unit.INSTANCE;
    }
}
