/*
 * A Kotlin function-reference object whose invoke takes a Context and returns a new
 * StoryRepository built from it. getName, getOwner and getSignature describe that constructor to
 * Kotlin reflection, and the single shared INSTANCE can be passed wherever a one-argument factory
 * is expected.
 */
package app.database;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Constructor reference to StoryRepository(Context). Calling it builds a new StoryRepository.
 */
public final class ContextFactoryRef extends FunctionReference implements Function1 {
    public static final ContextFactoryRef INSTANCE = new ContextFactoryRef();

    public ContextFactoryRef() {
        // The arity of one matches the single Context argument that invoke accepts.
        super(1);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(StoryRepository.class);
    }

    @Override
    public final String getSignature() {
        return "<init>(Landroid/content/Context;)V";
    }

    @Override
    public Object invoke(Object context) {
        // Any argument that is not a Context fails here with a ClassCastException.
        return new StoryRepository((Context) context);
    }
}
