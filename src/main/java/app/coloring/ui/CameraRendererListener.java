/*
 * Receives each picture from the camera renderer and writes it to a fixed file in the app cache.
 * If the camera screen is still the current navigation destination, it then opens the taken-image
 * preview, passing the file path and the pixelate seek bar's progress as the grid count.
 */
package app.coloring.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.navigation.NavController;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.CameraFragment;
import com.renlenex.gl.CameraRenderer;

import java.io.File;

public final class CameraRendererListener implements CameraRenderer.PictureCallback {
    public final CameraFragment cameraFragment;

    public CameraRendererListener(CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;
    }

    /**
     * Saves the picture and opens it in the preview at the seek bar's grid size, as a picked photo is opened, while
     * the camera is still the current screen.
     */
    @Override
    public void onPictureTaken(Bitmap picture) {
        // The callback can arrive after the fragment's view is gone; without a view there is no
        // seek bar to read, so the picture is dropped.
        if (cameraFragment.getView() == null) {
            return;
        }
        // The name is the same every time, so each capture targets the same cache path.
        File file = new File(cameraFragment.requireContext().getCacheDir(), "camera_picture.png");
        cameraFragment.saveBitmap(picture, file);
        NavController navController = cameraFragment.getNavController();
        // Navigating only from the camera destination keeps a late or repeated callback from using
        // the camera action from another screen, where NavController could not resolve that
        // action.
        if (navController != null && navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.cameraFragment) {
            Bundle arguments = new Bundle();
            arguments.putString("photoPath", file.getPath());
            arguments.putInt("cameraGridCount", ((SeekBar) cameraFragment.requireView().findViewById(R.id.pixelate_seekbar)).getProgress());
            navController.navigate(R.id.action_cameraFragment_to_cameraTakenImagePreviewFragment, arguments);
        }
    }
}
