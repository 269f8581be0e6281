/*
 * Lets a one-argument function run as a View callback: invoke casts its argument to View, so any
 * other type throws, and returns Unit whatever the wrapped function gives back.
 */
package app.coloring.analytics;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Passes the clicked view on to the wrapped function.
 */
public final class ClickFunctionAdapter extends Lambda implements Function1 {
  public final Function1 action;

  @Override
  public Object invoke(Object value) {
    View view = (View) value;
    action.invoke(view);
    return Unit.INSTANCE;
  }

  public ClickFunctionAdapter(Function1 function) {
    super(1);
    action = function;
  }
}
