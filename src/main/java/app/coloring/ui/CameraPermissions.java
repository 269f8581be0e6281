/*
 * Guards CreateFragment's camera and drawing flows behind Android runtime permissions. Each
 * request method goes straight on when every permission in its set is already granted. When the
 * system says a rationale is due, it asks the fragment to explain, passing an action object bound
 * to that fragment. Otherwise it asks the system, whose answer comes back under the matching
 * request code.
 */
package app.coloring.ui;

import android.Manifest;

import com.renlenex.coloring.fragment.CreateFragment;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

/** Runtime permission checks for CreateFragment. */
public final class CameraPermissions {
    /**
     * Request code for the camera-and-storage set, so a permission result carrying 0 belongs to
     * requestCameraAndStorage.
     */
    public static final int cameraStorageRequest = 0;
    public static final String[] cameraStoragePermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final int storageRequest = 1;
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final void requestCameraAndStorage(CreateFragment fragment) {
        // Arrays.copyOf hands the varargs helper a fresh copy, so the shared public array itself
        // is not passed on.
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), Arrays.copyOf(cameraStoragePermissions, cameraStoragePermissions.length))) {
            fragment.navigateToCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(cameraStoragePermissions, cameraStoragePermissions.length))) {
            fragment.requestCameraPermission(new WeakCreateAction(fragment));
        } else {
            // No rationale is due, so the system dialog appears, and its answer arrives in the
            // fragment's onRequestPermissionsResult with code 0.
            fragment.requestPermissions(cameraStoragePermissions, cameraStorageRequest);
        }

    }

    public static final void requestStorage(CreateFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            fragment.navigateToDrawing();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            fragment.requestStoragePermission(new WeakCreateShowAction(fragment));
        } else {
            // The literal 1 equals storageRequest, so results for this set come back under that
            // code.
            fragment.requestPermissions(storagePermissions, 1);
        }
    }
}
