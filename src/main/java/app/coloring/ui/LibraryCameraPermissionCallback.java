package app.coloring.ui;

import com.renlenex.coloring.fragment.LibraryFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;

/**
 * Holds the fragment weakly, so a pending callback does not keep it alive. If the fragment is
 * gone, proceed() does nothing.
 */
public final class LibraryCameraPermissionCallback implements PermissionRequest {
    public final WeakReference<LibraryFragment> fragmentRef;

    public LibraryCameraPermissionCallback(LibraryFragment libraryFragment) {
        this.fragmentRef = new WeakReference<>(libraryFragment);
    }

    @Override
    public void proceed() {
        LibraryFragment libraryFragment = this.fragmentRef.get();
        if (libraryFragment != null) {
            Intrinsics.checkNotNullExpressionValue(libraryFragment, "weakTarget.get() ?: return");
            // Request code 2 must match the camera branch in
            // LibraryPermissions.onPermissionsResult.
            libraryFragment.requestPermissions(LibraryPermissions.CAMERA_STORAGE_PERMISSIONS, 2);
        }
    }

    @Override
    public void cancel() {
    }
}
