package app.coloring.ui;

import com.renlenex.coloring.fragment.CreateFragment;

import java.lang.ref.WeakReference;

/**
 * A weak reference keeps a queued callback from holding the create fragment. After collection, a()
 * is a no-op.
 */
public final class WeakCreateAction implements y.a.b {
    public final WeakReference<CreateFragment> fragmentRef;

    public WeakCreateAction(CreateFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void a() {
        CreateFragment createFragment = fragmentRef.get();
        if (createFragment != null) {
            createFragment.a(CameraPermissions.cameraStoragePermissions, CameraPermissions.cameraStorageRequest);
        }
    }
}
