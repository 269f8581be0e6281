package app.coloring.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * The fragment is held weakly. Once it is collected, a() does nothing.
 */
public final class WeakTemplateAction implements PermissionRequest {
    public final WeakReference<MyProjectsFragment2> fragmentRef;

    public WeakTemplateAction(MyProjectsFragment2 fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        MyProjectsFragment2 fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.requestPermissions(StoragePermissions.storagePermissions, 8);
        }
    }

    @Override
    public void cancel() {
    }
}
