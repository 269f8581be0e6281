package app.coloring.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ViewIds;
import app.coloring.viewmodel.AudioViewModel;
import com.renlenex.coloring.R;
import unnamed.SettingsClickListener;
import unnamed.SettingsSwitchListener;

import java.util.HashMap;

/**
 * Settings sheet with three switches. Their initial states come from the stored "uiMode" and from
 * the view model.
 */
public final class DarkModeDialogFragment extends h.f.a.e.s.d {
    public static final s.x.f[] PROPERTIES;
    public final s.d sharedPreferences$delegate;
    public final s.d viewModel$delegate;
    public HashMap viewCache;

    // Property references backing the delegated viewModel and sharedPreferences properties
    static {
        s.x.f[] properties = new s.x.f[2];
        s.u.c.m viewModelProperty = new s.u.c.m(s.u.c.s_2.a(DarkModeDialogFragment.class), "viewModel",
                "getViewModel()Lcom/renlenex/coloring/viewmodel/ColoringFragmentViewModel;");
        s.u.c.s_2.a.a(viewModelProperty);
        properties[0] = viewModelProperty;
        s.u.c.m preferencesProperty = new s.u.c.m(s.u.c.s_2.a(DarkModeDialogFragment.class), "sharedPreferences",
                "getSharedPreferences()Landroid/content/SharedPreferences;");
        s.u.c.s_2.a.a(preferencesProperty);
        properties[1] = preferencesProperty;
        PROPERTIES = properties;
    }

    public final class ContextSupplier extends s.u.c.j implements s.u.b.a {
        public ContextSupplier() {
            super(0);
        }

        @Override
        public Object b() {
            return p.t.j.a(DarkModeDialogFragment.this.n());
        }
    }

    public final class ParentFragmentSupplier extends s.u.c.j implements s.u.b.a {
        public ParentFragmentSupplier() {
            super(0);
        }

        @Override
        public Object b() {
            Fragment parent = DarkModeDialogFragment.this.I0();
            s.u.c.i.a(parent, "requireParentFragment()");
            return parent;
        }
    }

    /**
     * The view model is looked up in the store of the owner given by ParentFragmentSupplier. That
     * owner must exist when getViewModel first needs it.
     */
    public DarkModeDialogFragment() {
        ParentFragmentSupplier parentFragmentSupplier = new ParentFragmentSupplier();
        ViewModelStoreSupplier viewModelStoreSupplier = new ViewModelStoreSupplier(parentFragmentSupplier);
        this.viewModel$delegate = p.a.d.a(this, s.u.c.s_2.a(AudioViewModel.class), viewModelStoreSupplier, null);
        this.sharedPreferences$delegate = h.f.a.e.i0.i.a(new ContextSupplier());
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final AudioViewModel getViewModel() {
        return (AudioViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_mode, viewGroup, false);
    }

    @Override
    public void i0() {
        super.i0();
        // Drops the cached views so that a later lookup does not return views from an earlier
        // root.
        clearViewCache();
    }

    @Override
    public Dialog l(Bundle bundle) {
        h.f.a.e.s.c dialog = (h.f.a.e.s.c) super.l(bundle);
        // Attached before the dialog is returned so the listener is in place for the first show.
        dialog.setOnShowListener(new BottomSheetExpandListener(dialog));
        return dialog;
    }

    @Override
    public void a(View view, Bundle bundle) {
        Context context = n();
        // The close button gets its listener only when a context and its application context are
        // present.
        if (context != null && context.getApplicationContext() != null) {
            ImageButton imageButton = (ImageButton) view.findViewById(R.id.close_btn);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    DarkModeDialogFragment.this.Q0();
                }
            });
        }
        ((TextView) findViewCached(ViewIds.dark_mode_label)).setOnClickListener(new SettingsClickListener(0, this));
        ((TextView) findViewCached(ViewIds.system_setting_label)).setOnClickListener(new SettingsClickListener(1, this));
        ((TextView) findViewCached(ViewIds.single_finger_coloring_label)).setOnClickListener(new SettingsClickListener(2, this));
        s.d preferencesDelegate = this.sharedPreferences$delegate;
        // Index 1 of PROPERTIES is sharedPreferences, in the order the static block fills the
        // array.
        s.x.f property = PROPERTIES[1];
        int uiMode = ((SharedPreferences) preferencesDelegate.getValue()).getInt("uiMode", -1);
        // -1 is the default when "uiMode" was never stored. In that case the system switch is on,
        // and the dark switch follows the view model, or false if it holds null.
        if (uiMode == -1) {
            Switch systemSwitch = (Switch) findViewCached(ViewIds.system_settings_switch);
            s.u.c.i.a(systemSwitch, "system_settings_switch");
            h.f.a.e.i0.i.a(systemSwitch, true);
            Switch darkModeSwitch = (Switch) findViewCached(ViewIds.dark_mode_switch);
            s.u.c.i.a(darkModeSwitch, "dark_mode_switch");
            Boolean darkMode = (Boolean) getViewModel().getDarkModeEnabled().a();
            h.f.a.e.i0.i.a(darkModeSwitch, darkMode != null ? darkMode.booleanValue() : false);
        } else {
            Switch systemSwitch = (Switch) findViewCached(ViewIds.system_settings_switch);
            s.u.c.i.a(systemSwitch, "system_settings_switch");
            h.f.a.e.i0.i.a(systemSwitch, false);
            Switch darkModeSwitch = (Switch) findViewCached(ViewIds.dark_mode_switch);
            s.u.c.i.a(darkModeSwitch, "dark_mode_switch");
            // With a stored mode, the dark switch is on only for the value 2.
            h.f.a.e.i0.i.a(darkModeSwitch, uiMode == 2);
        }
        Switch singleFingerSwitch = (Switch) findViewCached(ViewIds.single_finger_coloring_switch);
        s.u.c.i.a(singleFingerSwitch, "single_finger_coloring_switch");
        Boolean singleFinger = (Boolean) getViewModel().getSingleFingerColoring().a();
        // A null view model value defaults single-finger coloring to on.
        h.f.a.e.i0.i.a(singleFingerSwitch, singleFinger != null ? singleFinger.booleanValue() : true);
        ((Switch) findViewCached(ViewIds.dark_mode_switch)).setOnCheckedChangeListener(new SettingsSwitchListener(0, this));
        ((Switch) findViewCached(ViewIds.system_settings_switch)).setOnCheckedChangeListener(new SettingsSwitchListener(1, this));
        ((Switch) findViewCached(ViewIds.single_finger_coloring_switch)).setOnCheckedChangeListener(new SettingsSwitchListener(2, this));
    }

    /**
     * Caches views by id. When there is no root, it returns null and stores nothing. A stored null
     * from findViewById causes a fresh lookup on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = L();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
