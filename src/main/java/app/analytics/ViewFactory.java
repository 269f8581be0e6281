/*
 * Kotlin function-reference object that, given one argument, casts it to a Context and builds a
 * new AnalyticsSender from it. The shared INSTANCE can be passed wherever a one-argument factory
 * function is expected, and the name, owner and signature overrides describe that constructor to
 * Kotlin reflection.
 */
package app.analytics;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ViewFactory extends FunctionReference implements Function1 {
    public static final ViewFactory INSTANCE = new ViewFactory();

    public ViewFactory() {
        super(1);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(AnalyticsSender.class);
    }

    @Override
    public final String getSignature() {
        return "<init>(Landroid/content/Context;)V";
    }

    @Override
    public Object invoke(Object obj) {
        return new AnalyticsSender((Context) obj);
    }
}
