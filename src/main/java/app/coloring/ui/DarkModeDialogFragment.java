/*
 * Bottom-sheet settings dialog with three rows (dark mode, follow-system and single-finger
 * coloring), each a label and a switch. onViewCreated first sets the switches from the stored
 * "uiMode" preference and from AudioViewModel values. Only then does it attach
 * SettingsSwitchListener and SettingsClickListener with indexes 0, 1 and 2, so those listeners
 * never receive the initial states. The view model and the default SharedPreferences are both
 * created lazily on first use. Views are fetched through findViewCached, whose map is cleared in
 * onDestroyView.
 */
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
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ViewIds;
import app.coloring.analytics.CommonUtils;
import app.coloring.viewmodel.AudioViewModel;
import com.renlenex.coloring.R;
import unnamed.SettingsClickListener;
import unnamed.SettingsSwitchListener;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DarkModeDialogFragment extends BottomSheetDialogFragment {
    /**
     * Kotlin property references, index 0 for viewModel and 1 for sharedPreferences, filled once
     * in the static block.
     */
    public static final KProperty[] PROPERTIES;
    /**
     * Resolved on the first getValue through ContextSupplier, then reused.
     */
    public final Lazy sharedPreferences$delegate;
    /**
     * Resolves AudioViewModel on the first getValue, using a store provider built from the parent
     * fragment, so reading it requires this dialog to have a parent fragment.
     */
    public final Lazy viewModel$delegate;
    public HashMap viewCache;

    // Property references backing the delegated viewModel and sharedPreferences properties
    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DarkModeDialogFragment.class), "viewModel",
                "getViewModel()Lcom/renlenex/coloring/viewmodel/ColoringFragmentViewModel;");
        Reflection.property1(viewModelProperty);
        properties[0] = viewModelProperty;
        PropertyReference1Impl preferencesProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DarkModeDialogFragment.class), "sharedPreferences",
                "getSharedPreferences()Landroid/content/SharedPreferences;");
        Reflection.property1(preferencesProperty);
        properties[1] = preferencesProperty;
        PROPERTIES = properties;
    }

    /**
     * Reads the default SharedPreferences of whatever getContext() returns at the moment of first
     * access, so that access belongs after the fragment is attached.
     */
    public final class ContextSupplier extends Lambda implements Function0 {
        public ContextSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            return PreferenceManager.getDefaultSharedPreferences(DarkModeDialogFragment.this.getContext());
        }
    }

    /**
     * requireParentFragment throws IllegalStateException when this fragment was not added under
     * another fragment, so the view model is only reachable in that setup.
     */
    public final class ParentFragmentSupplier extends Lambda implements Function0 {
        public ParentFragmentSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            Fragment parent = DarkModeDialogFragment.this.requireParentFragment();
            Intrinsics.checkNotNullExpressionValue(parent, "requireParentFragment()");
            return parent;
        }
    }

    public DarkModeDialogFragment() {
        ParentFragmentSupplier parentFragmentSupplier = new ParentFragmentSupplier();
        ViewModelStoreProvider viewModelStoreSupplier = new ViewModelStoreProvider(parentFragmentSupplier);
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AudioViewModel.class), viewModelStoreSupplier, this::getDefaultViewModelCreationExtras, null);
        this.sharedPreferences$delegate = LazyKt.lazy(new ContextSupplier());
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
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_mode, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed, so that a later view hierarchy is not served stale
        // views from the old one.
        clearViewCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        dialog.setOnShowListener(new BottomSheetShowListener(dialog));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Context context = getContext();
        // The close button is wired only while a context with an application context is available;
        // the three label rows below are wired regardless.
        if (context != null && context.getApplicationContext() != null) {
            ImageButton imageButton = (ImageButton) view.findViewById(R.id.close_btn);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    DarkModeDialogFragment.this.dismiss();
                }
            });
        }
        ((TextView) findViewCached(ViewIds.dark_mode_label)).setOnClickListener(new SettingsClickListener(0, this));
        ((TextView) findViewCached(ViewIds.system_setting_label)).setOnClickListener(new SettingsClickListener(1, this));
        ((TextView) findViewCached(ViewIds.single_finger_coloring_label)).setOnClickListener(new SettingsClickListener(2, this));
        Lazy preferencesDelegate = this.sharedPreferences$delegate;
        KProperty property = PROPERTIES[1];
        // This getValue may be the first read, which creates the preferences. A missing key yields
        // -1, so a never-saved setting takes the follow-system branch.
        int uiMode = ((SharedPreferences) preferencesDelegate.getValue()).getInt("uiMode", -1);
        if (uiMode == -1) {
            Switch systemSwitch = (Switch) findViewCached(ViewIds.system_settings_switch);
            // checkNotNullExpressionValue throws NullPointerException when the view is absent,
            // e.g. when getView() returned null.
            Intrinsics.checkNotNullExpressionValue(systemSwitch, "system_settings_switch");
            CommonUtils.Helpers.setCheckedSilently(systemSwitch, true);
            Switch darkModeSwitch = (Switch) findViewCached(ViewIds.dark_mode_switch);
            Intrinsics.checkNotNullExpressionValue(darkModeSwitch, "dark_mode_switch");
            Boolean darkMode = getViewModel().getDarkModeEnabled().getValue();
            // An unset LiveData value counts as dark mode off.
            CommonUtils.Helpers.setCheckedSilently(darkModeSwitch, darkMode != null ? darkMode.booleanValue() : false);
        } else {
            Switch systemSwitch = (Switch) findViewCached(ViewIds.system_settings_switch);
            Intrinsics.checkNotNullExpressionValue(systemSwitch, "system_settings_switch");
            CommonUtils.Helpers.setCheckedSilently(systemSwitch, false);
            Switch darkModeSwitch = (Switch) findViewCached(ViewIds.dark_mode_switch);
            Intrinsics.checkNotNullExpressionValue(darkModeSwitch, "dark_mode_switch");
            // With an explicit mode stored, the dark mode switch shows as on only for the value 2;
            // e.g. a stored 1 leaves it off.
            CommonUtils.Helpers.setCheckedSilently(darkModeSwitch, uiMode == 2);
        }
        Switch singleFingerSwitch = (Switch) findViewCached(ViewIds.single_finger_coloring_switch);
        Intrinsics.checkNotNullExpressionValue(singleFingerSwitch, "single_finger_coloring_switch");
        Boolean singleFinger = getViewModel().getSingleFingerEnabled().getValue();
        // Unlike dark mode, a missing single-finger value defaults to on.
        CommonUtils.Helpers.setCheckedSilently(singleFingerSwitch, singleFinger != null ? singleFinger.booleanValue() : true);
        ((Switch) findViewCached(ViewIds.dark_mode_switch)).setOnCheckedChangeListener(new SettingsSwitchListener(0, this));
        ((Switch) findViewCached(ViewIds.system_settings_switch)).setOnCheckedChangeListener(new SettingsSwitchListener(1, this));
        ((Switch) findViewCached(ViewIds.single_finger_coloring_switch)).setOnCheckedChangeListener(new SettingsSwitchListener(2, this));
    }

    /**
     * Checks the cache first and falls back to findViewById on the current root, storing the
     * result. E.g. the second request for dark_mode_switch returns the cached instance without
     * searching the tree.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before onCreateView has returned, or after the view is destroyed, there is no root,
            // and null is returned without caching.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result from findViewById is stored too, but because get then returns null,
            // the lookup is repeated on the next call.
            this.viewCache.put(id, view);
        }
        return view;
    }
}
