/*
 * Runtime permission flow for the library screen. requestCamera and requestStorage open the camera
 * or drawing screen at once when the permissions are already held. Otherwise they either show a
 * rationale whose callback asks again, or ask the system directly with request code 2 (camera plus
 * storage) or 3 (storage). The fragment's permission result must be forwarded to
 * onPermissionsResult, which opens the screen on a full grant and ignores any other code.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.LibraryFragment;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class LibraryPermissions {
    public static final String[] CAMERA_STORAGE_PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final int STORAGE_REQUEST_CODE = 3;
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final void onPermissionsResult(LibraryFragment libraryFragment, int requestCode, int[] grantResults) {
        if (requestCode == 2) {
            // verifyPermissions is true only when every entry is granted, so granting camera but
            // not storage counts as denied.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                libraryFragment.openCameraFragment();
                return;
            }
            String[] permissions = CAMERA_STORAGE_PERMISSIONS;
            // If the system would show no rationale after a denial, usually because the user asked
            // not to be asked again, the fragment's requestCameraPermission handles it; otherwise
            // nothing happens.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(libraryFragment, Arrays.copyOf(permissions, permissions.length))) {
                libraryFragment.requestCameraPermission();
            }
        } else if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                libraryFragment.openDrawingFragment();
                return;
            }
            String[] storagePermissions = STORAGE_PERMISSIONS;
            if (!PermissionUtils.shouldShowRequestPermissionRationale(libraryFragment, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
                libraryFragment.requestStoragePermission();
            }
        }
    }

    public static final void requestCamera(LibraryFragment libraryFragment) {
        if (PermissionUtils.hasSelfPermissions(libraryFragment.requireContext(), Arrays.copyOf(CAMERA_STORAGE_PERMISSIONS, 2))) {
            libraryFragment.openCameraFragment();
        } else {
            String[] permissions = CAMERA_STORAGE_PERMISSIONS;
            if (PermissionUtils.shouldShowRequestPermissionRationale(libraryFragment, Arrays.copyOf(permissions, permissions.length))) {
                // The callback's proceed re-requests with code 2, so its result comes back through
                // onPermissionsResult.
                libraryFragment.requestCameraAccess(new LibraryCameraPermissionCallback(libraryFragment));
            } else {
                libraryFragment.requestPermissions(CAMERA_STORAGE_PERMISSIONS, 2);
            }
        }
    }

    public static final void requestStorage(LibraryFragment libraryFragment) {
        if (PermissionUtils.hasSelfPermissions(libraryFragment.requireContext(), Arrays.copyOf(STORAGE_PERMISSIONS, 1))) {
            libraryFragment.openDrawingFragment();
        } else {
            String[] permissions = STORAGE_PERMISSIONS;
            if (PermissionUtils.shouldShowRequestPermissionRationale(libraryFragment, Arrays.copyOf(permissions, permissions.length))) {
                libraryFragment.requestStorageAccess(new LibraryStoragePermissionCallback(libraryFragment));
            } else {
                libraryFragment.requestPermissions(STORAGE_PERMISSIONS, 3);
            }
        }
    }
}
