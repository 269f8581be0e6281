package com.renlenex.analytics.util;

import h.f.d.d;
import h.f.d.k;
import h.f.d.l;
import h.f.d.q_2;
import h.f.d.w_2;
import h.f.d.x_2;
import h.f.d.y_2;

import java.lang.reflect.Type;

public class DefaultGsonBuilder {
    public static k gson;

    /**
     * Create a default gson builder.
     */
    public static l createGsonBuilder() {
        l builder = new l();
        builder.c = d.UPPER_CAMEL_CASE;
        builder.h_3 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        builder.l = true;
        builder.m = false;
        // With this adapter, 3.0 is written as 3 and 2.5 stays 2.5. NaN, and values beyond long
        // range such as 1e20, fail the equality check and stay doubles.
        builder.a(Double.class, new y_2() {
            // Whole-number doubles are written as longs
            public q_2 toPrimitive(Double obj) {
                if (obj.doubleValue() == obj.longValue()) {
                    return new w_2(Long.valueOf(obj.longValue()));
                }

                return new w_2(obj);
            }

            @Override
            public q_2 a(Object obj, Type type, x_2 context) {
                return toPrimitive((Double) obj);
            }
        });
        return builder;
    }


    /**
     * Shared, default app gson.
     */
    public static k getGson() {
        // Built on first call, then the same instance is returned.
        if (gson == null) {
            gson = createGsonBuilder().a();
        }
        return gson;
    }

}
