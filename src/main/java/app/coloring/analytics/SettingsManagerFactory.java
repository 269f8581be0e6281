/*
 * A Kotlin function reference to the SettingsManager constructor, usable wherever a Function1 from
 * Context is expected. The shared INSTANCE holds no state.
 */
package app.coloring.analytics;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Constructor reference that creates a {@link SettingsManager} from a context.
 */
public final class SettingsManagerFactory extends FunctionReference implements Function1 {
  public static final SettingsManagerFactory INSTANCE;

  static  {
    INSTANCE = new SettingsManagerFactory();
  }

  @Override
  public Object invoke(Object object) {
    // Each call builds a new SettingsManager; the cast throws if the argument is not a Context.
    Context context = (Context) object;
    return new SettingsManager(context);
  }

  public SettingsManagerFactory() {
    super(1);
  }

  @Override
  public final String getName() {
    // Kotlin names constructors <init>; with getOwner and getSignature this describes the
    // referenced constructor to Kotlin reflection.
    return "<init>";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(SettingsManager.class);
  }

  @Override
  public final String getSignature() {
    // JVM descriptor: one Context parameter and a void return.
    return "<init>(Landroid/content/Context;)V";
  }
}
