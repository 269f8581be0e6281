/*
 * Builds and caches the shared Gson: UpperCamelCase field names, a fixed UTC-style date pattern,
 * NaN and infinities allowed, no HTML escaping, and a custom Double serializer. getGson creates
 * the instance on its first call and returns that same instance afterwards.
 */
package com.renlenex.analytics.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DefaultGsonBuilder {
    public static Gson gson;

    /**
     * Create a default gson builder.
     */
    public static GsonBuilder createGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // A field named displayName is written and read as DisplayName.
        builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        builder.serializeSpecialFloatingPointValues();
        builder.disableHtmlEscaping();
        builder.registerTypeAdapter(Double.class, new JsonSerializer() {
            // Whole-number doubles are written as longs
            public JsonElement toPrimitive(Double obj) {
                // Example: 3.0 equals its long value 3 and is written as 3, while 2.5 does not and
                // stays 2.5.
                if (obj.doubleValue() == obj.longValue()) {
                    return new JsonPrimitive(Long.valueOf(obj.longValue()));
                }

                return new JsonPrimitive(obj);
            }

            @Override
            public JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
                return toPrimitive((Double) obj);
            }
        });
        return builder;
    }


    /**
     * Shared, default app gson.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = createGsonBuilder().create();
        }
        return gson;
    }

}
