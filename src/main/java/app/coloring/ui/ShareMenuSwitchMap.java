/*
 * Maps each ShareFragment.ExportType ordinal to a case number for switch statements: SAVE is 1,
 * INSTAGRAM 2 and MORE 3. Any other export type keeps the array default of 0.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

// Switch indices for the share targets.
public final class ShareMenuSwitchMap {
    public static final int[] $SwitchMap$com$renlenex$coloring$fragment$ShareFragment$ShareTarget = new int[ShareFragment.ExportType.values().length];

    static {
        $SwitchMap$com$renlenex$coloring$fragment$ShareFragment$ShareTarget[ShareFragment.ExportType.SAVE.ordinal()] = 1;
        $SwitchMap$com$renlenex$coloring$fragment$ShareFragment$ShareTarget[ShareFragment.ExportType.INSTAGRAM.ordinal()] = 2;
        $SwitchMap$com$renlenex$coloring$fragment$ShareFragment$ShareTarget[ShareFragment.ExportType.MORE.ordinal()] = 3;
    }
}
