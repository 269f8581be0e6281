package app.coloring.ui;

import com.renlenex.coloring.fragment.CreateFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * A weak reference keeps a queued callback from holding the create fragment. After collection, proceed()
 * is a no-op.
 */
public final class WeakCreateAction implements PermissionRequest {
    public final WeakReference<CreateFragment> fragmentRef;

    public WeakCreateAction(CreateFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        CreateFragment createFragment = fragmentRef.get();
        if (createFragment != null) {
            createFragment.requestPermissions(CameraPermissions.cameraStoragePermissions, CameraPermissions.cameraStorageRequest);
        }
    }

    @Override
    public void cancel() {
    }
}
