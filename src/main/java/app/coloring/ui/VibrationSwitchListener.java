package app.coloring.ui;

import android.widget.CompoundButton;
import android.widget.Switch;

import app.coloring.analytics.ColoringScreenActionEvent;

/**
 * Saves the vibration setting and logs the toggle.
 */
public final class VibrationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MusicDialogFragment gameFragment;
    public final Switch vibrationSwitch;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        s.u.c.i.a(vibrationSwitch, "vibrationSwitch");
        // Only when this check on the switch passes is the new state saved and logged. Otherwise
        // the change is dropped.
        if (h.f.a.e.i0.i.a(vibrationSwitch)) {
            this.gameFragment.getViewModel7().setVibrationEnabled(isChecked);
            this.gameFragment.getViewModel7().logEvent(new ColoringScreenActionEvent("vibration", null));
        }
    }

    public VibrationSwitchListener(MusicDialogFragment gameFragment, Switch vibrationSwitch) {
        this.gameFragment = gameFragment;
        this.vibrationSwitch = vibrationSwitch;
    }
}
