package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import app.ViewIds;
import app.coloring.ui.DarkModeDialogFragment;
import app.coloring.core.viewmodel.SettingsViewModel;

import s.h_2;

/**
 * Handles the dialog switches: kind 0 is dark mode, kind 1 follows system settings, kind 2 is
 * single-finger coloring.
 */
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
                s.u.c.i.a(darkModeSwitch, "dark_mode_switch");
                // Nothing is tracked or saved unless the guard call on the switch returns true.
                // The same check gates the other two kinds.
                if (h.f.a.e.i0.i.a(darkModeSwitch)) {
                    ((DarkModeDialogFragment) this.fragment).getSettingsViewModel().trackEvent("dark_mode", h.f.a.e.i0.i.a(new h_2("activate", Boolean.valueOf(isChecked))));
                    SettingsViewModel settingsViewModel = ((DarkModeDialogFragment) this.fragment).getSettingsViewModel();
                    // Checked sends 2 and unchecked sends 1. Either way, a checked system switch
                    // is then handed false, and an unchecked one is left untouched.
                    if (isChecked) {
                        nightMode = 2;
                    } else {
                        nightMode = 1;
                    }
                    settingsViewModel.setNightMode(nightMode);
                    Switch systemSwitch = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.system_settings_switch);
                    s.u.c.i.a(systemSwitch, "system_settings_switch");
                    if (systemSwitch.isChecked()) {
                        Switch systemSwitchToReset = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.system_settings_switch);
                        s.u.c.i.a(systemSwitchToReset, "system_settings_switch");
                        h.f.a.e.i0.i.a(systemSwitchToReset, false);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Switch systemSettingsSwitch = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.system_settings_switch);
                s.u.c.i.a(systemSettingsSwitch, "system_settings_switch");
                if (h.f.a.e.i0.i.a(systemSettingsSwitch)) {
                    ((DarkModeDialogFragment) this.fragment).getSettingsViewModel().trackEvent("dark_mode_device_settings", h.f.a.e.i0.i.a(new h_2("activate", Boolean.valueOf(isChecked))));
                    // Only checking sends -1. Unchecking the system switch tracks the event but
                    // leaves the night mode as it was.
                    if (isChecked) {
                        ((DarkModeDialogFragment) this.fragment).getSettingsViewModel().setNightMode(-1);
                        Switch currentDarkModeSwitch = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.dark_mode_switch);
                        s.u.c.i.a(currentDarkModeSwitch, "dark_mode_switch");
                        // The dark mode switch is given the state value only when that value
                        // differs from its current checked state.
                        if (!s.u.c.i.a(Boolean.valueOf(currentDarkModeSwitch.isChecked()), (Boolean) ((DarkModeDialogFragment) this.fragment).getSettingsViewModel().getDarkModeState().a())) {
                            Switch darkModeSwitchToSync = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.dark_mode_switch);
                            s.u.c.i.a(darkModeSwitchToSync, "dark_mode_switch");
                            Object darkModeEnabled = ((DarkModeDialogFragment) this.fragment).getSettingsViewModel().getDarkModeState().a();
                            // A null dark mode state at this point ends in the
                            // NullPointerException below.
                            if (darkModeEnabled == null) {
                                s.u.c.i.a();
                                throw null;
                            }
                            h.f.a.e.i0.i.a(darkModeSwitchToSync, ((Boolean) darkModeEnabled).booleanValue());
                        }
                    }
                    return;
                }
                return;
            case 2:
                Switch singleFingerSwitch = (Switch) ((DarkModeDialogFragment) this.fragment).findViewCached(ViewIds.single_finger_coloring_switch);
                s.u.c.i.a(singleFingerSwitch, "single_finger_coloring_switch");
                if (h.f.a.e.i0.i.a(singleFingerSwitch)) {
                    ((DarkModeDialogFragment) this.fragment).getSettingsViewModel().setSingleFingerModeEnabled(isChecked);
                    return;
                }
                return;
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }

    public SettingsSwitchListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
