/*
 * Start screen for making a project from the camera or from a blank drawing. Tapping a card runs a
 * CreateFragmentActionLambda, which asks CameraPermissions for access. The outcome comes back in
 * onRequestPermissionsResult, which navigates on a grant or opens a settings dialog when no
 * rationale should be shown. The dialogs carry codes 5, 8, 24 and 34, and onActivityResult maps
 * each of these back to a fresh permission request. The view model is created lazily, and views
 * are looked up through a per-view cache that onDestroyView empties.
 */
package com.renlenex.coloring.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavController;

import com.renlenex.coloring.R;

import app.ViewIds;
import app.template.model.ProjectType;
import app.template.model.UserProject;
import app.coloring.ui.CameraPermissions;
import app.coloring.ui.ColoringBaseFragment;
import app.coloring.ui.FragmentProvider;
import app.coloring.ui.ViewModelStoreProvider;
import app.coloring.analytics.TouchFeedback;
import app.coloring.analytics.CommonUtils;
import app.coloring.viewmodel.CreateViewModel;
import app.template.NeverVisibleCondition;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class CreateFragment extends ColoringBaseFragment {
    /**
     * One-element array holding a property reference for viewModel, filled once by the static
     * initializer; getViewModel reads slot 0.
     */
    public static final KProperty[] propertyDelegates;
    /**
     * Maps view ids to looked-up views; findCachedView creates it on first use, and clearViewCache
     * empties it but keeps the map.
     */
    public HashMap viewCache;
    /**
     * Set once in the constructor; the view model itself is created only on the first getValue
     * call from getViewModel.
     */
    public final Lazy viewModelLazy;

    /**
     * Opens the camera screen with open_from set to from_create. Without an attached activity it
     * does nothing at all, not even the purchase-source update.
     */
    public final void navigateToCamera() {
        if (getActivity() == null) {
            return;
        }
        getViewModel().setPurchaseSource("success");
        // NavController.navigate throws IllegalArgumentException when the action can't be reached
        // from the current destination, as after a second quick tap once the first has already
        // navigated; that case is only logged.
        try {
            NavController nav = getNavController();
            if (nav != null) {
                nav.navigate(R.id.action_createFragment_to_cameraFragment, BundleKt.bundleOf(new Pair[]{new Pair("open_from", "from_create")}), null);
            }
        }
        catch (IllegalArgumentException e) {
            Log.d("CreateFragment", "Tried to click on 2 buttons at once");
        }
    }

    /**
     * Starts a new drawing whose title is pixelart_ followed by the current epoch milliseconds;
     * the two currentTimeMillis calls can differ by a tick. Unlike navigateToCamera, it has no
     * attached-activity check and no catch around navigate.
     */
    public final void navigateToDrawing() {
        String title = "pixelart_" + System.currentTimeMillis();
        UserProject project = new UserProject(title, ProjectType.DRAWING, System.currentTimeMillis());
        getViewModel().setPurchaseSource("success");
        NavController navController = getNavController();
        if (navController != null) {
            navController.navigate(R.id.action_global_drawingFragment, BundleKt.bundleOf(new Pair[]{new Pair("userProject", project)}), null);
        }
    }

    /**
     * Handles two request codes: CameraPermissions.cameraStorageRequest for the camera path and 1
     * for the drawing path; any other code is ignored. The grant results are copied only to pass
     * them as varargs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CameraPermissions.cameraStorageRequest) {
            // verifyPermissions passes only when every result is PERMISSION_GRANTED.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                this.navigateToCamera();
                return;
            }
            String[] required = CameraPermissions.cameraStoragePermissions;
            // When the library reports that no rationale should be shown for these permissions,
            // the dialog with the settings message opens instead; otherwise the denial ends with
            // nothing shown.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Arrays.copyOf(required, required.length))) {
                this.showCameraPermissionRationale();
            }
            return;
        }
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                this.navigateToDrawing();
                return;
            }
            // Same pattern for the drawing path, checked against the storage permissions only.
            String[] required = CameraPermissions.storagePermissions;
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Arrays.copyOf(required, required.length))) {
                this.showStoragePermissionRationale();
            }
        }
    }

    public CreateFragment() {
        FragmentProvider createFragmentParentGetter = new FragmentProvider(this);
        // The view model store comes from a ViewModelStoreProvider wrapping a FragmentProvider
        // over this fragment; the creation extras come from this fragment's defaults.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateViewModel.class), new ViewModelStoreProvider(createFragmentParentGetter), this::getDefaultViewModelCreationExtras, null);
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public CreateViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        KProperty property = propertyDelegates[0];
        return (CreateViewModel)lazy.getValue();
    }

    @Override
    public void clearPendingPurchase() {
        // Reports the time since resume to the view model before the base class clears the pending
        // purchase.
        this.getViewModel().trackCategoryView(this.getTimeSinceResume());
        super.clearPendingPurchase();
    }

    @Override
    public void onSubscriptionResumed() {
        this.getViewModel().launchDiscountEvent();
    }

    /**
     * Dialog for a denied camera permission, with no callback and code 24; onActivityResult
     * answers 24 by requesting camera and storage again.
     */
    public final void showCameraPermissionRationale() {
        CommonUtils.Helpers helpers = CommonUtils.Helpers;
        String message = this.getString(R.string.need_permission_for_camera);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.need_permission_for_camera)");
        String settingsMessage = this.getString(R.string.need_permission_for_camera_settings);
        Intrinsics.checkNotNullExpressionValue(settingsMessage, "getString(R.string.need_\u2026sion_for_camera_settings)");
        helpers.showPermissionDialog(this, "android.permission.CAMERA", null, 24, message, settingsMessage);
    }

    /**
     * Storage counterpart with code 34, which onActivityResult answers with a storage request.
     */
    public final void showStoragePermissionRationale() {
        CommonUtils.Helpers helpers = CommonUtils.Helpers;
        String message = this.getString(R.string.need_permission_for_load_projects_save);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.need_\u2026n_for_load_projects_save)");
        String settingsMessage = this.getString(R.string.need_permission_for_load_projects_settings);
        Intrinsics.checkNotNullExpressionValue(settingsMessage, "getString(R.string.need_\u2026r_load_projects_settings)");
        helpers.showPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", null, 34, message, settingsMessage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_create, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Trace: codes 5 and 24 fall through to requestCameraAndStorage, 8 and 34 call
        // requestStorage, and any other code returns. resultCode and data are never read, so the
        // dialog's outcome doesn't change the branch.
        if (requestCode != 5) {
            if (requestCode == 8) {
                CameraPermissions.requestStorage(this);
                return;
            }
            if (requestCode != 24) {
                if (requestCode != 34) {
                    return;
                }
                CameraPermissions.requestStorage(this);
                return;
            }
        }
        CameraPermissions.requestCameraAndStorage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TouchFeedback.Helper cameraHelper = TouchFeedback.helper;
        // checkNotNullExpressionValue throws if the lookup finds no camera card, so both cards
        // must be present once the view exists.
        CardView card_view = (CardView)this.findCachedView(ViewIds.camera_btn);
        Intrinsics.checkNotNullExpressionValue(card_view, "camera_btn");
        // Variant 0 of the lambda runs the camera path and variant 1 below runs the drawing path;
        // both pass NeverVisibleCondition as the feedback condition.
        cameraHelper.attachTouchFeedback(card_view, new CreateFragmentActionLambda(0, this), NeverVisibleCondition.INSTANCE);
        TouchFeedback.Helper drawingHelper = TouchFeedback.helper;
        CardView drawing_card_view = (CardView)this.findCachedView(ViewIds.drawing_btn);
        Intrinsics.checkNotNullExpressionValue(drawing_card_view, "drawing_btn");
        drawingHelper.attachTouchFeedback(drawing_card_view, new CreateFragmentActionLambda(1, this), NeverVisibleCondition.INSTANCE);
        this.showStartSubscription();
    }

    /**
     * Storage request dialog that carries the onGranted callback and code 8; its texts match
     * showStoragePermissionRationale.
     */
    public final void requestStoragePermission(PermissionRequest onGranted) {
        CommonUtils.Helpers helpers = CommonUtils.Helpers;
        String message = this.getString(R.string.need_permission_for_load_projects_save);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.need_\u2026n_for_load_projects_save)");
        String settingsMessage = this.getString(R.string.need_permission_for_load_projects_settings);
        Intrinsics.checkNotNullExpressionValue(settingsMessage, "getString(R.string.need_\u2026r_load_projects_settings)");
        helpers.showPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", onGranted, 8, message, settingsMessage);
    }

    /**
     * Camera request dialog with the onGranted callback and code 5, which onActivityResult handles
     * the same way as 24.
     */
    public final void requestCameraPermission(PermissionRequest onGranted) {
        CommonUtils.Helpers helpers = CommonUtils.Helpers;
        String message = this.getString(R.string.need_permission_for_camera);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.need_permission_for_camera)");
        String settingsMessage = this.getString(R.string.need_permission_for_camera_settings);
        Intrinsics.checkNotNullExpressionValue(settingsMessage, "getString(R.string.need_\u2026sion_for_camera_settings)");
        helpers.showPermissionDialog(this, "android.permission.CAMERA", onGranted, 5, message, settingsMessage);
    }

    /**
     * Returns the view with this id under the fragment's root and caches each lookup. Before the
     * view exists, or after it is gone, getView is null, so the result is null too. A missing id
     * stores null; because get then returns null again, the next call repeats findViewById.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cached views are dropped after super.onDestroyView(), so later lookups use the current root.
        super.onDestroyView();
        clearViewCache();
    }

    static {
        // Builds the viewModel property reference once per class load and passes it through
        // Reflection.property1 before publishing the array.
        KProperty[] delegates = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CreateFragment.class), "viewModel", "getViewModel()Lcom/renlenex/coloring/viewmodel/CreateViewModel;");
        Reflection.property1(reference);
        delegates[0] = reference;
        propertyDelegates = delegates;
    }

}
