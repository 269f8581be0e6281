/*
 * Two shared zero-argument functions that TooltipPositioner uses as fallback actions: DEFAULT_TRUE
 * for tooltips with a condition and DEFAULT_FALSE for the rest.
 */
package app.tooltip;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// No-op fallback actions for tooltips without a registered action
public final class UnitFunction extends Lambda implements Function0 {
    public static final UnitFunction DEFAULT_TRUE = new UnitFunction(0);
    public static final UnitFunction DEFAULT_FALSE = new UnitFunction(1);
    public final int kind;

    public UnitFunction(int i) {
        super(0);
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 both return Unit.INSTANCE, so the two constants behave alike despite their
        // names.
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
