/*
 * Runs UserProjectsFragment's storage action behind the write-storage runtime permission, using
 * request code 8 both to ask and to match the answer. If the permission is granted, it goes
 * straight to onStoragePermissionGranted. If a rationale is due, the fragment shows it with an
 * action bound to it; otherwise the system dialog is shown.
 */
package app.coloring.ui;

import android.Manifest;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

/** Runtime storage permission checks for UserProjectsFragment. */
public final class StoragePermissions {
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final void requestWithPermissionCheck(UserProjectsFragment myProjectsFragment) {
        if (PermissionUtils.hasSelfPermissions(myProjectsFragment.requireContext(), Arrays.copyOf(storagePermissions, storagePermissions.length))) {

            myProjectsFragment.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(myProjectsFragment, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            myProjectsFragment.requestStoragePermission(new WeakTemplateAction(myProjectsFragment));
        } else {
            myProjectsFragment.requestPermissions(storagePermissions, 8);
        }
    }

    public static final void handleStorageResult(UserProjectsFragment myProjectsFragment, int requestCode, int[] grantResults) {
        // Results under any other code are ignored, so this can be called from the fragment's
        // general result callback.
        if (requestCode == 8) {
            // verifyPermissions counts the request as granted only when every entry is granted.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                myProjectsFragment.onStoragePermissionGranted();
                return;
            }
            // A denial with no rationale due is reported as final. A denial while a rationale is
            // due gets no callback here, since on Android that state follows a denial without
            // don't ask again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(myProjectsFragment, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
                myProjectsFragment.onStoragePermissionDenied();
            }
        }
    }
}
