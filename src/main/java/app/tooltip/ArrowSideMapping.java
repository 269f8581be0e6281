/*
 * Maps each ToolTip.Position ordinal to a fixed case number from 1 to 5, filled once when the
 * class loads, so that switch statements can branch on a small integer.
 */
package app.tooltip;

// Ordinal lookup table for switch statements over ToolTip.Position
public final class ArrowSideMapping {
    /**
     * The array is sized to the number of Position constants; any constant not assigned below
     * keeps 0.
     */
    public static final int[] $SwitchMap$app$tooltip$ToolTip$Position = new int[ToolTip.Position.values().length];

    static {
        $SwitchMap$app$tooltip$ToolTip$Position[ToolTip.Position.LEFT.ordinal()] = 1;
        $SwitchMap$app$tooltip$ToolTip$Position[ToolTip.Position.RIGHT.ordinal()] = 2;
        $SwitchMap$app$tooltip$ToolTip$Position[ToolTip.Position.TOP.ordinal()] = 3;
        $SwitchMap$app$tooltip$ToolTip$Position[ToolTip.Position.BOTTOM.ordinal()] = 4;
        $SwitchMap$app$tooltip$ToolTip$Position[ToolTip.Position.CENTER.ordinal()] = 5;
    }
}
