package app.coloring.ui;

import app.template.model.ProjectType;

public final class ModeSwitchMap {
    // Maps each ProjectType ordinal to its switch case index.
    public static final int[] $SwitchMap$app$template$model$ProjectType = new int[ProjectType.values().length];

    static {
        // Ordinals of other ProjectType values stay 0, which matches neither case 1 nor 2.
        $SwitchMap$app$template$model$ProjectType[ProjectType.DRAWING.ordinal()] = 1;
        $SwitchMap$app$template$model$ProjectType[ProjectType.PHOTO.ordinal()] = 2;
    }
}
