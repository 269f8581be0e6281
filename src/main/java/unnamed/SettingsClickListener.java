/*
 * Makes a tap on a settings row act like a tap on its switch: each kind calls performClick on one
 * switch of the DarkModeDialogFragment, so that switch's own listeners handle the change. Kind 0
 * targets the dark mode switch, 1 the system settings switch and 2 the single-finger coloring
 * switch; any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.Switch;

import app.ViewIds;
import app.coloring.ui.DarkModeDialogFragment;

public final class SettingsClickListener implements View.OnClickListener {
    // Selects which settings switch a click on its row toggles
    public final int kind;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.dark_mode_switch)).performClick();
                return;
            case 1:
                ((Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.system_settings_switch)).performClick();
                return;
            case 2:
                ((Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.single_finger_coloring_switch)).performClick();
                return;
            default:
                throw null;
        }
    }

    public SettingsClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
