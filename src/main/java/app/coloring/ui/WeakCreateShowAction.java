/*
 * Asks the create fragment for the permissions in CameraPermissions.storagePermissions under
 * request code 1; cancel() has no effect.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.CreateFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * The fragment is held weakly. Once it is collected, proceed() does nothing.
 */
public final class WeakCreateShowAction implements PermissionRequest {
    public final WeakReference<CreateFragment> fragmentRef;

    public WeakCreateShowAction(CreateFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        CreateFragment fragment = fragmentRef.get();
        if (fragment != null) {
            // Code 1 is what the fragment's permission-result callback gets to tell this request
            // apart from others.
            fragment.requestPermissions(CameraPermissions.storagePermissions, 1);
        }
    }

    @Override
    public void cancel() {
    }
}
