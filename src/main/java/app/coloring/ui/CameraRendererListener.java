package app.coloring.ui;

import com.renlenex.coloring.fragment.CameraFragment;
import com.renlenex.gl.CameraRenderer;

/**
 * Keeps the camera fragment for picture callbacks.
 */
public final class CameraRendererListener implements CameraRenderer.PictureCallback {
    public final CameraFragment cameraFragment;

    public CameraRendererListener(CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;
    }
}
