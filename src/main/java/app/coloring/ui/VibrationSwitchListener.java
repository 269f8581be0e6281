/*
 * Stores the vibration setting from the switch and tracks a vibration action event. This happens
 * only for changes that CommonUtils.Helpers.isUserChange accepts for this switch; other toggles
 * leave both the setting and analytics untouched.
 */
package app.coloring.ui;

import android.widget.CompoundButton;
import android.widget.Switch;

import app.coloring.analytics.ColoringScreenActionEvent;
import app.coloring.analytics.CommonUtils;

public final class VibrationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MusicDialogFragment gameFragment;
    public final Switch vibrationSwitch;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(vibrationSwitch, "vibrationSwitch");
        if (CommonUtils.Helpers.isUserChange(vibrationSwitch)) {
            this.gameFragment.getViewModel().setVibration(isChecked);
            this.gameFragment.getViewModel().trackEvent(new ColoringScreenActionEvent("vibration", null));
        }
    }

    public VibrationSwitchListener(MusicDialogFragment gameFragment, Switch vibrationSwitch) {
        this.gameFragment = gameFragment;
        this.vibrationSwitch = vibrationSwitch;
    }
}
