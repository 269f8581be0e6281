/*
 * Acts as a Kotlin function object for one argument: invoke casts its argument to Context and
 * returns a new BitmapLoader built with a null second argument. getName, getOwner and getSignature
 * report the constructor target to Kotlin reflection, and INSTANCE is a shared instance.
 */
package app.coloring.analytics;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// constructor reference to BitmapLoader(Context)
public final class ViewModelFactory extends FunctionReference implements Function1 {
   public static final ViewModelFactory INSTANCE = new ViewModelFactory();

   @Override
   public Object invoke(Object context) {
      return new BitmapLoader((Context)context, null);
   }

   public ViewModelFactory() {
      super(1);
   }

   @Override
   public final String getName() {
      return "<init>";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(BitmapLoader.class);
   }

   @Override
   public final String getSignature() {
      return "<init>(Landroid/content/Context;)V";
   }
}
