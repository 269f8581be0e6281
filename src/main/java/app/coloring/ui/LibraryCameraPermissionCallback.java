package app.coloring.ui;

import com.renlenex.coloring.fragment.LibraryFragment;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly, so a pending callback does not keep it alive. If the fragment is
 * gone, a() does nothing.
 */
public final class LibraryCameraPermissionCallback implements y.a.b {
    public final WeakReference<LibraryFragment> fragmentRef;

    public LibraryCameraPermissionCallback(LibraryFragment libraryFragment) {
        this.fragmentRef = new WeakReference<>(libraryFragment);
    }

    @Override
    public void a() {
        LibraryFragment libraryFragment = this.fragmentRef.get();
        if (libraryFragment != null) {
            s.u.c.i.a(libraryFragment, "weakTarget.get() ?: return");
            // Request code 2 must match the camera branch in
            // LibraryPermissions.onPermissionsResult.
            libraryFragment.a(LibraryPermissions.CAMERA_STORAGE_PERMISSIONS, 2);
        }
    }
}
