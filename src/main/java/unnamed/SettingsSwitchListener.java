/*
 * Responds to the three switches of the dark mode dialog and writes each choice into the dialog's
 * view model. Each branch acts only when CommonUtils.Helpers.isUserChange accepts the switch that
 * was changed. The dark mode switch and the system settings switch are kept in step through
 * setCheckedSilently. Choosing a manual mode clears the system switch, and turning the system
 * switch on makes the dark mode switch match the view model's darkModeEnabled value.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import app.ViewIds;
import app.coloring.ui.DarkModeDialogFragment;
import app.coloring.analytics.CommonUtils;
import app.coloring.viewmodel.AudioViewModel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which settings switch this listener handles
    public final int kind;
    public final Object fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int nightMode;
        switch (this.kind) {
            case 0:
                Switch darkModeSwitch = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.dark_mode_switch);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(darkModeSwitch, "dark_mode_switch");
                if (CommonUtils.Helpers.isUserChange(darkModeSwitch)) {
                    ((DarkModeDialogFragment) this.fragment).getViewModel().logScreenAction("dark_mode", MapsKt.mapOf(new Pair("activate", Boolean.valueOf(isChecked))));
                    AudioViewModel settingsViewModel = ((DarkModeDialogFragment) this.fragment).getViewModel();
                    // Checked maps to 2 and unchecked to 1; the system settings branch below
                    // passes -1 instead.
                    if (isChecked) {
                        nightMode = 2;
                    } else {
                        nightMode = 1;
                    }
                    settingsViewModel.setNightMode(nightMode);
                    Switch systemSwitch = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.system_settings_switch);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(systemSwitch, "system_settings_switch");
                    // A manual choice replaces following the system, so the system switch is
                    // cleared silently when it was on.
                    if (systemSwitch.isChecked()) {
                        Switch systemSwitchToReset = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.system_settings_switch);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(systemSwitchToReset, "system_settings_switch");
                        CommonUtils.Helpers.setCheckedSilently(systemSwitchToReset, false);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Switch systemSettingsSwitch = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.system_settings_switch);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(systemSettingsSwitch, "system_settings_switch");
                if (CommonUtils.Helpers.isUserChange(systemSettingsSwitch)) {
                    ((DarkModeDialogFragment) this.fragment).getViewModel().logScreenAction("dark_mode_device_settings", MapsKt.mapOf(new Pair("activate", Boolean.valueOf(isChecked))));
                    // Turning the system switch off only logs the change; the night mode and the
                    // dark mode switch stay as they were.
                    if (isChecked) {
                        ((DarkModeDialogFragment) this.fragment).getViewModel().setNightMode(-1);
                        Switch currentDarkModeSwitch = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.dark_mode_switch);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentDarkModeSwitch, "dark_mode_switch");
                        // The dark mode switch is changed only when its state differs from
                        // darkModeEnabled. A null value counts as different and then throws the
                        // NullPointerException below.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(Boolean.valueOf(currentDarkModeSwitch.isChecked()), (Boolean) ((DarkModeDialogFragment) this.fragment).getViewModel().getDarkModeEnabled().getValue())) {
                            Switch darkModeSwitchToSync = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.dark_mode_switch);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(darkModeSwitchToSync, "dark_mode_switch");
                            Object darkModeEnabled = ((DarkModeDialogFragment) this.fragment).getViewModel().getDarkModeEnabled().getValue();
                            if (darkModeEnabled == null) {
                                throw new NullPointerException();
                            }
                            CommonUtils.Helpers.setCheckedSilently(darkModeSwitchToSync, ((Boolean) darkModeEnabled).booleanValue());
                        }
                    }
                    return;
                }
                return;
            case 2:
                Switch singleFingerSwitch = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.single_finger_coloring_switch);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singleFingerSwitch, "single_finger_coloring_switch");
                if (CommonUtils.Helpers.isUserChange(singleFingerSwitch)) {
                    ((DarkModeDialogFragment) this.fragment).getViewModel().setSingleFingerMode(isChecked);
                    return;
                }
                return;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public SettingsSwitchListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
