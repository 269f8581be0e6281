/*
 * Zero-argument Kotlin function that does nothing and returns Unit. Its single shared instance
 * serves as a tooltip's action.
 */
package app.coloring.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

 public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction instance = new NoOpAction();

    public Object invoke() {
        return Unit.INSTANCE;
    }
    public NoOpAction(){
        super(0);
    }
}
