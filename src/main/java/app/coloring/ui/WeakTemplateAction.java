/*
 * Asks the user projects fragment for StoragePermissions.storagePermissions under request code 8.
 * The fragment is held through a weak reference, so a pending request does not keep it alive;
 * cancel() does nothing.
 */
package app.coloring.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class WeakTemplateAction implements PermissionRequest {
    public final WeakReference<UserProjectsFragment> fragmentRef;

    public WeakTemplateAction(UserProjectsFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        UserProjectsFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.requestPermissions(StoragePermissions.storagePermissions, 8);
        }
    }

    @Override
    public void cancel() {
    }
}
